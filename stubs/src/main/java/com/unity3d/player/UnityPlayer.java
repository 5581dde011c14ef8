/*
 * Only logs; nothing reaches a real GameObject.
 */
package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for Unity's player: UnitySendMessage would call a method of a GameObject in the
 * game's C#. Here each message is logged under the tag "Unity", so a run shows what Unity would
 * receive.
 */
public class UnityPlayer {
    public static final String TAG = "Unity";

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + "(" + message + ")");
    }
}
