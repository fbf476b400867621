/*
 * Shared constants: notification and job ids, the intent key for an action, a four-entry cycle of
 * resident actions, and millisecond durations built up from one second.
 */
package com.lorsalin.libs.notif.utils;

public interface Finals {
    String[] RESIDENT_ACTIONS = {"slots", "home", "slots", "home"};
    int RESIDENT_COUNT = RESIDENT_ACTIONS.length;
    int NOTIFICATION_ID_RESIDENT = -1202;
    int NOTIFICATION_ID_PUSH_CLICK = Integer.MIN_VALUE; // 0x80000000

    int JOB_ID_LAUNCH_ICON_RED_DOT = 1;
    int JOB_ID_KEEP_ALIVE = 0x64;

    String KEY_ACTION = "action";
    long SECOND_MILLIS = 1000L;
    long MINUTE_MILLIS = 60 * SECOND_MILLIS;
    long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    long DAY_MILLIS = 24 * HOUR_MILLIS;
}
