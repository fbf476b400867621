package com.lorsalin.libs.notif.keeplive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lorsalin.libs.notif.keeplive.config.NotificationUtils;
import com.lorsalin.libs.notif.keeplive.receiver.NotificationClickReceiver;
import com.lorsalin.libs.notif.utils.Finals;

/**
 * Started by KeepLive.startWork; stays in the foreground with the resident notification, whose tap
 * goes to NotificationClickReceiver.
 */
public class KeepLiveForegroundService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        Intent intent = new Intent(this, NotificationClickReceiver.class);
        intent.setAction("CLICK_NOTIFICATION");
        // The same id as NotificationUtils.sendNotification, so both show one resident notification.
        startForeground(Finals.NOTIFICATION_ID_RESIDENT, NotificationUtils.createNotification(intent));
        KeepLive.keepLiveService.onWorking();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KeepLive.keepLiveService.onStop();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
