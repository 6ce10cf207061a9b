package com.mivorio.dev706007.app771859;

import android.util.DisplayMetrics;

public final class ScreenSize {

    /**
     * The longer side of the screen in pixels.
     */
    public static int getDimension() {
        DisplayMetrics metrics = MivorioApplication.getInstance().getResources().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }
}
