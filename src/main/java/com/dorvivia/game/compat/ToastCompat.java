/*
 * Shows toasts with the application context, so no activity is needed.
 */
package com.dorvivia.game.compat;

import android.widget.Toast;

import com.dorvivia.game.Constants;

public final class ToastCompat {

    /**
     * A long toast, shown from the main thread whatever thread calls.
     */
    public static void longShow(final String message) {
        // Even a main-thread call is posted, so the toast appears after the current message
        // finishes.
        UiThreadCompat.runDelay(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Constants.getApplication(), message, Toast.LENGTH_LONG).show();
            }
        }, 0);
    }
}
