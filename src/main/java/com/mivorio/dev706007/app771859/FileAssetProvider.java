/*
 * Read-only content provider that serves files packaged in the app's assets. The URI path, minus
 * its leading slash, names the asset. openAssetFile and openTypedAssetFile return descriptors for
 * it, and query reports a one-row cursor with its name, size when known, type and data. Every URI
 * is typed as "image/jpeg". Insert, update and delete change nothing.
 */
package com.mivorio.dev706007.app771859;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;


    /**
     * Formats a string resource with the URI as its argument. This goes through the application
     * singleton, which must exist by the time a file is opened.
     */
    private static String buildErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }


    @Override
    public boolean onCreate() {
        // Every open and query reads assets through this manager, so they rely on onCreate having
        // run first.
        this.assetManager = getContext().getAssets();
        return true;
    }


    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }


    @Override
    public String getType(Uri uri) {
        // The type does not depend on the URI or on the asset's real contents.
        return "image/jpeg";
    }


    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }


    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String path = uri.getPath();
        // Rejecting a null or empty path here keeps substring(1) below from failing on "".
        if (path == null || path.isEmpty()) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            // openFd only opens assets stored uncompressed. Its IOException surfaces as
            // FileNotFoundException with a readable message. Drops the leading slash: a URI path
            // of "/img/a.jpg" opens asset "img/a.jpg".
            return this.assetManager.openFd(path.substring(1));
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String path = uri.getPath();
        if (path == null || path.isEmpty()) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            return this.assetManager.openFd(path.substring(1));
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }


    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }


    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getPath();
        // Zero stands for "size unknown", so an asset whose length really is zero also loses the
        // size column.
        long length = 0L;
        if (path != null && !path.isEmpty()) {
            try {
                AssetFileDescriptor descriptor = this.assetManager.openFd(path.substring(1));
                if (descriptor != null) {
                    length = descriptor.getLength();
                    try {
                        // The descriptor is opened only to read its length, so it is closed right
                        // away.
                        descriptor.close();
                    } catch (IOException e) {
                        // Keep the size already read
                    }
                }
            } catch (IOException e) {
                // Unknown size; the size column is left out
                length = 0L;
            }
        }
        // projection, selection and sortOrder are ignored. For "/img/a.jpg" of 2048 bytes, the row
        // is {"a.jpg", 2048, "image/jpeg", "a.jpg"} under four columns. If the size is unknown,
        // the row has three values and no _size column.
        String[] columns = length == 0L
                ? new String[]{"_display_name", "mime_type", "_data"}
                : new String[]{"_display_name", "_size", "mime_type", "_data"};
        MatrixCursor cursor = new MatrixCursor(columns);
        cursor.addRow(length == 0L
                ? new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()}
                : new Object[]{uri.getLastPathSegment(), Long.valueOf(length), "image/jpeg", uri.getLastPathSegment()});
        return cursor;
    }


    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
