/*
 * Runs the game's in-app purchase flow against a billing service that the test binds in-process
 * through Robolectric's package manager. Each test launches the game and drives it through the
 * handler, an activity result or a broadcast. It then checks four things: the intent-sender
 * request, the calls the service recorded in billingCalls, the alert dialog, and what the game was
 * told. The service answers every call with success and owns nothing. Without it, a charge starts
 * no purchase at all.
 */
package com.evvolia.swipebrick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.evvolia.google.IabBroadcastReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

public class BillingTest extends GameTestBase {
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Each service call is appended here as text, in call order: "buy <sku>", "purchases" or
	 * "consume <token>". Tests match or count these entries.
	 */
	final ArrayList<String> billingCalls = new ArrayList<String>();

	/** Google Play's billing service, registered on the device by the test alone. */
	final IInAppBillingService.Stub service = new IInAppBillingService.Stub() {
		// Every reply starts as RESPONSE_CODE 0 with empty purchase and details lists, so
		// inventory queries find nothing owned or priced.
		Bundle ok() {
			Bundle bundle = new Bundle();
			bundle.putInt("RESPONSE_CODE", 0);
			bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
			bundle.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
			return bundle;
		}

		// Returning 0 reports billing as supported for any API version and type.
		public int isBillingSupported(int apiVersion, String packageName, String type) {
			return 0;
		}

		public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
			return ok();
		}

		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
			billingCalls.add("buy " + sku);
			Bundle bundle = ok();
			// The PendingIntent only has to exist for the game to launch it. That launch is what
			// Shadow records as the last intent-sender request. FLAG_IMMUTABLE is set because
			// newer Android versions reject a PendingIntent without a mutability flag.
			bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(app, 0, new Intent("buy"), PendingIntent.FLAG_IMMUTABLE));
			return bundle;
		}

		public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
			billingCalls.add("purchases");
			return ok();
		}

		public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
			billingCalls.add("consume " + purchaseToken);
			return 0;
		}
	};

	/**
	 * Both registrations must happen before launch(), because setup binds the service while the
	 * activity is created. The ResolveInfo makes the Play Store BIND intent resolve to a service.
	 * The component mapping hands this stub back when the game binds it. The final await polls for
	 * the "Log 13" entry under tag "msg", so the background setup has posted back before the test
	 * continues.
	 */
	void launchWithBillingService() throws Exception {
		ResolveInfo info = new ResolveInfo();
		info.serviceInfo = new ServiceInfo();
		info.serviceInfo.packageName = "com.android.vending";
		info.serviceInfo.name = "BillingService";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), info);
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName("com.android.vending", "BillingService"), service);
		launch();
		await(() -> ShadowLog.getLogsForTag("msg").stream().anyMatch(log -> log.msg.equals("Log 13")));
	}

	/**
	 * True while any registered receiver is an IabBroadcastReceiver. Exit must remove it.
	 */
	boolean receiverRegistered() {
		return shadowOf(app).getRegisteredReceivers().stream()
				.anyMatch(wrapper -> wrapper.broadcastReceiver instanceof IabBroadcastReceiver);
	}

	@Test
	public void withNoBillingServiceNothingIsCharged() {
		launch();
		// No service is registered here, so a charge must start no intent sender and never report
		// "doneIntMessage 122".
		post(swipebrickking.MSG_CHARGE, 0, 0);
		assertNull(shadowOf(act).getLastIntentSenderRequest());
		assertFalse(told("doneIntMessage 122 "));
	}

	@Test
	public void paidPurchaseIsConsumedAndCharged() throws Exception {
		launchWithBillingService();
		// arg1 2 leads the service to get "buy swipebrick_ruby_10000". The same 2 comes back first
		// in the final "doneIntMessage 122 2 0 0".
		post(swipebrickking.MSG_CHARGE, 2, 0);
		assertEquals(swipebrickking.RC_REQUEST, shadowOf(act).getLastIntentSenderRequest().requestCode);
		// The purchase JSON's purchaseToken t1 is the token the later consume call must carry.
		act.onActivityResult(swipebrickking.RC_REQUEST, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
				.putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"swipebrick_ruby_10000\",\"purchaseToken\":\"t1\"}"));
		// Consuming runs off the main thread and posts back, so this waits instead of asserting at
		// once.
		await(() -> calls().contains("doneIntMessage 122 2 0 0"));
		assertTrue(billingCalls.containsAll(java.util.Arrays.asList("buy swipebrick_ruby_10000", "consume t1")));
	}

	@Test
	public void failedPurchaseIsShown() throws Exception {
		launchWithBillingService();
		post(swipebrickking.MSG_CHARGE, 0, 0);
		// A cancelled result with null data must show the failure dialog and report no charge.
		act.onActivityResult(swipebrickking.RC_REQUEST, Activity.RESULT_CANCELED, null);
		assertEquals("Failed to purchase the item",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(told("doneIntMessage 122 "));
	}

	@Test
	public void purchasesUpdatedQueriesTheInventoryAgain() throws Exception {
		launchWithBillingService();
		// Launch queries purchases exactly once. The PURCHASES_UPDATED broadcast, received by the
		// registered receiver, must trigger a second query, which runs in the background.
		assertEquals(1, billingCalls.stream().filter("purchases"::equals).count());
		app.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
		await(() -> billingCalls.stream().filter("purchases"::equals).count() == 2);
	}

	@Test
	public void exitDestroysAdsDisposesBillingAndUnregistersItsReceiver() throws Exception {
		launchWithBillingService();
		assertTrue(receiverRegistered());
		// post() idles the looper, so exit has fully run before these checks. After exit the
		// helper is null, the receiver is gone, and the content root holds a single child.
		post(swipebrickking.MSG_EXIT, 0, 0);
		assertNull(swipebrickking.mHelper);
		assertFalse(receiverRegistered());
		assertEquals(1, ((android.view.ViewGroup) act.findViewById(android.R.id.content)).getChildCount());
	}
}
