/*
 * Base for dashboard screens that subclasses configure through two flags: whether to hide the
 * action bar and whether to show a content banner. On creation it either hides the bar or works
 * out where this class sits in getActivityClasses(), then sets up ads. The options menu inflates
 * the dashboard menu and adds a share item. Selections go first to share, then to
 * ActivityIdProvider, then to the superclass.
 */
package com.mivorio.dev706007.app771859;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends MivorioRecyclerActivity {

    protected abstract boolean shouldHideActionBar();

    protected abstract boolean shouldShowAds();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * -1 means unresolved, or that this class is not among getActivityClasses().
     */
    int activityIndex = -1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the bar is hidden the index lookup is skipped, so activityIndex stays -1.
        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else if (this.activityIndex == -1) {
            // Entries are names relative to the package. For package "com.x" and entry "Main", the
            // class "com.x.Main" matches. If nothing matches, the loop runs off the end and sets i
            // to -1.
            String[] activityClassNames = getActivityClasses();
            String activityClassName = getClass().getName();
            String packageName = getPackageName() + ".";
            int i = 0;
            int length = activityClassNames.length;
            while (true) {
                if (i >= length) {
                    i = -1;
                    break;
                } else if (activityClassName.equals(packageName + activityClassNames[i])) {
                    break;
                } else {
                    i++;
                }
            }
            this.activityIndex = i;
        }

        // findViewById may return null if the subclass layout has no contentAdLayout view;
        // AdManager receives that value unchanged.
        if(shouldShowAds()) {
            AdManager.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
        }
        // Runs on every creation, whether or not a banner was requested.
        AdManager.onActivityCreated();

    }

    private ImageView imageView;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // Share is added after the inflated items and always sits in the app bar.
        MenuItem shareMenuItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (shareMenuItem != null) {
            shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            if (shareMenuItem != null) {
                shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(imageView != null) {
            imageView.setImageDrawable(null);
            imageView.setBackgroundDrawable(null);
            imageView = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share is checked before ActivityIdProvider, so an id it also handles never reaches it.
        // Returns false only when no handler claims the item.
        if (item.getItemId() == R.id.share) {
            startActivity(ShareIntentFactory.createShareIntent(this));
            return true;
        }
        if (ActivityIdProvider.handleMenuItem(this, item)) {
            return true;
        }
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        return false;
    }
}
