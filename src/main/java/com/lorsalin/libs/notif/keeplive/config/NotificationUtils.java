/*
 * Builds and posts the app's resident notification from a table filled with four models, each with
 * its own action, body text, thumbnail and logo. sendNotification fills a custom layout from one
 * model, stores its index in shared preferences, wires a refresh button and a tap broadcast, and
 * posts under a fixed id. createNotification builds the same view for model 0 around a caller's
 * intent and returns it without posting. An instance is created per call as a context wrapper that
 * lazily holds the notification manager and channel; on API 26 and up the channel is created
 * before the channel-based builder is used.
 */
package com.lorsalin.libs.notif.keeplive.config;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.lorsalin.libs.notif.R;
import com.lorsalin.libs.notif.keeplive.receiver.NotificationClickReceiver;
import com.lorsalin.libs.notif.keeplive.receiver.NotificationRefreshReceiver;
import com.lorsalin.libs.notif.service.push.NotificationModel;
import com.lorsalin.libs.notif.utils.AppSpfManager;
import com.lorsalin.libs.notif.utils.Finals;
import com.unity3d.player.UnityPlayer;

public class NotificationUtils extends ContextWrapper {
    private NotificationManager manager;
    private Context context;
    private String channelId;
    private String name;
    private NotificationChannel channel;
    /**
     * Indexed by resident slot. Each entry's id equals its position, and only slots 0 to 3 are
     * filled below.
     */
    public final static NotificationModel[] mModels = new NotificationModel[Finals.RESIDENT_COUNT];

    static {
        // Runs when the class is first loaded, so UnityPlayer.currentActivity must already be set
        // by then. The strings are resolved once and are not reloaded later.
        Context application = UnityPlayer.currentActivity.getApplicationContext();
        Resources res = application.getResources();
        // Thumbnails alternate: slots 0 and 2 use the slots picture and slots 1 and 3 the home
        // picture; every slot shares the same title and small icon.
        mModels[0] = new NotificationModel(0, Finals.RESIDENT_ACTIONS[0], res.getString(R.string.notification_default_title), res.getString(R.string.notification_default_content), R.drawable.pic_notification_slots, R.mipmap.icon_app_notification);
        mModels[1] = new NotificationModel(1, Finals.RESIDENT_ACTIONS[1], res.getString(R.string.notification_default_title), res.getString(R.string.notification_slots_content), R.drawable.pic_notification_home, R.mipmap.icon_app_notification);
        mModels[2] = new NotificationModel(2, Finals.RESIDENT_ACTIONS[2], res.getString(R.string.notification_default_title), res.getString(R.string.notification_slots2_content), R.drawable.pic_notification_slots, R.mipmap.icon_app_notification);
        mModels[3] = new NotificationModel(3, Finals.RESIDENT_ACTIONS[3], res.getString(R.string.notification_default_title), res.getString(R.string.notification_slots3_content), R.drawable.pic_notification_home, R.mipmap.icon_app_notification);
    }

    /**
     * Private, so instances are made only inside the static helpers. The channel id and the
     * channel name are both the package name.
     */
    private NotificationUtils(Context context) {
        super(context);
        this.context = context;
        channelId = context.getPackageName();
        name = context.getPackageName();
    }

