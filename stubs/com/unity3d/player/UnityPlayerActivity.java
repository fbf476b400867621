/*
 * Stand-in for Unity's engine activity of the same name, which the game brings on a device. Like
 * Unity's, it makes itself UnityPlayer.currentActivity when it is created; it renders nothing.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
