/*
 * A new Handler per call and nothing kept, so a posted action cannot be removed later.
 */
package com.dorvivia.game.compat;

import android.os.Handler;
import android.os.Looper;

public final class UiThreadCompat {

    /**
     * Runs the action on the main looper once the delay (ms) has passed.
     */
    public static void runDelay(Runnable runnable, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delay);
    }
}
