/*
 * Stand-in for Unity's engine class of the same name, which the game brings on a device. It holds
 * only the members that the plug-in calls, so the plug-in can run without Unity.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static final String TAG = "Unity";

    /**
     * The game's activity, set by UnityPlayerActivity when it is created.
     */
    public static Activity currentActivity;

    /**
     * Unity calls method on the GameObject named gameObject with message; here each message is
     * logged, so a run shows what the game would receive.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + "(" + message + ")");
    }
}
