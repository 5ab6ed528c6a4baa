/*
 * Stand-in for BaseGameActivity of Google's Play Games sample helper library (BaseGameUtils, not
 * to be had here), with only what its subclass uses. As the sample's helper does, it connects on
 * start (here sign-in succeeds at once as the local player) until the player signs out, and
 * tells the subclass through its listener calls. It extends the engine's Activity.
 */
package com.google.example.games.basegameutils;

import com.google.android.gms.common.api.GoogleApiClient;

import org.cocos2dx.lib.Cocos2dxActivity;

public abstract class BaseGameActivity extends Cocos2dxActivity {
	protected int mRequestedClients = 1;
	private final GoogleApiClient mGoogleApiClient = new GoogleApiClient();
	private boolean mConnectOnStart = true;

	protected void setRequestedClients(int requestedClients) {
		mRequestedClients = requestedClients;
	}

	public GoogleApiClient getApiClient() {
		return mGoogleApiClient;
	}

	public boolean isSignedIn() {
		return mGoogleApiClient.isConnected();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (mConnectOnStart) {
			connect();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		mGoogleApiClient.disconnect();
	}

	public void beginUserInitiatedSignIn() {
		mConnectOnStart = true;
		connect();
	}

	public void signOut() {
		if (!isSignedIn()) {
			return;
		}
		mConnectOnStart = false;
		mGoogleApiClient.disconnect();
		onSignOutSucceeded();
	}

	private void connect() {
		mGoogleApiClient.connect();
		onSignInSucceeded();
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();

	public abstract void onSignOutSucceeded();
}
