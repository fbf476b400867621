/*
 * Opens the app's launch screen when a pushed notification is tapped: each queued intent, whatever
 * it holds, is handled by passing this service to CommonNotifUtils.openLaunchActivity on the
 * IntentService worker thread. On Android O and later, onCreate first moves the service to the
 * foreground with an empty notification on its own channel. Any exception there is only logged, so
 * the intent is still handled.
 */
package com.lorsalin.libs.notif.service.push;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.lorsalin.libs.notif.CommonNotifUtils;
import com.lorsalin.libs.notif.utils.Finals;

public class LuckyTimePushClickService extends IntentService {
    public static String CHANNEL_ID = "pushChannelId";
    public static String CHANNEL_NAME = "pushClick";

    public LuckyTimePushClickService() {
        super("pushClickServer");
    }


    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                startForegroundCompat();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        CommonNotifUtils.openLaunchActivity(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startForegroundCompat() {
        // The channel must exist before the notification that names it is posted. The id passed to
        // startForeground must be nonzero; Finals.NOTIFICATION_ID_PUSH_CLICK is Integer.MIN_VALUE.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
        Notification notification = new Notification.Builder(this, CHANNEL_ID)
                .build();
        startForeground(Finals.NOTIFICATION_ID_PUSH_CLICK, notification);
    }

}
