/*
 * Base screen that applies a theme override before the superclass creates the window, and sets
 * content, title and Up arrow once a subclass calls initActivity. Subclasses supply the class-name
 * list, the title, the content view and the ad gate. On each resume, refreshAds runs only when
 * isAdAllowed returns true. The Up menu item finishes the screen through ActivityIdProvider.
 */
package com.mivorio.dev706007.app771859;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen. Subclasses call initActivity() from onCreate to set their content view,
 * title and Up arrow.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    public abstract String[] getActivityClasses();

    protected abstract String getActivityTitle();

    protected abstract void setupContentView();

    protected abstract boolean isAdAllowed();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int styleOverride = getStyleOverride();
        if (styleOverride != 0) {
            // Applied before super.onCreate so the style is already part of the theme when the
            // window and decor are created.
            getTheme().applyStyle(styleOverride, true);
        }
        super.onCreate(savedInstanceState);
    }

    protected void initActivity() {
        setupContentView();
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        // Root screens get no Up arrow; by default only detail screens are non-root.
        if (actionBar != null && !isRootActivity()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    protected boolean isRootActivity() {
        return !isDetailActivity();
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected int getStyleOverride() {
        // Detail screens get DetailOverrides_UnpinnedNoImage; 0 means keep the manifest theme, and
        // onCreate skips applying it.
        return isDetailActivity() ? R.style.DetailOverrides_UnpinnedNoImage : 0;
    }

    public void refreshAds() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isAdAllowed()) {
            refreshAds();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is handled first by finishing the screen; any other item falls through to
        // AppCompat.
        return ActivityIdProvider.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

    static class AdGateHelper {

        /**
         * "none" names no gate, so ads are allowed.
         */
        boolean isAllowed(Activity activity, String gate) {
            return "none".equals(gate);
        }
    }
}
