package com.mivorio.dev706007.app771859;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Shows a loaded image in its view, unless the view's tag says it now waits for another path.
 */
final class ImageTask implements ImageLoader.LoadCallback {

    private final ImageView view;
    private final String path;

    ImageTask(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    public void onLoaded(BitmapDrawable drawable) {
        if (path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
