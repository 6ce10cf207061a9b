/*
 * Stand-in for the ad network, which is not part of this app: no banner is ever loaded, so the
 * slot is left empty and hidden, and the lifecycle calls keep nothing.
 */
package com.mivorio.dev706007.app771859;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdManager {

    public static void loadBanner(Activity activity, LinearLayout adLayout, AdConfig.Placement placement) {
        if (adLayout != null) {
            adLayout.removeAllViews();
            adLayout.setVisibility(View.GONE);
        }
    }

    public static void onActivityCreated() {
    }

    public static void onInterstitialDone() {
    }
}
