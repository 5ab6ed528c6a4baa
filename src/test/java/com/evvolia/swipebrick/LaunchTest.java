/*
 * Checks what the game does on launch and for simple handler messages. On launch it reports the
 * Play nation plus country and language codes, keeps the screen on, and creates the ad and billing
 * helpers. Store, review, developer, Facebook and share messages must each start an intent with
 * the expected URI. Toast and version messages must show the stored text and report the package's
 * version code.
 */
package com.evvolia.swipebrick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

public class LaunchTest extends GameTestBase {
	@Test
	public void launchTellsNationCountryAndLanguageAndStartsServices() {
		// With no network country set, the game reports nation "zz" and codes 0 and 0.
		launch();
		assertTrue(calls().containsAll(java.util.Arrays.asList(
				"doneGooPlayNation zz", "doneCountryCode 0", "doneLangageCode 0")));
		// Checks the single FLAG_KEEP_SCREEN_ON bit of the window flags.
		assertTrue((act.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertNotNull(act.myAdmob);
		assertNotNull(swipebrickking.mHelper);
		assertTrue(told("doneIntMessage 102 ")); // rewarded ad loaded
	}

	@Test
	public void networkCountryAndLocaleChooseTheCodes() {
		// The default locale is process-wide, so it is restored in finally to keep other tests
		// unaffected.
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.JAPAN);
		try {
			// buildActivity without setup creates the activity but does not run its lifecycle.
			// That allows the network country to be set before launch code reads it. With "kr" and
			// Locale.JAPAN the game reports "kr", country code 1 and language code 2.
			controller = Robolectric.buildActivity(swipebrickking.class);
			shadowOf((TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE))
					.setNetworkCountryIso("kr");
			controller.setup();
		} finally {
			Locale.setDefault(locale);
		}
		assertTrue(calls().containsAll(java.util.Arrays.asList(
				"doneGooPlayNation kr", "doneCountryCode 1", "doneLangageCode 2")));
	}

	@Test
	public void storeAndLinkMessagesStartTheirIntents() {
		launch();
		// mstrPid is the package that MSG_MOREGAMES links to.
		act.mstrPid = "com.example.game";
		post(swipebrickking.MSG_MOREGAMES, 0, 0);
		assertEquals("market://details?id=com.example.game", nextStarted().getDataString());
		// m_nMarketKind is static and outlives this test, so it is reset to 4 in finally. The
		// value 1 switches the link to the tstore scheme.
		swipebrickking.m_nMarketKind = 1;
		try {
			post(swipebrickking.MSG_MOREGAMES, 0, 0);
		} finally {
			swipebrickking.m_nMarketKind = 4;
		}
		assertTrue(nextStarted().getDataString().startsWith("tstore://PRODUCT_VIEW/com.example.game"));
		post(swipebrickking.MSG_REVIEW, 0, 0);
		assertEquals("market://details?id=" + act.getPackageName(), nextStarted().getDataString());
		post(swipebrickking.MSG_RECOMMAND, 0, 0);
		assertTrue(nextStarted().getDataString().contains("/store/apps/developer?id="));
		post(swipebrickking.MSG_FACEBOOK_LINK, 0, 0);
		assertTrue(nextStarted().getDataString().startsWith("https://www.facebook.com/"));
		post(swipebrickking.MSG_SHARELINK, 0, 0);
		// The started intent carries the ACTION_SEND intent in EXTRA_INTENT, as a chooser does.
		// Its text holds the package name.
		Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(act.getPackageName()));
	}

	@Test
	public void toastAndVersion() throws Exception {
		launch();
		// mStrToast is read when MSG_TOAST is handled, so it must be set before posting.
		act.mStrToast = "Stage clear";
		post(swipebrickking.MSG_TOAST, 0, 0);
		assertEquals("Stage clear", ShadowToast.getTextOfLatestToast());
		post(swipebrickking.MSG_VER, 0, 0);
		assertTrue(calls().contains("doneVerCode " + act.getPackageManager()
				.getPackageInfo(act.getPackageName(), 0).versionCode));
	}
}
