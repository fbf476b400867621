/*
 * Callback that NotificationClickReceiver invokes with the tap's context and broadcast intent.
 */
package com.lorsalin.libs.notif.keeplive.config;

import android.content.Context;
import android.content.Intent;

public interface ForegroundNotificationClickListener {
    void foregroundNotificationClick(Context context, Intent intent);
}
