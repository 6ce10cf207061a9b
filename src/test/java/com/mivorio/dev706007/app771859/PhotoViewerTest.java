/*
 * Drives the photo viewer activity through Robolectric, opened at index 2 by an intent extra, and
 * reads the visible page through the pager adapter's fragment references. Each test starts from a
 * resumed activity with the main looper drained. It then acts through menu items or a long press
 * and checks the views, a saved file or the intent the activity started.
 */
package com.mivorio.dev706007.app771859;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    private ActivityController<Gallery138853_Content> controller;
    private Gallery138853_Content viewer;

    @Before
    public void openViewerAtThirdPhoto() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery138853_Content.class).putExtra("index_position", 2);
        // setup takes the activity through create, start and resume, so the menu and pager exist
        // before any test runs.
        controller = Robolectric.buildActivity(Gallery138853_Content.class, intent).setup();
        viewer = controller.get();
        Screens.idle();
    }

    private View currentPage() {
        PhotoViewPager pager = viewer.findViewById(R.id.pager);
        // The page is the fragment the adapter holds for the pager's current item. A cleared
        // reference or an uncreated page fails here with a null.
        return viewer.pagerAdapter.fragmentRefs.get(pager.getCurrentItem()).get().getView();
    }

    @Test
    public void opensAtGivenPhotoWithTitleCaptionAndFittedImage() throws Exception {
        View page = currentPage();
        assertEquals("Blue Saloon", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A blue saloon parked at dusk.", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        ImageView photo = page.findViewById(R.id.photo);
        // awaitImage polls at most 250 times, 20 ms apart. If decoding takes longer, the drawable
        // is still missing and the cast below fails.
        Screens.awaitImage(photo);
        Bitmap bitmap = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // Only the width's bounds are checked: positive and no wider than 470 pixels.
        assertTrue(bitmap.getWidth() <= 470 && bitmap.getWidth() > 0);
    }

    @Test
    public void captionsToggleAndSurviveRecreation() {
        shadowOf(viewer).clickMenuItem(R.id.captions);
        // Advancing the clock a second lets the captions' alpha change finish before it is read.
        shadowOf(viewer.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, currentPage().findViewById(R.id.captions).getAlpha(), 0f);

        // The activity is destroyed and rebuilt, so the hidden captions must survive recreation,
        // and the new instance must be fetched again.
        controller.recreate();
        viewer = controller.get();
        Screens.idle();
        assertEquals(0f, currentPage().findViewById(R.id.captions).getAlpha(), 0f);

        shadowOf(viewer).clickMenuItem(R.id.captions);
        shadowOf(viewer.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, currentPage().findViewById(R.id.captions).getAlpha(), 0f);
    }

    @Test
    public void menuSetsCurrentPhotoAsWallpaperAndShares() {
        // The wallpaper is saved into the public pictures directory, so the storage permission is
        // granted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertTrue(Screens.savedPhoto("wallpaper.jpg").isFile());
        assertEquals(Intent.ACTION_ATTACH_DATA, Screens.chosen(shadowOf(viewer).getNextStartedActivity()).getAction());

        shadowOf(viewer).clickMenuItem(R.id.share);
        // The shared stream must point at the asset of the photo opened at index 2.
        assertEquals(Uri.parse("content://com.mivorio.dev706007.app771859.provider.FileAssetProvider/Gallery138853/gallery_771859_706007_138853/car03.jpg"),
                Screens.chosen(shadowOf(viewer).getNextStartedActivity()).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void longPressOffersContextMenu() {
        // Item 1 of the long-press dialog should share, which shows up as ACTION_SEND wrapped in a
        // chooser.
        Screens.chooseContextItem(currentPage(), 1);
        assertEquals(Intent.ACTION_SEND, Screens.chosen(shadowOf(viewer).getNextStartedActivity()).getAction());
    }
}
