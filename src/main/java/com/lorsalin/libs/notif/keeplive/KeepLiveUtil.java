/*
 * Sets up a foreground notification and passes it, with empty service callbacks, to
 * KeepLive.startWork after recording the launch activity name that its tap handler needs. A tap
 * opens that activity and reports the last shown resident action to Unity.
 */
package com.lorsalin.libs.notif.keeplive;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.lorsalin.libs.notif.CommonNotifUtils;
import com.lorsalin.libs.notif.R;
import com.lorsalin.libs.notif.keeplive.config.ForegroundNotification;
import com.lorsalin.libs.notif.keeplive.config.ForegroundNotificationClickListener;
import com.lorsalin.libs.notif.keeplive.config.KeepLiveService;
import com.lorsalin.libs.notif.utils.AppSpfManager;
import com.lorsalin.libs.notif.utils.Finals;
import com.unity3d.player.UnityPlayer;

public class KeepLiveUtil {

    public static void initKeepLive(String launchActivityName) {
        // Unity is told before the work starts; the Application comes from the current Unity
        // activity.
        UnityPlayer.UnitySendMessage("Canvas", "btnInitKeepLiveClick", "");

        Application context = UnityPlayer.currentActivity.getApplication();
        initKeepLive(context, launchActivityName);
    }

    public static void initKeepLive(Application context, String launchActivityName) {
        // Must be set before any tap, since openLaunchActivity does nothing while it is empty.
        CommonNotifUtils.mainActivityName = launchActivityName;
        ForegroundNotification foregroundNotification = new ForegroundNotification(context.getString(R.string.notification_default_title),
                context.getString(R.string.notification_default_content), R.mipmap.icon_app_notification,
                new ForegroundNotificationClickListener() {
                    @Override
                    public void foregroundNotificationClick(Context context, Intent intent) {
                        CommonNotifUtils.openLaunchActivity(context);
                        // This is the same stored index that NotificationUtils.sendNotification
                        // writes, with model 0 as the default. The activity extra and this Unity
                        // message therefore carry the same action.
                        int index = AppSpfManager.INSTANCE.getInt("key_notification_index", 0);
                        UnityPlayer.UnitySendMessage("Generator", "Click_Android_Push", Finals.RESIDENT_ACTIONS[index]);
                    }
                });
        KeepLive.startWork(context, KeepLive.RunMode.ENERGY, foregroundNotification, new KeepLiveService() {
            @Override
            public void onWorking() {

            }

            @Override
            public void onStop() {

            }
        });
    }
}
