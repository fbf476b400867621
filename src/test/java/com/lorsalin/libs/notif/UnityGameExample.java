/*
 * Drives the plug-in end to end and prints each step instead of asserting. It installs a launcher,
 * launches MainActivity, then calls entry points by reflected class and method name, taps what
 * they post and lists the Unity messages each step produced. All steps share one Robolectric app,
 * so started services, activities and broadcasts queue up and are taken in order with the
 * getNextStarted calls. messagesShown keeps the message printout incremental from step to step.
 */
package com.lorsalin.libs.notif;

import android.app.Notification;
import android.content.Intent;

import com.lorsalin.libs.notif.keeplive.KeepLiveForegroundService;
import com.lorsalin.libs.notif.service.push.LuckyTimePushClickService;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the game: launches MainActivity, calls the plug-in the way Unity's AndroidJavaClass and
 * AndroidJavaObject do (by class and method name), taps what it posts and prints what came back.
 * Run it with: mvn -q test -Dtest=UnityGameExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {
    /**
     * Count of Game.messages already printed; show prints only the messages after it and then
     * moves it to the end.
     */
    private int messagesShown;

    /**
     * AndroidJavaClass(className).CallStatic(name, args), or AndroidJavaObject.Call on target.
     */
    private static Object call(Object target, String className, String name, Object... args) throws Exception {
        // Matches on name and argument count only and returns the first public method found,
        // inherited ones included, so overloads with the same arity are not told apart. A null
        // target serves static methods, and boxed primitive args are unboxed by invoke.
        for (Method method : Class.forName(className).getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                return method.invoke(target, args);
            }
        }
        // No public method has that name and arity, so the run stops here.
        throw new NoSuchMethodException(className + "." + name);
    }

    private void show(String step) {
        System.out.println("== " + step);
        // The sublist runs from messagesShown to the current size: with 3 already shown and 5
        // logged, it prints the last 2.
        for (String message : Game.messages().subList(messagesShown, Game.messages().size())) {
            System.out.println("   game got " + message);
        }
        messagesShown = Game.messages().size();
    }

    private static void showStarted(Intent started) {
        // Prints the started activity's short class name and its "action" extra, which prints as
        // null when the extra is absent.
        System.out.println("   started " + started.getComponent().getShortClassName() + " action=" + started.getStringExtra("action"));
    }

    private static void showNotification(int id) {
        Notification notification = Game.notification(id);
        // Custom-view notifications also print tv_title from the inflated contentView. A null
        // contentView skips that part, since Game.shownTitle applies the view without a check.
        System.out.println("   notification " + id + " on " + notification.getChannelId()
                + ": title=" + notification.extras.getString(Notification.EXTRA_TITLE)
                + " text=" + notification.extras.getString(Notification.EXTRA_TEXT)
                + (notification.contentView == null ? "" : " tv_title=" + Game.shownTitle(notification)));
    }

    @Test
    public void play() throws Exception {
        Game.installLauncher();
        Game.start();
        String utils = "com.lorsalin.libs.notif.CommonNotifUtils";

        // Static calls pass a null target, as CallStatic does.
        call(null, utils, "createNotification", "Welcome back");
        show("CommonNotifUtils.createNotification(\"Welcome back\")");
        showNotification(111);

        call(null, utils, "createToast", "hello");
        show("CommonNotifUtils.createToast(\"hello\")");
        System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());

        // objectCallUnity is an instance method, so the target is the live activity held in
        // UnityPlayer.currentActivity.
        call(UnityPlayer.currentActivity, "com.lorsalin.libs.notif.MainActivity", "objectCallUnity");
        show("currentActivity.objectCallUnity()");

        // initKeepLive only requests the service, and Robolectric records that request without
        // creating the service. The run therefore takes the started intent and builds the service
        // by hand; its onCreate puts the resident notification in the foreground.
        call(null, "com.lorsalin.libs.notif.keeplive.KeepLiveUtil", "initKeepLive", "com.lorsalin.libs.notif.MainActivity");
        Intent keepAlive = shadowOf(Game.app()).getNextStartedService();
        Notification resident = shadowOf(Robolectric.buildService(KeepLiveForegroundService.class, keepAlive).create().get()).getLastForegroundNotification();
        show("KeepLiveUtil.initKeepLive(...): " + keepAlive.getComponent().getShortClassName() + " in the foreground");
        showNotification(-1202);
        Intent opened = Game.tap(resident);
        show("tap on the resident notification");
        showStarted(opened);

        // sendNotification(1) replaces the resident notification with model 1. tapRefresh then
        // clicks iv_refresh, which NotificationRefreshReceiver turns into the next model.
        call(null, "com.lorsalin.libs.notif.keeplive.config.NotificationUtils", "sendNotification", 1);
        show("NotificationUtils.sendNotification(1)");
        showNotification(-1202);
        Game.tapRefresh(Game.notification(-1202));
        show("tap on refresh");
        showNotification(-1202);
        opened = Game.tap(Game.notification(-1202));
        show("tap on the resident notification");
        showStarted(opened);

        // The model is also built by reflection, through its public no-argument constructor, as a
        // game would do with AndroidJavaObject.
        Object model = Class.forName("com.lorsalin.libs.notif.service.push.NotificationModel").getConstructor().newInstance();
        call(model, model.getClass().getName(), "setTitle", "Weekend sale");
        call(model, model.getClass().getName(), "setBody", "Coins at half price");
        call(null, "com.lorsalin.libs.notif.service.push.NotificationHelper", "sendNotificationCompat", model);
        show("NotificationHelper.sendNotificationCompat(model)");
        showNotification(0);
        // A push tap starts LuckyTimePushClickService rather than an activity. Robolectric only
        // records it, so the intent service is built and its intent handled here, and the activity
        // it starts is read next.
        Game.notification(0).contentIntent.send();
        Intent tap = shadowOf(Game.app()).getNextStartedService();
        Robolectric.buildIntentService(LuckyTimePushClickService.class, tap).create().handleIntent();
        show("tap on the push notification: " + tap.getComponent().getShortClassName());
        showStarted(shadowOf(Game.app()).getNextStartedActivity());

        String badges = "com.lorsalin.libs.notif.utils.ShortcutBadgerUtils";
        call(null, badges, "showBadges", 5);
        call(null, badges, "clearBadges");
        show("ShortcutBadgerUtils.showBadges(5), clearBadges()");
        // Only broadcasts with a badge_count extra are printed, since getBroadcastIntents may also
        // list other broadcasts sent during the run.
        for (Intent broadcast : shadowOf(Game.app()).getBroadcastIntents()) {
            if (broadcast.hasExtra("badge_count")) {
                System.out.println("   launcher got " + broadcast.getAction() + " badge_count=" + broadcast.getIntExtra("badge_count", -1));
            }
        }
    }
}
