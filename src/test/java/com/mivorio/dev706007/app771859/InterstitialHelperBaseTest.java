/*
 * Checks the shared interstitial base class through a subclass that fixes each test's ad
 * availability and show-timing state, so only the base class decides when the caller's action
 * runs. The action just counts its runs in a field. runsThrough drives each state through show
 * followed by either close or failure. A second test drives the static audio receiver through a
 * local broadcast manager, setting the static fields it shares with the base class by hand before
 * each broadcast.
 */
package com.mivorio.dev706007.app771859;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcel;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialHelperBaseTest {

    /** An interstitial whose ad and state the test picks. */
    private static final class Interstitial extends InterstitialHelperBase {
        final int state;
        final boolean available;

        Interstitial(int state, boolean available) {
            this.state = state;
            this.available = available;
        }

        @Override protected boolean isReady() { return available; }
        @Override protected boolean isDismissed() { return false; }
        @Override protected void loadAd() { }
        @Override protected boolean tryShow(Activity activity) { return available; }
        @Override protected boolean isAdAvailable() { return available; }
        @Override protected int getState() { return state; }
    }

    /**
     * Both instances in runsThrough share this counter, and runsThrough resets it.
     */
    private int runs;
    private final Runnable action = new Runnable() {
        @Override
        public void run() {
            runs++;
        }
    };

    /** How often the action ran: after show(), then after onAdClosed(), or after onAdFailed(). */
    private String runsThrough(int state, boolean available) {
        runs = 0;
        Interstitial shown = new Interstitial(state, available);
        shown.show(action);
        // The counter is not reset before onAdClosed, so afterClose is cumulative: "11" means one
        // run at show and none added at close.
        String afterShow = "" + runs;
        shown.onAdClosed();
        String afterClose = "" + runs;
        runs = 0;
        // The failure path uses a fresh instance so the close call above leaves no state on it.
        Interstitial failed = new Interstitial(state, available);
        failed.show(action);
        failed.onAdFailed();
        // The result joins three digits. For example, ON_CLOSE with an ad gives 0 at show, 1 after
        // close and 0 after failure, which is "010".
        return afterShow + afterClose + runs;
    }

    @Test
    public void showRunsActionOnceAtTheMomentItsStateNames() {
        assertEquals("111", runsThrough(AdState.BEFORE_SHOW, true));
        assertEquals("111", runsThrough(AdState.AFTER_SHOW, true));
        assertEquals("010", runsThrough(AdState.ON_CLOSE, true));
        assertEquals("011", runsThrough(AdState.ON_CLOSE_OR_FAIL, true));
        // Without an available ad, the action runs at show even for ON_CLOSE, and close does not
        // repeat it.
        assertEquals("111", runsThrough(AdState.ON_CLOSE, false));
        assertEquals("111", runsThrough(AdState.BEFORE_SHOW, false));
    }

    @Test
    public void pausedBroadcastRecordsOncePerRequestUntilUnregistered() {
        AudioItem earlier = AudioItem.CREATOR.createFromParcel(Parcel.obtain());
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        InterstitialHelperBase.localBroadcastManager = manager;
        InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
        manager.registerReceiver(InterstitialHelperBase.audioReceiver, new IntentFilter(""));
        Intent paused = new Intent("").putExtra("", "Paused");

        InterstitialHelperBase.audioPending = true;
        InterstitialHelperBase.lastAudioItem = earlier;
        // sendBroadcastSync delivers on this thread before returning, so the fields can be checked
        // right after. With a request pending, the paused status clears both fields.
        manager.sendBroadcastSync(paused);
        assertNull(InterstitialHelperBase.lastAudioItem);
        assertFalse(InterstitialHelperBase.audioPending);

        // audioPending is now false, so the same broadcast must leave the restored item in place.
        InterstitialHelperBase.lastAudioItem = earlier;
        manager.sendBroadcastSync(paused);
        assertSame(earlier, InterstitialHelperBase.lastAudioItem);

        InterstitialHelperBase.unregisterAudioReceiver();
        assertNull(InterstitialHelperBase.audioReceiver);
        // sendBroadcast returns false when no registered receiver matches, which shows the
        // receiver was removed from the manager.
        assertFalse(manager.sendBroadcast(paused));
    }
}
