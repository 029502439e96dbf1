/*
 * Stand-in for the Unity player host activity: there is no game engine here, so onCreate only
 * shows an empty FrameLayout where the player's view would be. Subclasses add the Android-side
 * methods the game calls.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
