/* Stand-in for the Google Mobile Ads service (not to be had here): a rewarded video's reward. */
package com.google.android.gms.ads.reward;

public class RewardItem {
	private final int mAmount;

	public RewardItem(int amount) {
		mAmount = amount;
	}

	public int getAmount() {
		return mAmount;
	}
}
