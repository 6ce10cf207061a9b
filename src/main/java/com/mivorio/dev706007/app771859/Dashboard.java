/*
 * The launcher screen, built on DashboardActivity: it keeps the action bar, shows ads, takes the
 * app name as its title and lists the screens named in the activity_000_classes array.
 */
package com.mivorio.dev706007.app771859;

/**
 * The launcher screen.
 */
public class Dashboard extends DashboardActivity {

    /**
     * Shared by every Dashboard; asked with "none", it returns true, so isAdAllowed is always true
     * here.
     */
    private static AdGateHelper adGate = new AdGateHelper();

    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected boolean shouldShowAds() {
        return true;
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected boolean isAdAllowed() {
        return adGate.isAllowed(this, "none");
    }
}
