/*
 * Stand-in for the ad network's interstitial: no ad is ever available, so show() runs its action
 * at once.
 */
package com.mivorio.dev706007.app771859;

import android.app.Activity;

final class NoAdInterstitialHelper extends InterstitialHelperBase {

    @Override
    protected boolean isReady() {
        return false;
    }

    @Override
    protected boolean isDismissed() {
        return false;
    }

    @Override
    protected void loadAd() {
    }

    @Override
    protected boolean tryShow(Activity activity) {
        return false;
    }

    @Override
    protected boolean isAdAvailable() {
        return false;
    }

    @Override
    protected int getState() {
        return AdState.AFTER_SHOW;
    }
}
