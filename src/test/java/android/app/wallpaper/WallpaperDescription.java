/*
 * Test stand-in for an API 36 class that Robolectric 4.18.1's wallpaper shadow names and SDK 35
 * lacks.
 */
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

public class WallpaperDescription {
    public SparseArray<Rect> getCropHints() {
        return null;
    }
}
