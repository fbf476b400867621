package com.lorsalin.libs.notif.keeplive.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorsalin.libs.notif.keeplive.KeepLive;

/**
 * A tap on the resident notification; KeepLive.startWork gave the listener that handles it.
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("CLICK_NOTIFICATION".equals(intent.getAction()) && KeepLive.foregroundNotification != null) {
            KeepLive.foregroundNotification.getForegroundNotificationClickListener().foregroundNotificationClick(context, intent);
        }
    }
}
