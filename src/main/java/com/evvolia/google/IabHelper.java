/*
 * Wraps Google Play in-app billing for one-time items. startSetup binds the billing service
 * asynchronously and keeps it only when billing is supported. launchPurchaseFlow opens Play's
 * purchase screen, and the host activity must then pass its activity result to
 * handleActivityResult. Only one purchase, inventory query or consumption can be in progress at a
 * time, guarded by a shared flag. dispose unbinds the service, and answers that arrive after
 * dispose are dropped.
 */
package com.evvolia.google;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Buys the game's in-app items through Google Play's in-app billing service (API version 3).
 * Setup binds the service; with no billing service on the device, setup fails and nothing can be
 * bought. Queries and consumptions run on a thread of their own and answer on the main thread.
 */
public class IabHelper {
	/**
	 * Zero and three are codes from the billing service. The negative codes are the helper's own,
	 * and they share the same int space that IabResult checks against zero.
	 */
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_USER_CANCELLED = -1005;

	static final int API_VERSION = 3;
	static final String ITEM_TYPE_INAPP = "inapp";

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public static class IabAsyncInProgressException extends Exception {
		public IabAsyncInProgressException(String message) {
			super(message);
		}
	}

	private final Context mContext;
	// sent with each purchase as its developer payload
	private final String mGameId;
	// CHARGE_GAME or FREE_GAME
	private final String mGameKind;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mDebugLog = false;
	private boolean mDisposed = false;
	/**
	 * Read and written only under this object's lock, in flagStartAsync, flagEndAsync and dispose.
	 * It is what stops a second operation from starting while one is running.
	 */
	private boolean mAsyncInProgress = false;
	private String mAsyncOperation = "";
	/**
	 * Stays null until setup succeeds, and becomes null again on a failed support check, on
	 * disconnect or on dispose. launchPurchaseFlow tests it before doing anything.
	 */
	private IInAppBillingService mService;
	private ServiceConnection mServiceConn;
	/**
	 * The request code and the listener of the one purchase that is waiting for its result.
	 * handleActivityResult matches incoming results against both.
	 */
	private int mRequestCode;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public IabHelper(Context context, String gameId, String gameKind) {
		// Keeps the application context, so the service binding is not tied to the activity that
		// created the helper.
		mContext = context.getApplicationContext();
		mGameId = gameId;
		mGameKind = gameKind;
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		logDebug("Starting in-app billing setup, game " + mGameId + " kind " + mGameKind);
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		// When no service answers the bind intent, the listener is called before startSetup
		// returns, and nothing is bound.
		if (mContext.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()) {
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
					"Billing service unavailable on device."));
			return;
		}
		mServiceConn = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// A connection that arrives after dispose is ignored, and the setup listener is
				// never called.
				if (mDisposed) return;
				mService = IInAppBillingService.Stub.asInterface(service);
				int response = BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
				try {
					if (mService != null)
						response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
				} catch (RemoteException e) {
					response = IABHELPER_REMOTE_EXCEPTION;
				}
				// Any response other than OK leaves the service unset, so later purchases report
				// billing as unavailable instead of calling a service that cannot bill.
				if (response != BILLING_RESPONSE_RESULT_OK)
					mService = null;
				listener.onIabSetupFinished(new IabResult(response, "Setting up in-app billing."));
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				mService = null;
			}
		};
		// Binding completes later. The setup listener runs from onServiceConnected, not from here.
		mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
	}

	public void dispose() throws IabAsyncInProgressException {
		// Disposing is refused while an operation runs. Once disposed, answer() drops any listener
		// calls that are still pending.
		synchronized (this) {
			if (mAsyncInProgress)
				throw new IabAsyncInProgressException("Can't dispose because an async operation ("
						+ mAsyncOperation + ") is in progress.");
		}
		mDisposed = true;
		if (mServiceConn != null)
			mContext.unbindService(mServiceConn);
		mServiceConn = null;
		mService = null;
		mPurchaseListener = null;
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener) throws IabAsyncInProgressException {
		// Without a service, the purchase fails at once and the async flag is never set.
		if (mService == null) {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
					"In-app billing is not set up."), null);
			return;
		}
		flagStartAsync("launchPurchaseFlow");
		try {
			Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku,
					ITEM_TYPE_INAPP, mGameId);
			int response = buyIntentBundle.getInt("RESPONSE_CODE");
			if (response != BILLING_RESPONSE_RESULT_OK) {
				// The flag is cleared before the listener runs, so the listener can start another
				// operation.
				flagEndAsync();
				listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy " + sku), null);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			// These are stored before the screen starts, because its result returns only through
			// the activity, which must forward it to handleActivityResult.
			mRequestCode = requestCode;
			mPurchaseListener = listener;
			act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (RemoteException | IntentSender.SendIntentException e) {
			flagEndAsync();
			mPurchaseListener = null;
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "Failed to send the buy intent."),
					null);
		}
	}

	/** Takes the result of the purchase screen; returns whether the result was its own. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// A foreign request code, or no purchase waiting, returns false so the caller can handle
		// the result itself.
		if (requestCode != mRequestCode || mPurchaseListener == null)
			return false;
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		mPurchaseListener = null;
		flagEndAsync();
		// A missing RESPONSE_CODE extra counts as OK. For example, a RESULT_CANCELED with no code
		// becomes OK here, and the next step turns it into -1005, user cancelled.
		int response = data == null ? IABHELPER_BAD_RESPONSE
				: data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
		if (resultCode != Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK)
			response = IABHELPER_USER_CANCELLED;
		if (response == BILLING_RESPONSE_RESULT_OK) {
			try {
				// Purchase data that is missing or malformed lands in the catch and is reported as
				// a bad response.
				Purchase purchase = new Purchase(data.getStringExtra("INAPP_PURCHASE_DATA"));
				listener.onIabPurchaseFinished(new IabResult(response, "Success"), purchase);
				return true;
			} catch (JSONException | NullPointerException e) {
				response = IABHELPER_BAD_RESPONSE;
			}
		}
		logDebug("Purchase failed, response " + response);
		listener.onIabPurchaseFinished(new IabResult(response, "Problem purchasing item."), null);
		return true;
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
		queryInventoryAsync(false, null, null, listener);
	}

	public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreItemSkus,
			final List<String> moreSubsSkus, final QueryInventoryFinishedListener listener)
			throws IabAsyncInProgressException {
		// The flag is set on the caller's thread, so a second call throws before any thread is
		// started.
		flagStartAsync("refresh inventory");
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Inventory inventory = new Inventory();
				IabResult result;
				try {
					result = queryInventory(inventory, querySkuDetails, moreItemSkus);
				} catch (RemoteException | JSONException | RuntimeException e) {
					result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Error refreshing inventory: " + e);
				}
				final IabResult queryResult = result;
				answer(new Runnable() {
					@Override
					public void run() {
						listener.onQueryInventoryFinished(queryResult, inventory);
					}
				});
			}
		}).start();
	}

	private IabResult queryInventory(Inventory inventory, boolean querySkuDetails, List<String> moreItemSkus)
			throws RemoteException, JSONException {
		String packageName = mContext.getPackageName();
		String continueToken = null;
		// The service returns purchases in pages. The loop follows the continuation token until it
		// is null, and the inventory keeps one purchase per SKU.
		do {
			Bundle owned = mService.getPurchases(API_VERSION, packageName, ITEM_TYPE_INAPP, continueToken);
			int response = owned.getInt("RESPONSE_CODE");
			if (response != BILLING_RESPONSE_RESULT_OK)
				return new IabResult(response, "Error refreshing inventory.");
			for (String purchaseData : owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST"))
				inventory.addPurchase(new Purchase(purchaseData));
			continueToken = owned.getString("INAPP_CONTINUATION_TOKEN");
		} while (continueToken != null);

		// Item details are fetched only when they are requested and a SKU list is given.
		if (querySkuDetails && moreItemSkus != null) {
			Bundle query = new Bundle();
			query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(moreItemSkus));
			Bundle details = mService.getSkuDetails(API_VERSION, packageName, ITEM_TYPE_INAPP, query);
			int response = details.getInt("RESPONSE_CODE");
			if (response != BILLING_RESPONSE_RESULT_OK)
				return new IabResult(response, "Error querying item details.");
			for (String json : details.getStringArrayList("DETAILS_LIST"))
				inventory.addSkuDetails(new org.json.JSONObject(json).getString("productId"), json);
		}
		return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener)
			throws IabAsyncInProgressException {
		flagStartAsync("consume");
		new Thread(new Runnable() {
			@Override
			public void run() {
				int response;
				try {
					// The purchase is consumed by its token. Any failure becomes -1001.
					response = mService.consumePurchase(API_VERSION, mContext.getPackageName(), purchase.getToken());
				} catch (RemoteException | RuntimeException e) {
					response = IABHELPER_REMOTE_EXCEPTION;
				}
				final IabResult result = new IabResult(response, "Consuming " + purchase.getSku());
				answer(new Runnable() {
					@Override
					public void run() {
						listener.onConsumeFinished(purchase, result);
					}
				});
			}
		}).start();
	}

	// Ends the async operation and runs its listener on the main thread, unless disposed by then.
	private void answer(final Runnable listenerCall) {
		// The flag is cleared on the worker thread before the post, so a new operation may begin
		// before this listener runs.
		flagEndAsync();
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// mDisposed is checked when the posted call runs on the main thread, not when it
				// was posted.
				if (!mDisposed)
					listenerCall.run();
			}
		});
	}

	/**
	 * Being synchronized makes the check and the set one step across threads, so two callers
	 * cannot both start.
	 */
	private synchronized void flagStartAsync(String operation) throws IabAsyncInProgressException {
		if (mAsyncInProgress)
			throw new IabAsyncInProgressException("Can't start async operation (" + operation
					+ ") because another async operation (" + mAsyncOperation + ") is in progress.");
		mAsyncOperation = operation;
		mAsyncInProgress = true;
		logDebug("Starting async operation: " + operation);
	}

	private synchronized void flagEndAsync() {
		mAsyncInProgress = false;
	}

	private void logDebug(String msg) {
		if (mDebugLog)
			Log.d("IabHelper", msg);
	}
}
