/*
 * Tests NotificationHelper's push notifications. Each post gets a fresh id so the posts stack, a
 * tap goes through LuckyTimePushClickService to MainActivity, and the stored id counter wraps at
 * Integer.MAX_VALUE. A tap with no launch activity set opens nothing.
 */
package com.lorsalin.libs.notif.service.push;

import android.app.Notification;
import android.content.Intent;

import com.lorsalin.libs.notif.CommonNotifUtils;
import com.lorsalin.libs.notif.Game;
import com.lorsalin.libs.notif.MainActivity;
import com.lorsalin.libs.notif.keeplive.KeepLiveUtil;
import com.lorsalin.libs.notif.utils.Finals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.IntentServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    /**
     * Builds a model through its setters, leaving the other fields at the no-argument
     * constructor's defaults.
     */
    private static NotificationModel model(String title, String body) {
        NotificationModel model = new NotificationModel();
        model.setTitle(title);
        model.setBody(body);
        return model;
    }

    @Test
    public void pushNotificationsStackAndTapOpensTheGame() throws Exception {
        Game.start();
        KeepLiveUtil.initKeepLive(MainActivity.class.getName());
        // Clears the keep-alive service start so that getNextStartedService later returns the push
        // tap's service.
        shadowOf(Game.app()).clearStartedServices();
        NotificationHelper.sendNotificationCompat(model("Weekend sale", "Coins at half price"));
        NotificationHelper.sendNotificationCompat(model("Tournament", "Starts in one hour"));
        assertTrue(Game.messages().contains("Canvas.btnPushNotifClick(ironman)"));

        // The two sends take ids 0 and then 1 from the counter, so both stay posted on the SCRL
        // channel.
        Notification first = Game.notification(0);
        assertEquals("SCRL", first.getChannelId());
        assertEquals("Weekend sale", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Coins at half price", first.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Tournament", Game.notification(1).extras.getString(Notification.EXTRA_TITLE));

        // The content intent starts a service rather than an activity. Robolectric records it
        // without running it, so the test builds the intent service and handles the intent itself.
        first.contentIntent.send();
        Intent tap = shadowOf(Game.app()).getNextStartedService();
        assertEquals(LuckyTimePushClickService.class.getName(), tap.getComponent().getClassName());
        assertNotNull("declared in the manifest", Game.app().getPackageManager().resolveService(tap, 0));
        IntentServiceController<LuckyTimePushClickService> service = Robolectric.buildIntentService(LuckyTimePushClickService.class, tap).create();
        // create() alone already puts the service in the foreground under the push-click id,
        // before any intent is handled.
        assertEquals(Finals.NOTIFICATION_ID_PUSH_CLICK, shadowOf(service.get()).getLastForegroundNotificationId());
        service.handleIntent();
        Intent opened = shadowOf(Game.app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("slots", opened.getStringExtra(Finals.KEY_ACTION));

        Game.notification(1).contentIntent.send();
        assertNotNull("a tap on an earlier post still works", shadowOf(Game.app()).getNextStartedService());
    }

    @Test
    public void idCounterWrapsFromMaxValue() {
        // With MAX_VALUE stored, the next calls return 0 and then 1, so the counter wraps to zero
        // rather than to a negative id.
        NotificationHelper.setLastNotificationId(Game.app(), Integer.MAX_VALUE);
        assertEquals(0, NotificationHelper.getLastNotificationIdAndAddSelf(Game.app()));
        assertEquals(1, NotificationHelper.getLastNotificationIdAndAddSelf(Game.app()));
    }

    @Test
    public void tapWithoutLaunchActivityOpensNothing() {
        Game.start();
        // Clearing mainActivityName after start leaves the click service no activity to open, so
        // handling even an empty intent starts nothing.
        CommonNotifUtils.mainActivityName = null;
        Robolectric.buildIntentService(LuckyTimePushClickService.class, new Intent()).create().handleIntent();
        assertNull(shadowOf(Game.app()).getNextStartedActivity());
    }
}
