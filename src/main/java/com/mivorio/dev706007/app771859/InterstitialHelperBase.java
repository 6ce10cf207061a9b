/*
 * Base for interstitial ad helpers. Subclasses load and show the ad and report a state code, while
 * this class decides when to run the caller's follow-up action. show stores the action, then runs
 * it at once, after the ad closes, or after a close or a failure, depending on getState. Those
 * paths notify AdManager that the interstitial is done. Static fields hold audio state that
 * AudioServiceReceiver updates from local broadcasts.
 */
package com.mivorio.dev706007.app771859;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

public abstract class InterstitialHelperBase {
	/**
	 * While true, the next Paused broadcast stores its item in lastAudioItem and clears this flag.
	 */
	static boolean audioPending;
	static AudioItem lastAudioItem;
	static Context appContext = null;
	private Runnable pendingAction;
	boolean enabled = true;
	static LocalBroadcastManager localBroadcastManager = null;
	static AudioServiceReceiver audioReceiver = null;

	protected abstract boolean isReady();
	protected abstract boolean isDismissed();
	protected abstract void loadAd();
	protected abstract boolean tryShow(Activity activity);
	protected abstract boolean isAdAvailable();
	protected abstract int getState();

	/**
	 * Detaches the receiver from localBroadcastManager, which must be set whenever audioReceiver is.
	 */
	static void unregisterAudioReceiver() {
		if(audioReceiver != null) {
			try {
				localBroadcastManager.unregisterReceiver(audioReceiver);
			} catch (java.lang.IllegalArgumentException e) {
				Log.e("InterstitialHelperBase", "IllegalArgumentException calling unRegisterReceiver: " + e.getMessage());
				e.printStackTrace();
			}
			audioReceiver = null;
		}
	}

	protected void onDismissed() { }

	/**
	 * Returns whether an ad was available. With BEFORE_SHOW, the action runs before any ad; with
	 * no ad or AFTER_SHOW, it runs now as well.
	 */
	public final boolean show(Runnable nextAction) {
		pendingAction = nextAction;
		if(getState() == AdState.BEFORE_SHOW) {
			runPendingAction();
			AdManager.onInterstitialDone();
		}
		boolean ready = isAdAvailable();
		if(!ready || getState() == AdState.AFTER_SHOW) {
			runPendingAction();
			AdManager.onInterstitialDone();
		}
		return ready;
	}

	protected final void onAdClosed() {
		// On close, the action runs only for ON_CLOSE and ON_CLOSE_OR_FAIL states, but AdManager
		// is told the interstitial is done in every state.
		if(getState() == AdState.ON_CLOSE || getState() == AdState.ON_CLOSE_OR_FAIL) {
			runPendingAction();
		}
		AdManager.onInterstitialDone();
	}

	protected final void onAdFailed() {
		if(getState() == AdState.ON_CLOSE_OR_FAIL) {
			runPendingAction();
		}
		AdManager.onInterstitialDone();
	}

	private void runPendingAction() {
		if(this.pendingAction != null) {
			// The action is cleared after it runs, so one show call runs it at most once.
			this.pendingAction.run();
			this.pendingAction = null;
		}
	}

	public static class AudioServiceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent != null) {
				String action = intent.getAction();
				if("".equals(action)) {
					String stateExtra = intent.getStringExtra("");

					PlayerStates.PlayerState playState = PlayerStates.PlayerState.valueOf(stateExtra);

					switch(playState) {
						case Preparing:
							break;
						case Paused:
							if(audioPending) {
								lastAudioItem = intent.getParcelableExtra("");
								audioPending = false;
							}
							break;
						case Playing:
							break;
						case Stopped:
							break;
					}
				}
			}
		}
	}
}
