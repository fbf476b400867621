package com.lorsalin.libs.notif.keeplive.config;

/**
 * Told when the keep-alive service starts and when it is destroyed.
 */
public interface KeepLiveService {
    void onWorking();

    void onStop();
}
