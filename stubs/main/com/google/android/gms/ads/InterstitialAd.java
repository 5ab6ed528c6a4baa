/*
 * Stand-in for the Google Mobile Ads service (not to be had here): a full-screen ad; a load
 * succeeds at once, and showing it starts the ad's Activity, as the service does.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;

public class InterstitialAd {
	private final Context mContext;
	private String mAdUnitId;
	private boolean mLoaded = false;

	public InterstitialAd(Context context) {
		mContext = context;
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		mLoaded = true;
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void show() {
		mLoaded = false;
		mContext.startActivity(new Intent().setClassName(mContext, "com.google.android.gms.ads.AdActivity")
				.putExtra("ad_unit_id", mAdUnitId));
	}
}
