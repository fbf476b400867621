/*
 * Handles the refresh broadcast by reading the stored model index and sending the notification for
 * the next one.
 */
package com.lorsalin.libs.notif.keeplive.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorsalin.libs.notif.keeplive.config.NotificationUtils;
import com.lorsalin.libs.notif.utils.AppSpfManager;
import com.lorsalin.libs.notif.utils.Finals;

/**
 * The resident notification's refresh control: shows the next model, wrapping after the last.
 */
public class NotificationRefreshReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_refresh_start".equals(intent.getAction())) {
            int index = AppSpfManager.INSTANCE.getInt("key_notification_index", 0);
            // The modulo wraps the index, so index RESIDENT_COUNT - 1 gives 0. A missing key reads
            // as 0, so the first refresh shows model 1.
            NotificationUtils.sendNotification((index + 1) % Finals.RESIDENT_COUNT);
        }
    }
}
