/*
 * Robolectric tests for the static entry points the game calls: CommonNotifUtils notifications and
 * toasts, MainActivity.objectCallUnity, and ShortcutBadgerUtils badges. Each test first launches
 * MainActivity through Game.start, as the game would be running when it calls the plug-in, and
 * then checks what reached the notification manager, the toast, the Unity log or the broadcasts.
 */
package com.lorsalin.libs.notif;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.lorsalin.libs.notif.utils.ShortcutBadgerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnityEntryPointsTest {

    @Test
    public void createNotificationPostsOneReplaceableNotification() {
        Game.start();
        CommonNotifUtils.createNotification("first");
        CommonNotifUtils.createNotification("second");

        // Two calls leave exactly one posted notification, under id 111, showing the second title,
        // so each call replaces the earlier one rather than stacking.
        assertEquals(1, shadowOf(Game.app().getSystemService(NotificationManager.class)).size());
        Notification notification = Game.notification(111);
        assertEquals("objectbox-browser", notification.getChannelId());
        assertEquals("second", Game.shownTitle(notification));
        assertEquals(R.mipmap.icon_app_notification, notification.getSmallIcon().getResId());
    }

    @Test
    public void createToastShowsPrefixedContent() {
        Game.start();
        CommonNotifUtils.createToast("play");
        // createToast prefixes its text: "play" shows as "google play".
        assertEquals("google play", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void objectCallUnityReachesCanvas() {
        Game.start().objectCallUnity();
        assertTrue(Game.messages().contains("Canvas.btnCallObjectClick(Alien)"));
    }

    @Test
    public void badgesReachTheLauncher() {
        // The launcher is installed before the activity starts so that a receiver for
        // BADGE_COUNT_UPDATE exists. The test then expects exactly two broadcasts: the first
        // carries the package name and count 7, and the second, from clearBadges, carries count 0.
        Game.installLauncher();
        Game.start();
        ShortcutBadgerUtils.showBadges(7);
        ShortcutBadgerUtils.clearBadges();

        List<Intent> broadcasts = shadowOf(Game.app()).getBroadcastIntents();
        assertEquals(2, broadcasts.size());
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", broadcasts.get(0).getAction());
        assertEquals(Game.app().getPackageName(), broadcasts.get(0).getStringExtra("badge_count_package_name"));
        assertEquals(7, broadcasts.get(0).getIntExtra("badge_count", -1));
        assertEquals(0, broadcasts.get(1).getIntExtra("badge_count", -1));
    }
}
