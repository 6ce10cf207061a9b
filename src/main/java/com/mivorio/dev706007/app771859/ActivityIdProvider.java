package com.mivorio.dev706007.app771859;

import android.app.Activity;
import android.view.MenuItem;

public final class ActivityIdProvider {

    /**
     * The index of the activity's class among its getActivityClasses() names, or -1.
     */
    public static int getActivityId(MivorioActivity activity) {
        String[] activityClasses = activity.getActivityClasses();
        String packageName = activity.getPackageName() + ".";
        for (int i = 0; i < activityClasses.length; i++) {
            if (activity.getClass().getName().equals(packageName + activityClasses[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Up (home) goes back to the screen that opened this one.
     */
    public static boolean handleMenuItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }
}
