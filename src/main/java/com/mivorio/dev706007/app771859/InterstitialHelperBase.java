package com.mivorio.dev706007.app771859;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.util.ArrayList;

/**
 * Base for interstitial helpers. show() stores an action, and getState() decides whether it runs
 * before showing, after close, or also on failure.
 */
public abstract class InterstitialHelperBase {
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
	 * Removes the receiver's records for each of its actions, and drops an action's list once it
	 * is empty. localBroadcastManager must be set whenever audioReceiver is.
	 */
	static void unregisterAudioReceiver() {
		if(audioReceiver != null) {
			try {
				LocalBroadcastManager manager = localBroadcastManager;
				AudioServiceReceiver receiver = audioReceiver;
				synchronized (manager.a) {
					ArrayList<LocalBroadcastManager.ReceiverRecord> records = manager.a.remove(receiver);
					if (records != null) {
						for (int i = records.size() - 1; i >= 0; i--) {
							LocalBroadcastManager.ReceiverRecord record = records.get(i);
							record.c = true;
							for (int j = 0; j < record.a.countActions(); j++) {
								String action = record.a.getAction(j);
								ArrayList<LocalBroadcastManager.ReceiverRecord> receivers = manager.b.get(action);
								if (receivers != null) {
									// Walking backwards keeps the indices not yet visited valid as
									// entries are removed.
									for (int k = receivers.size() - 1; k >= 0; k--) {
										LocalBroadcastManager.ReceiverRecord other = receivers.get(k);
										if (other.b == receiver) {
											other.c = true;
											receivers.remove(k);
										}
									}
									if (receivers.size() <= 0) {
										manager.b.remove(action);
									}
								}
							}
						}
					}
				}
			} catch (java.lang.IllegalArgumentException e) {
				Log.e("InterstitialHelperBase", "IllegalArgumentException calling unRegisterReceiver: " + e.getMessage());
				e.printStackTrace();
			}
			// The field is cleared even after an exception, so a second call does nothing.
			audioReceiver = null;
		}
	}

	protected void onDismissed() { }

	/**
	 * Returns whether an ad was available. The action runs immediately when no ad is available or
	 * the state is AFTER_SHOW.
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
		if(getState() == AdState.ON_CLOSE || getState() == AdState.ON_CLOSE_OR_FAIL) {
			runPendingAction();
		}
		AdManager.onInterstitialDone();
	}

	protected final void onAdFailed() {
		// Only ON_CLOSE_OR_FAIL runs the action on failure, whereas onAdClosed also runs it for
		// ON_CLOSE.
		if(getState() == AdState.ON_CLOSE_OR_FAIL) {
			runPendingAction();
		}
		AdManager.onInterstitialDone();
	}

	private void runPendingAction() {
		if(this.pendingAction != null) {
			this.pendingAction.run();
			// Clearing the action means it runs at most once per show, even if BEFORE_SHOW is
			// followed by an unavailable ad.
			this.pendingAction = null;
		}
	}

	public static class AudioServiceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent != null) {
				String action = intent.getAction();
				if("".equals(action)) {
					PlaybackStates.PlaybackState playState;
					String stateExtra = intent.getStringExtra("");

					playState = PlaybackStates.PlaybackState.valueOf(stateExtra);

					switch(playState) {
						case Preparing:
							break;
						case Paused:
							// The item is recorded only once for each pending request.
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
