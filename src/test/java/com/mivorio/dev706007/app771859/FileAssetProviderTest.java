/*
 * Tests the content provider under the FileAssetProvider authority, which serves app assets by
 * their path in the URI. The first test compares the bytes from plain and typed descriptor opens
 * with the asset read directly. It then checks name, size and MIME type from query and getType.
 * The second test checks that a missing path fails with a fixed message and that its query row has
 * no size column.
 */
package com.mivorio.dev706007.app771859;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {

    private static final String ASSET = "Gallery138853/gallery_771859_706007_138853/car02.jpg";
    /**
     * Content URI prefix; the asset path is appended to it unchanged.
     */
    private static final String BASE = "content://com.mivorio.dev706007.app771859.provider.FileAssetProvider/";

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Reads to the end and closes the stream, for asset streams and descriptor streams alike.
     */
    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    @Test
    public void servesAssetBytesNameSizeAndType() throws Exception {
        Uri uri = Uri.parse(BASE + ASSET);
        byte[] expected = read(RuntimeEnvironment.getApplication().getAssets().open(ASSET));
        AssetFileDescriptor descriptor = resolver.openAssetFileDescriptor(uri, "r");
        assertArrayEquals(expected, read(descriptor.createInputStream()));
        assertArrayEquals(expected, read(resolver.openTypedAssetFileDescriptor(uri, "image/*", null).createInputStream()));

        Cursor cursor = resolver.query(uri, null, null, null, null);
        cursor.moveToFirst();
        assertEquals("car02.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        // The reported size must equal the full byte count read directly from the asset.
        assertEquals(expected.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        assertEquals("image/jpeg", resolver.getType(uri));
    }

    @Test
    public void missingAssetIsNotFoundWithMessageAndNoSize() {
        Uri uri = Uri.parse(BASE + "Gallery138853/none.jpg");
        try {
            resolver.openAssetFileDescriptor(uri, "r");
            // Reached only if the open did not throw.
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open file: " + uri, e.getMessage());
        }
        // A missing file still yields a cursor, but without a SIZE column, so getColumnIndex
        // returns -1.
        assertEquals(-1, resolver.query(uri, null, null, null, null).getColumnIndex(OpenableColumns.SIZE));
    }
}
