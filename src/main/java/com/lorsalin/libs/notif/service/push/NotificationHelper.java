/*
 * Posts a high-priority notification showing a NotificationModel's title and body; tapping it
 * starts LuckyTimePushClickService. Each post takes a fresh id from a counter kept in
 * SharedPreferences, so new notifications stack rather than replace earlier ones. On O and later
 * the "SCRL" channel is created on first use with badge, vibration, lights and Do Not Disturb
 * bypass. Older versions get priority, vibration and lights set on the builder instead. The
 * one-argument overload also sends a message to Unity and uses UnityPlayer.currentActivity as the
 * context.
 */
package com.lorsalin.libs.notif.service.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lorsalin.libs.notif.R;
import com.unity3d.player.UnityPlayer;

public class NotificationHelper {
    /**
     * When the stored counter equals this value, the counter restarts at 0 instead of adding 1 to
     * Integer.MAX_VALUE, which would wrap to Integer.MIN_VALUE.
     */
    public static int refreshNotifyId = Integer.MAX_VALUE;
    public static String sharedPreferencesName = "NotificationSP";
    public static String sharedPreferencesNotificationIdKey = "NotificationIdKey";
    private static Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    private static long[] vibrationPattern = {100, 200};
    private static int bgColor = Color.GREEN;

    public static void sendNotificationCompat(NotificationModel pushModel) {
        // currentActivity must be non-null, since the overload below calls getApplicationContext
        // on it.
        UnityPlayer.UnitySendMessage("Canvas", "btnPushNotifClick", "ironman");
        sendNotificationCompat(UnityPlayer.currentActivity, pushModel);
    }

    public static void sendNotificationCompat(Context context, NotificationModel pushModel) {
        Context appContext = context.getApplicationContext();
        // The id is reserved and persisted before the post, so it is used up even if notify later
        // fails.
        int notificationId = getLastNotificationIdAndAddSelf(appContext);
        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intentPush = new Intent(appContext, LuckyTimePushClickService.class);
        // A tap starts LuckyTimePushClickService rather than an activity. The request code is the
        // notification id, so each post gets its own one-shot intent.
        PendingIntent pendingIntent = PendingIntent.getService(appContext, notificationId, intentPush, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder builder;
        // 通知渠道的id
        String channelId = "SCRL";
        // The null check creates the channel only once. After that, the system keeps the channel's
        // existing settings, so changing the values below has no effect on devices where the
        // channel already exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 1. 判断Notification Channel是否已经存在,如果没有进行创建
            if (notificationManager.getNotificationChannel(channelId) == null) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH);
                // 是否在桌面icon右上角展示小红点
                notificationChannel.setShowBadge(true);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                // 通知渠道描述
                notificationChannel.setDescription(channelId);
                notificationChannel.enableVibration(true);
                //每次震动的时间，设置震动的节奏
                notificationChannel.setVibrationPattern(vibrationPattern);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(bgColor);
                // 开启免打扰权限
                notificationChannel.setBypassDnd(true);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            //构造channelId
            builder = new NotificationCompat.Builder(appContext, channelId);
        } else {
            builder = new NotificationCompat.Builder(appContext, channelId);
            // Before O there are no channels, so priority on the builder decides whether the
            // notification pops up.
            builder.setPriority(Notification.PRIORITY_HIGH);
        }
        // On O and later the channel's settings govern sound, vibration and lights. The builder
        // values below, such as lights on for 1000 ms and off for 1500 ms, take effect only on
        // older versions.
        builder.setChannelId(channelId);
        builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        builder.setVibrate(vibrationPattern);
        builder.setLights(bgColor, 1000, 1500);
        builder.setOnlyAlertOnce(false);
        builder.setSmallIcon(R.mipmap.icon_app_notification)
                .setColor(bgColor)
                //2、标题
                .setContentTitle(pushModel.getTitle())
                .setSound(defaultSoundUri)
                //3、内容
                .setContentText(pushModel.getBody())
                //4、设置点击信息后自动清除
                .setAutoCancel(true)
                //5、用户选择通知后跳转的intent
                .setContentIntent(pendingIntent)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE);
        Notification notification = builder.build();
        try {
            // A failed post is logged and not thrown to the caller.
            notificationManager.notify(notificationId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the id to use now and stores the next one. For example, stored 5 returns 5 and
     * stores 6; no stored value returns 0 and stores 1; stored Integer.MAX_VALUE returns 0 and
     * stores 1.
     */
    public static int getLastNotificationIdAndAddSelf(Context context) {
        int finalHotNotificationId = 0;
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        int hotNotificationId = sharedPreferences.getInt(sharedPreferencesNotificationIdKey, 0);
        if (hotNotificationId != refreshNotifyId) {
            finalHotNotificationId = hotNotificationId;
        }
        setLastNotificationId(context, finalHotNotificationId + 1);
        return finalHotNotificationId;
    }

    public static void setLastNotificationId(Context context, int notificationId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        // commit writes synchronously before returning.
        sharedPreferences.edit().putInt(sharedPreferencesNotificationIdKey, notificationId).commit();
    }
}
