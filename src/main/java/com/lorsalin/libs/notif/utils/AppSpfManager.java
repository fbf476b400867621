package com.lorsalin.libs.notif.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.unity3d.player.UnityPlayer;

/**
 * The app's SharedPreferences. Its callers carry no Context, so it needs
 * UnityPlayer.currentActivity to be non-null.
 */
public enum AppSpfManager {
    INSTANCE;

    private SharedPreferences getSharedPreferences() {
        Context application = UnityPlayer.currentActivity.getApplicationContext();
        return application.getSharedPreferences(application.getPackageName(), Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return getSharedPreferences().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        getSharedPreferences().edit().putInt(key, value).apply();
    }
}
