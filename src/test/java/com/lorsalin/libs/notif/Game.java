package com.lorsalin.libs.notif;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;
import java.util.stream.Collectors;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the game's side for the tests and the example: launches MainActivity, reads what reaches
 * the game, and gives the device a launcher that shows badges.
 */
public final class Game {

    public static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Each message as "gameObject.method(message)", oldest first.
     */
    public static List<String> messages() {
        return ShadowLog.getLogsForTag(UnityPlayer.TAG).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * The notification posted under id, or null.
     */
    public static Notification notification(int id) {
        return shadowOf(app().getSystemService(NotificationManager.class)).getNotification(id);
    }

    /**
     * Sends the notification's content intent, as a tap does, and returns the activity it started.
     */
    public static Intent tap(Notification notification) throws PendingIntent.CanceledException {
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app()).getNextStartedActivity();
    }

    /**
     * Clicks the refresh control in the notification's custom view, as a tap does.
     */
    public static void tapRefresh(Notification notification) {
        notification.contentView.apply(app(), null).findViewById(R.id.iv_refresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The text that the notification's custom view shows in tv_title.
     */
    public static String shownTitle(Notification notification) {
        View view = notification.contentView.apply(app(), null);
        return ((TextView) view.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * A HOME launcher with a receiver for badge counts, as a device has them.
     */
    public static void installLauncher() {
        ShadowPackageManager packageManager = shadowOf(app().getPackageManager());
        ComponentName home = new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher");
        packageManager.addActivityIfNotPresent(home);
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_MAIN);
        homeFilter.addCategory(Intent.CATEGORY_HOME);
        homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
        packageManager.addIntentFilterForActivity(home, homeFilter);
        ComponentName badgeReceiver = new ComponentName("com.android.launcher3", "com.android.launcher3.BadgeReceiver");
        packageManager.addReceiverIfNotPresent(badgeReceiver);
        packageManager.addIntentFilterForReceiver(badgeReceiver, new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
    }
}
