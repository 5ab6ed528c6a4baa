/* Stand-in for Google Play services (not to be had here). */
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
	void onResult(R result);
}
