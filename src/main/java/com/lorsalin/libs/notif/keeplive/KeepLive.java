/*
 * Entry point of the keep-alive feature. startWork stores the notification config and lifecycle
 * callbacks in static fields and then starts KeepLiveForegroundService. That service reads
 * keepLiveService in onCreate and onDestroy, and NotificationClickReceiver reads
 * foregroundNotification, so both fields must be set before the service is created.
 */
package com.lorsalin.libs.notif.keeplive;

import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.lorsalin.libs.notif.keeplive.config.ForegroundNotification;
import com.lorsalin.libs.notif.keeplive.config.KeepLiveService;

public class KeepLive {
    public enum RunMode {
        /**
         * Keeps the app alive with a foreground service only.
         */
        ENERGY
    }

    public static ForegroundNotification foregroundNotification;
    public static KeepLiveService keepLiveService;

    public static void startWork(Application application, RunMode runMode, ForegroundNotification foregroundNotification, KeepLiveService keepLiveService) {
        KeepLive.foregroundNotification = foregroundNotification;
        KeepLive.keepLiveService = keepLiveService;
        Intent intent = new Intent(application, KeepLiveForegroundService.class);
        // From Android O the service must be started with startForegroundService, which obliges it
        // to call startForeground soon after; older releases use a plain startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            application.startForegroundService(intent);
        } else {
            application.startService(intent);
        }
    }
}
