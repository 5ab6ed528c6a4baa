/*
 * Stand-in for the Google Mobile Ads service (not to be had here): a rewarded video ad. A load
 * succeeds at once; showing it plays nothing, tells the listener that it was opened, started,
 * rewarded with the ad unit's amount and closed, and leaves it unloaded.
 */
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
	/** The reward that the ad unit is set up to give. */
	public static final int REWARD_AMOUNT = 10;

	private RewardedVideoAdListener mListener;
	private boolean mLoaded = false;

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		mListener = listener;
	}

	public void loadAd(String adUnitId, AdRequest request) {
		mLoaded = true;
		mListener.onRewardedVideoAdLoaded();
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void show() {
		mLoaded = false;
		mListener.onRewardedVideoAdOpened();
		mListener.onRewardedVideoStarted();
		mListener.onRewarded(new RewardItem(REWARD_AMOUNT));
		mListener.onRewardedVideoAdClosed();
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
		mListener = null;
	}
}
