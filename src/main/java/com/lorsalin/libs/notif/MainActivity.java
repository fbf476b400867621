/*
 * Unity player activity that adds one method sending a fixed message into Unity; onCreate only
 * defers to the parent.
 */
package com.lorsalin.libs.notif;

import android.os.Bundle;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //－－－－－－－－－－－－－－－－－－－－安卓调用Unity-开始－－－－－－－－－－－－－－－－－－－－
    public void objectCallUnity() {
        // Target object, method and argument are all fixed strings.
        UnityPlayer.UnitySendMessage("Canvas", "btnCallObjectClick", "Alien");
    }
}
