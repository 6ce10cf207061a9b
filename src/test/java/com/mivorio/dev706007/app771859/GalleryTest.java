/*
 * Robolectric tests of the Gallery138853 grid screen. Each test opens a fresh gallery, drains the
 * looper and takes its recycler, then drives taps and context-menu items through Screens helpers.
 * They cover thumbnail shape and decode limits, and opening the viewer at a position. They also
 * cover setting a wallpaper with and without storage permission and through the rationale dialog,
 * and sharing a photo through the FileAssetProvider URI.
 */
package com.mivorio.dev706007.app771859;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private Gallery138853 gallery;
    private RecyclerView recycler;

    @Before
    public void openGallery() {
        gallery = Robolectric.buildActivity(Gallery138853.class).setup().get();
        Screens.idle();
        recycler = gallery.findViewById(R.id.recycler);
    }

    @Test
    public void gridShowsSquareThumbnailsDecodedWithinLimits() throws Exception {
        assertEquals("Car Wallpapers", gallery.getSupportActionBar().getTitle());
        // All three photos are laid out as child views.
        assertEquals(3, recycler.getChildCount());
        ImageView thumbnail = recycler.getChildAt(2).findViewById(R.id.thumbnail);
        // Thumbnails load later than layout, so the test waits before reading the drawable.
        Screens.awaitImage(thumbnail);
        assertEquals(thumbnail.getWidth(), thumbnail.getHeight());
        Bitmap bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
        // By now the gallery has set the static width limit to 470, and the decoded thumbnail
        // comes out 240 wide, within it.
        assertEquals(240, bitmap.getWidth());
        assertEquals(470, BitmapDecoder.getMaxWidth());
    }

    @Test
    public void tapOpensViewerAtThatPhoto() {
        recycler.getChildAt(1).performClick();
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery138853_Content.class.getName(), started.getComponent().getClassName());
        // index_position carries the tapped adapter position to the viewer.
        assertEquals(1, started.getIntExtra("index_position", -1));
    }

    @Test
    public void setAsWallpaperCopiesPhotoAndOffersItThroughMediaStore() {
        // With the permission granted up front, context item 0 (set as wallpaper) runs straight
        // through without any request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.chooseContextItem(recycler.getChildAt(0), 0);
        // The second save is named wallpaper1.jpg instead of overwriting wallpaper.jpg; insert
        // statement 1 is that save's MediaStore row.
        Screens.chooseContextItem(recycler.getChildAt(1), 0);

        assertTrue(Screens.savedPhoto("wallpaper.jpg").isFile());
        assertTrue(Screens.savedPhoto("wallpaper1.jpg").isFile());
        assertEquals(Screens.savedPhoto("wallpaper1.jpg").getAbsolutePath(),
                shadowOf(gallery.getContentResolver()).getInsertStatements().get(1).getContentValues().getAsString(MediaStore.Images.Media.DATA));
        Intent attach = Screens.chosen(shadowOf(gallery).getNextStartedActivity());
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The data URI is the MediaStore images URI plus a row id; the regex strips the trailing
        // /id before comparing.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(), attach.getData().toString().replaceFirst("/\\d+$", ""));
    }

    @Test
    public void setAsWallpaperAsksForStorageFirst() {
        // Without the permission, set as wallpaper first asks for it; Robolectric records the
        // request and also shows it as a started REQUEST_PERMISSIONS intent.
        Screens.chooseContextItem(recycler.getChildAt(0), 0);
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(gallery).getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Delivering the grant by hand resumes the waiting save, which ends in the
        // ACTION_ATTACH_DATA chooser.
        gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_ATTACH_DATA, Screens.chosen(shadowOf(gallery).getNextStartedActivity()).getAction());
    }

    @Test
    public void rationaleDialogAsksOnlyWhenConfirmed() {
        // With a rationale due, the first tap shows the dialog and requests nothing.
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Screens.chooseContextItem(recycler.getChildAt(0), 0);
        assertEquals(null, shadowOf(gallery).getLastRequestedPermission());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(gallery.getString(R.string.file_save_permission_request), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's request is posted to the looper, so the test idles before reading
        // it; the request code is 2.
        Screens.idle();
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void shareOffersPhotoThroughProvider() {
        // Context item 1 on the third photo shares it; the stream extra points at car03.jpg under
        // the provider authority.
        Screens.chooseContextItem(recycler.getChildAt(2), 1);
        Intent send = Screens.chosen(shadowOf(gallery).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://com.mivorio.dev706007.app771859.provider.FileAssetProvider/Gallery138853/gallery_771859_706007_138853/car03.jpg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
