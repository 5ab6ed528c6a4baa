/* Stand-in for Fabric's crash-report service (not to be had here): starts no kit, sends nothing. */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
	public static void with(Context context, Kit... kits) {
	}
}
