/*
 * Reads a whole image stream into memory, measures it with a bounds-only decode, then decodes it
 * again at the smallest power-of-two sample size that brings each limited side within its limit.
 * The static limits are read through the getters and isConfigured. decode takes its own limits as
 * arguments, which hide the static fields of the same names inside it.
 */
package com.mivorio.dev706007.app771859;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images subsampled by powers of two to fit within the size limits. A limit of 0 means no
 * limit, and both start at 0 until they are configured.
 */
public final class BitmapDecoder {

    public static int maxWidth = 0;
    public static int maxHeight = 0;

    public static boolean isConfigured() {
        return maxWidth > 0 && maxHeight > 0;
    }

    public static int getMaxWidth() {
        return maxWidth;
    }

    public static int getMaxHeight() {
        return maxHeight;
    }

    public static Bitmap decode(InputStream stream, int maxWidth, int maxHeight) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        // The stream is buffered in full because BitmapFactory decodes the same bytes twice, and a
        // stream can be read only once.
        while ((read = stream.read(buffer)) != -1) {
            bytes.write(buffer, 0, read);
        }
        byte[] data = bytes.toByteArray();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sampleSize = 1;
        // Example: a 1920-wide image with maxWidth 470 and maxHeight 0 tries 1920, 960 and 480,
        // all over 470, then 240, so sampleSize ends at 8. Height is unlimited because its limit
        // is 0.
        while ((maxWidth > 0 && options.outWidth / sampleSize > maxWidth)
                || (maxHeight > 0 && options.outHeight / sampleSize > maxHeight)) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
