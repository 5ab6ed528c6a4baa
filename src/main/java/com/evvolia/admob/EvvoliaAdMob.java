package com.evvolia.admob;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The game's AdMob ads: a banner and a middle ad placed over the game's content, and a
 * full-screen interstitial.
 */
public class EvvoliaAdMob {
	private final Activity mActivity;
	private AdView mBannerView;
	private AdView mMiddleView;
	private InterstitialAd mInterstitialAd;

	public EvvoliaAdMob(Activity activity) {
		mActivity = activity;
	}

	/** A banner that stands topY units down a screen screenHeight units high. */
	public void createBannerAd(int gravity, String adUnitId, int topY, int screenHeight) {
		mBannerView = createAdView(AdSize.BANNER, gravity, adUnitId, null);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBannerView.getLayoutParams();
		params.topMargin = mActivity.getResources().getDisplayMetrics().heightPixels * topY / screenHeight;
		mBannerView.setLayoutParams(params);
	}

	/** A middle ad, hidden until asked for; a null request loads the default one. */
	public void createMiddleAd(AdSize adSize, int gravity, String adUnitId, AdRequest adRequest) {
		mMiddleView = createAdView(adSize, gravity, adUnitId, adRequest);
		mMiddleView.setVisibility(View.GONE);
	}

	private AdView createAdView(AdSize adSize, int gravity, String adUnitId, AdRequest adRequest) {
		AdView adView = new AdView(mActivity);
		adView.setAdSize(adSize);
		adView.setAdUnitId(adUnitId);
		mActivity.addContentView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
		adView.loadAd(adRequest != null ? adRequest : new AdRequest.Builder().build());
		return adView;
	}

	public void createFullAd(String adUnitId) {
		mInterstitialAd = new InterstitialAd(mActivity);
		mInterstitialAd.setAdUnitId(adUnitId);
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
	}

	public void bannerOnlyView(boolean show) {
		setVisible(mBannerView, show);
	}

	/** Shows or hides the banner and the middle ad; full shows the interstitial as well. */
	public void admobsView(boolean banner, boolean middle, boolean full) {
		setVisible(mBannerView, banner);
		setVisible(mMiddleView, middle);
		if (full)
			fullOnlyView();
	}

	/** Shows the interstitial when it is loaded, and loads the next. */
	public void fullOnlyView() {
		if (mInterstitialAd == null)
			return;
		if (mInterstitialAd.isLoaded())
			mInterstitialAd.show();
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
	}

	private static void setVisible(AdView adView, boolean show) {
		if (adView != null)
			adView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void pause() {
		for (AdView adView : new AdView[] { mBannerView, mMiddleView })
			if (adView != null)
				adView.pause();
	}

	public void resume() {
		for (AdView adView : new AdView[] { mBannerView, mMiddleView })
			if (adView != null)
				adView.resume();
	}

	/** Destroys the ads and takes their views off the content. */
	public void destroy() {
		for (AdView adView : new AdView[] { mBannerView, mMiddleView }) {
			if (adView == null)
				continue;
			adView.destroy();
			if (adView.getParent() != null)
				((ViewGroup) adView.getParent()).removeView(adView);
		}
		mBannerView = null;
		mMiddleView = null;
		mInterstitialAd = null;
	}
}