    /**
     * Uses NotificationChannel, which exists only from API 26, so callers reach this only inside
     * an SDK check. Importance is high, but vibration, lights and sound are turned off. The null
     * check makes repeated calls on one instance cheap.
     */
    public void createNotificationChannel() {
        if (channel == null) {
            channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(false);//是否需要震动
            channel.enableLights(false);//指示灯是否需要闪烁
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);
            getManager().createNotificationChannel(channel);
        }
    }

    /**
     * Fetched lazily from the wrapped context and cached for this instance.
     */
    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    public Notification.Builder getChannelNotification(String title, String description, int logoId, Intent intent) {
        // Request code 0 with FLAG_UPDATE_CURRENT means an equal intent (same action and
        // component) gets the existing PendingIntent back with its extras replaced. Each post
        // therefore overwrites the previous tap target.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return new Notification.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(description)
                .setSmallIcon(logoId)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
    }

    /**
     * Counterpart of getChannelNotification for versions below API 26, with the same fields plus a
     * zero vibration pattern; the channel id is ignored on those versions.
     */
    public NotificationCompat.Builder getNotification_25(String title, String content, int logoId, Intent intent) {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(logoId)
                .setAutoCancel(true)
                .setVibrate(new long[]{0})
                .setContentIntent(pendingIntent);
    }

    /**
     * index selects a model; a value outside 0 to length minus 1 throws
     * ArrayIndexOutOfBoundsException before the index is stored. Unity is told first, then the
     * notification is built with the application context of the current Unity activity.
     */
    public static void sendNotification(int index) {
        UnityPlayer.UnitySendMessage("Canvas", "btnResidentialNotifClick", "");

        Context application = UnityPlayer.currentActivity.getApplicationContext();
        // A tap on the notification body sends a broadcast to NotificationClickReceiver rather
        // than starting an activity directly.
        Intent intent = new Intent(application, NotificationClickReceiver.class);
        intent.setAction("CLICK_NOTIFICATION");

        //构建一个RemoteViews
        RemoteViews mRemoteViews = new RemoteViews(application.getPackageName(), R.layout.notification_resident);
        //创建点击事件的intent
        Intent clickIntent = new Intent(application, NotificationRefreshReceiver.class);
        //发送action
        clickIntent.setAction("action_refresh_start");
        // The refresh button sends its own broadcast. Its request code 0 matches the tap
        // PendingIntent, but the two intents differ in component and action, so they stay
        // separate.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(application, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        //设置刷新按钮的点击事件
        mRemoteViews.setOnClickPendingIntent(R.id.iv_refresh, pendingIntent);

        Notification notification;
        NotificationUtils notificationUtil = new NotificationUtils(application);
        NotificationModel model = mModels[index];
        // The shown model's index: a tap reports its action, and refresh goes on from it.
        AppSpfManager.INSTANCE.putInt("key_notification_index", index);
        // The layout shows the model body as its title text; the model title reaches only the
        // standard content fields.
        mRemoteViews.setImageViewResource(R.id.iv_thumbnail, model.getImgResId());//缩略图
        mRemoteViews.setImageViewResource(R.id.iv_logo, model.getLogoResId());
        mRemoteViews.setTextViewText(R.id.tv_title, model.getBody());//标题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationUtil.createNotificationChannel();
            Notification.Builder builder_26 = notificationUtil.getChannelNotification(model.getTitle(), model.getBody(), model.getLogoResId(), intent);
            builder_26.setCustomContentView(mRemoteViews);
            builder_26.setCustomBigContentView(mRemoteViews);
            notification = builder_26.build();
        } else {
            NotificationCompat.Builder builder = notificationUtil.getNotification_25(model.getTitle(), model.getBody(), model.getLogoResId(), intent);
            builder.setCustomContentView(mRemoteViews);
            builder.setCustomBigContentView(mRemoteViews);
            notification = builder.build();
        }
        // Fixed id: every call replaces the shown resident notification rather than adding one.
        notificationUtil.getManager().notify(Finals.NOTIFICATION_ID_RESIDENT, notification);
    }

    /**
     * Unlike sendNotification, this always uses model 0, does not store the index and does not
     * post. The caller's intent is sent as the tap broadcast, and the caller decides how to show
     * the result.
     */
    public static Notification createNotification(Intent intent) {
        Context application = UnityPlayer.currentActivity.getApplicationContext();
        NotificationUtils notificationUtil = new NotificationUtils(application);
        //构建一个RemoteViews
        RemoteViews mRemoteViews = new RemoteViews(application.getPackageName(), R.layout.notification_resident);
        //创建点击事件的intent
        Intent clickIntent = new Intent(application, NotificationRefreshReceiver.class);
        //发送action
        clickIntent.setAction("action_refresh_start");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(application, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        //设置刷新按钮的点击事件
        mRemoteViews.setOnClickPendingIntent(R.id.iv_refresh, pendingIntent);

        Notification notification;
        NotificationModel model = mModels[0];
        mRemoteViews.setImageViewResource(R.id.iv_thumbnail, model.getImgResId());//缩略图
        mRemoteViews.setImageViewResource(R.id.iv_logo, model.getLogoResId());
        mRemoteViews.setTextViewText(R.id.tv_title, model.getBody());//标题
        // The channel must exist before the API 26 builder is used, so it is created first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationUtil.createNotificationChannel();
            Notification.Builder builder_26 = notificationUtil.getChannelNotification(model.getTitle(), model.getBody(), model.getLogoResId(), intent);
            builder_26.setCustomContentView(mRemoteViews);
            builder_26.setCustomBigContentView(mRemoteViews);
            notification = builder_26.build();
        } else {
            NotificationCompat.Builder builder = notificationUtil.getNotification_25(model.getTitle(), model.getBody(), model.getLogoResId(), intent);
            builder.setCustomContentView(mRemoteViews);
            builder.setCustomBigContentView(mRemoteViews);
            notification = builder.build();
        }
        return notification;
    }
}
