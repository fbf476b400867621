/*
 * Sets or clears the launcher icon's badge count through ShortcutBadger, using the application
 * context of UnityPlayer.currentActivity, which must be non-null whenever either method is called.
 */
package com.lorsalin.libs.notif.utils;

import com.unity3d.player.UnityPlayer;

import me.leolin.shortcutbadger.ShortcutBadger;

public class ShortcutBadgerUtils {

    /**
     * 在桌面图标上显示角标数字
     */
    public static void showBadges(int badges) {
        ShortcutBadger.applyCount(UnityPlayer.currentActivity.getApplicationContext(),badges);
    }

    /**
     * 清空顯示
     */
    public static void clearBadges() {
        ShortcutBadger.removeCount(UnityPlayer.currentActivity.getApplicationContext());
    }
}
