/*
 * Robolectric tests of the launcher screen. Each test starts from a freshly set-up Dashboard,
 * drains the looper through Screens.idle and looks up the recycler. The tests check the manifest
 * launcher, the title and the grid, the column count in landscape, and the share and Up menu
 * items.
 */
package com.mivorio.dev706007.app771859;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private Dashboard dashboard;
    private RecyclerView recycler;

    @Before
    public void start() {
        dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // Drained after setup so posted layout has run and the recycler has child views to read.
        Screens.idle();
        recycler = dashboard.findViewById(R.id.recycler);
    }

    @Test
    public void launcherShowsGalleryEntryThatOpensGallery() {
        Intent launch = dashboard.getPackageManager().getLaunchIntentForPackage(dashboard.getPackageName());
        // Confirms that the manifest's launcher is Dashboard, which StartApp relies on.
        assertEquals(Dashboard.class.getName(), launch.getComponent().getClassName());
        assertTrue(dashboard.getApplication() instanceof MivorioApplication);
        assertEquals("HD Car Wallpaper", dashboard.getSupportActionBar().getTitle());
        assertEquals(2, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        TextView entry = (TextView) recycler.getChildAt(0);
        assertEquals("Car Wallpapers", entry.getText().toString());
        // The click goes through IntentLauncher; the started intent is read from the shadow, and
        // no real activity opens.
        entry.performClick();
        assertEquals(Gallery138853.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The qualifiers give a 470x320dp landscape screen, so the portrait width is 320dp.
     */
    @Test
    @Config(qualifiers = "w470dp-h320dp-land")
    public void landscapeKeepsPortraitColumnWidth() {
        // Portrait columns are 320 / 2 = 160 wide; 470 / 3 = 156 is the closest.
        assertEquals(3, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());

        // Attached again, it starts over from the portrait count and keeps 3.
        ViewGroup parent = (ViewGroup) recycler.getParent();
        // Detaching and re-adding runs the layout manager's attach path again, and the count must
        // come out at 3 again.
        parent.removeView(recycler);
        parent.addView(recycler);
        assertEquals(3, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
    }

    @Test
    public void shareMenuOffersTheAppAndUpGoesBack() {
        shadowOf(dashboard).clickMenuItem(R.id.share);
        // The started intent is a chooser; Screens.chosen yields the send intent the asserts below
        // read.
        Intent send = Screens.chosen(shadowOf(dashboard).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.mivorio.dev706007.app771859"));

        // Dashboard is a root screen with no Up arrow, yet the home item still finishes it through
        // onOptionsItemSelected.
        shadowOf(dashboard).clickMenuItem(android.R.id.home);
        assertTrue(dashboard.isFinishing());
    }
}
