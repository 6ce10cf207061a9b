package com.mivorio.dev706007.app771859;

import android.app.Activity;
import android.content.Intent;

/**
 * The system's own wallpaper picker, for when no app takes the "Set as" chooser.
 */
public final class WallpaperFallback {

    /**
     * Below API 9 the photo is always set directly, never offered through the chooser.
     */
    public static boolean useChooser() {
        return false;
    }

    public static boolean isAvailable() {
        return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    public static void show(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
