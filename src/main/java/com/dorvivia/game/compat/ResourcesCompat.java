/*
 * Screen size and density from the application's resources, read anew on each call so they follow
 * configuration changes such as rotation.
 */
package com.dorvivia.game.compat;

import android.util.DisplayMetrics;

import com.dorvivia.game.Constants;

public final class ResourcesCompat {

    private static DisplayMetrics metrics() {
        return Constants.getApplication().getResources().getDisplayMetrics();
    }

    public static int getWindowWidth() {
        return metrics().widthPixels;
    }

    public static int getWindowHeight() {
        return metrics().heightPixels;
    }

    /**
     * dp to pixels by the display density.
     */
    public static float dp(float dp) {
        // Not rounded: 10 dp at density 1.5 gives 15.0.
        return dp * metrics().density;
    }
}
