/* Stand-in for the Google Mobile Ads service (not to be had here). */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
	void onRewardedVideoAdLoaded();

	void onRewardedVideoAdOpened();

	void onRewardedVideoStarted();

	void onRewarded(RewardItem reward);

	void onRewardedVideoAdClosed();
}
