/*
 * Answers orientation and size questions from the context's resource configuration and display
 * metrics.
 */
package com.mivorio.dev706007.app771859;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public final class DisplayUtils {

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The screen width in pixels when held upright: the shorter side.
     */
    public static int getPortraitWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: a 1080x1920 screen, or the same screen held sideways at 1920x1080, gives 1080
        // either way.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
