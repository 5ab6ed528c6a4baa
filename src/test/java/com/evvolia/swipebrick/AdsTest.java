/*
 * Checks the ads as the game drives them through posted messages: the rewarded video's reported
 * calls, and the banner, middle and interstitial views.
 */
package com.evvolia.swipebrick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;

import java.util.Arrays;

public class AdsTest extends GameTestBase {
	@Test
	public void rewardedVideoRewardsThenLoadsTheNext() {
		launch();
		assertTrue(calls().contains("doneIntMessage 102 0 0 0"));
		calls().clear();
		post(swipebrickking.MSG_FREEADREQUEST, 0, 0);
		post(swipebrickking.MSG_SHOWFREEAD, 0, 0);
		// The expected order is the call with 119 and 10, then 102 again, as at launch.
		assertEquals(Arrays.asList("doneIntMessage 119 10 0 0", "doneIntMessage 102 0 0 0"), calls());
	}

	@Test
	public void bannerMiddleAndFullAdsShowAndHide() {
		launch();
		ViewGroup content = act.findViewById(android.R.id.content);
		// Ad views are added after the game's own content, banner first and middle second, which
		// fixes these indexes.
		View banner = content.getChildAt(1);
		View middle = content.getChildAt(2);
		// The banner sits 130/1280 of the screen height down. On a 1920-pixel screen that is 1920
		// * 130 / 1280 = 195.
		assertEquals(act.getResources().getDisplayMetrics().heightPixels * 130 / 1280,
				((FrameLayout.LayoutParams) banner.getLayoutParams()).topMargin);
		post(swipebrickking.MSG_HIDEAD, 0, 0);
		assertEquals(View.GONE, banner.getVisibility());
		post(swipebrickking.MSG_SHOWAD, 0, 0);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(View.GONE, middle.getVisibility());
		post(swipebrickking.MSG_SHOWMIDAD, 0, 0);
		assertEquals(View.VISIBLE, middle.getVisibility());
		post(swipebrickking.MSG_HIDEMIDAD, 0, 0);
		assertEquals(View.GONE, middle.getVisibility());
		post(swipebrickking.MSG_FULLAD, 0, 0);
		// Showing the loaded interstitial starts AdMob's own activity.
		assertEquals("com.google.android.gms.ads.AdActivity", nextStarted().getComponent().getClassName());
	}
}
