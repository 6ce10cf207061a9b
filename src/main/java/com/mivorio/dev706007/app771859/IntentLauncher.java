package com.mivorio.dev706007.app771859;

import android.app.Activity;
import android.content.Intent;

public final class IntentLauncher {

    /**
     * Starts the intent once the interstitial step lets it through.
     */
    public static void launch(final Activity activity, final Intent intent) {
        new NoAdInterstitialHelper().show(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
