package com.mivorio.dev706007.app771859;

import android.app.WallpaperManager;
import android.os.Build;

public final class DeviceSupport {

    /**
     * True where the device has no wallpaper, or its policy forbids this app to set one.
     */
    public static boolean isWallpaperRestricted() {
        WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !manager.isWallpaperSupported();
    }
}
