package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for Unity's player activity, which hosts the game's scenes on a device. The game's
 * activity extends it; here it is a plain Activity so that the Android side runs without Unity.
 */
public class UnityPlayerActivity extends Activity {
}
