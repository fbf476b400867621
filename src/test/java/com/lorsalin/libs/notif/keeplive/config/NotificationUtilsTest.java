/*
 * Tests NotificationUtils.sendNotification on the resident notification: which model it shows,
 * what a tap opens, and how refresh steps through the models and wraps around. initKeepLive runs
 * first, as a game would run it before sending. resident() reads the notification again each time,
 * because every send or refresh posts a new Notification under the same id.
 */
package com.lorsalin.libs.notif.keeplive.config;

import android.app.Notification;
import android.content.Intent;

import com.lorsalin.libs.notif.Game;
import com.lorsalin.libs.notif.MainActivity;
import com.lorsalin.libs.notif.R;
import com.lorsalin.libs.notif.keeplive.KeepLiveUtil;
import com.lorsalin.libs.notif.utils.Finals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NotificationUtilsTest {

    private static Notification resident() {
        return Game.notification(Finals.NOTIFICATION_ID_RESIDENT);
    }

    @Test
    public void sendNotificationShowsModelThatTapAndRefreshGoOnFrom() throws Exception {
        Game.start();
        KeepLiveUtil.initKeepLive(MainActivity.class.getName());
        // Model 1 keeps the default title in the title extra but shows the slots content in
        // tv_title, and its tap carries action "home".
        NotificationUtils.sendNotification(1);
        assertTrue(Game.messages().contains("Canvas.btnResidentialNotifClick()"));

        Notification notification = resident();
        // The resident notification is posted on a channel named after the app's package.
        assertEquals(Game.app().getPackageName(), notification.getChannelId());
        assertEquals(Game.app().getString(R.string.notification_default_title), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Game.app().getString(R.string.notification_slots_content), Game.shownTitle(notification));

        Intent opened = Game.tap(notification);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("home", opened.getStringExtra(Finals.KEY_ACTION));
        assertTrue(Game.messages().contains("Generator.Click_Android_Push(home)"));

        Game.tapRefresh(resident());
        // Refresh from model 1 moves on to model 2, shown as the slots2 content.
        assertEquals(Game.app().getString(R.string.notification_slots2_content), Game.shownTitle(resident()));

        // Past the last model, refresh wraps to the first.
        NotificationUtils.sendNotification(Finals.RESIDENT_COUNT - 1);
        Game.tapRefresh(resident());
        // After the wrap, model 0 shows the default content.
        assertEquals(Game.app().getString(R.string.notification_default_content), Game.shownTitle(resident()));
    }
}
