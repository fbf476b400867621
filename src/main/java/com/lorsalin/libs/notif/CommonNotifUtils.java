/*
 * Posts a plain text notification, shows short toasts and reopens the launch activity of the host
 * app. The launch activity's class name lives in the shared static mainActivityName, which must be
 * set before openLaunchActivity can do anything. That method also reads the stored notification
 * index, so the started activity learns which resident action was shown last.
 */
package com.lorsalin.libs.notif;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.lorsalin.libs.notif.utils.AppSpfManager;
import com.lorsalin.libs.notif.utils.Finals;
import com.unity3d.player.UnityPlayer;

public class CommonNotifUtils {
    /**
     * Class name of the activity to start, set by KeepLiveUtil.initKeepLive; while it is null or
     * empty, openLaunchActivity returns without starting anything.
     */
    public static String mainActivityName;

    /**
     * Uses the Unity player's current activity as context, so that activity must exist when this
     * is called.
     */
    public static void createNotification(String content) {
        createNotification(UnityPlayer.currentActivity, content);
    }

    public static void createNotification(Context context, String content) {
        Context application = context.getApplicationContext();
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification;
        //构建一个RemoteViews
        RemoteViews mRemoteViews = new RemoteViews(application.getPackageName(), R.layout.notification_resident);
        mRemoteViews.setTextViewText(R.id.tv_title, content);

        // On API 26 and up a notification must name a channel, so the channel is created on every
        // call; creating one that already exists does not reset the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "objectbox-browser";
            NotificationChannel channel = new NotificationChannel(channelId, "ObjectBox Browser", NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
            Notification.Builder builder = new Notification.Builder(application, channelId);
            builder.setCustomContentView(mRemoteViews);
            builder.setCustomBigContentView(mRemoteViews);
            builder.setSmallIcon(R.mipmap.icon_app_notification);
            notification = builder.build();
        } else {
            String channelId = "objectbox-browser";
            // Below API 26 the compat builder ignores the channel id.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(application, channelId);
            builder.setCustomContentView(mRemoteViews);
            builder.setCustomBigContentView(mRemoteViews);
            builder.setSmallIcon(R.mipmap.icon_app_notification);
            notification = builder.build();
        }
        // Fixed id 111, so each call replaces the text notification this method posted before.
        manager.notify(111, notification);
    }

    //创建toast
    public static void createToast(String content) {
        Toast.makeText(UnityPlayer.currentActivity, "google " + content, Toast.LENGTH_SHORT).show();
    }

    public static void openLaunchActivity(Context context) {
        if (TextUtils.isEmpty(mainActivityName))
            return;
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName(context.getPackageName(), mainActivityName);
        intent.setComponent(componentName);
        // NEW_TASK is needed because the context may be an application or receiver context rather
        // than an activity; SINGLE_TOP reuses the activity if it is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        int index = AppSpfManager.INSTANCE.getInt("key_notification_index", 0);
        intent.putExtra(Finals.KEY_ACTION, Finals.RESIDENT_ACTIONS[index]);
        context.startActivity(intent);
    }
}
