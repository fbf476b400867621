/*
 * Checks that KeepLiveUtil.initKeepLive messages the game and starts KeepLiveForegroundService,
 * and that the service's resident notification opens MainActivity with the slots action. Before
 * building the service, the test swaps KeepLive.keepLiveService for a recorder, because onCreate
 * calls onWorking on whatever that static field holds at that moment.
 */
package com.lorsalin.libs.notif.keeplive;

import android.app.Notification;
import android.content.Intent;

import com.lorsalin.libs.notif.Game;
import com.lorsalin.libs.notif.MainActivity;
import com.lorsalin.libs.notif.R;
import com.lorsalin.libs.notif.keeplive.config.KeepLiveService;
import com.lorsalin.libs.notif.utils.Finals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowService;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KeepLiveTest {

    @Test
    public void initKeepLiveShowsResidentNotificationThatOpensTheGame() throws Exception {
        Game.start();
        KeepLiveUtil.initKeepLive(MainActivity.class.getName());
        assertTrue(Game.messages().contains("Canvas.btnInitKeepLiveClick()"));

        Intent started = shadowOf(Game.app()).getNextStartedService();
        assertEquals(KeepLiveForegroundService.class.getName(), started.getComponent().getClassName());
        assertNotNull("declared in the manifest", Game.app().getPackageManager().resolveService(started, 0));
        List<String> calls = new ArrayList<>();
        // The recorder must be set before create(), since onCreate reads the field then.
        KeepLive.keepLiveService = new KeepLiveService() {
            @Override
            public void onWorking() {
                calls.add("onWorking");
            }

            @Override
            public void onStop() {
                calls.add("onStop");
            }
        };
        KeepLiveForegroundService service = Robolectric.buildService(KeepLiveForegroundService.class, started).create().get();
        // Only onWorking is recorded: the service has been created but not destroyed, so onStop
        // has not run.
        assertEquals(List.of("onWorking"), calls);

        ShadowService shadow = shadowOf(service);
        assertEquals(Finals.NOTIFICATION_ID_RESIDENT, shadow.getLastForegroundNotificationId());
        Notification notification = shadow.getLastForegroundNotification();
        assertEquals(Game.app().getString(R.string.notification_default_title), notification.extras.getString(Notification.EXTRA_TITLE));

        // The tap opens MainActivity with action "slots", and the game receives
        // Generator.Click_Android_Push(slots), so the default resident notification routes to
        // slots.
        Intent opened = Game.tap(notification);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("slots", opened.getStringExtra(Finals.KEY_ACTION));
        assertTrue(Game.messages().contains("Generator.Click_Android_Push(slots)"));
    }
}
