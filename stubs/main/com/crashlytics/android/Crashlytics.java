/* Stand-in for Crashlytics, Fabric's crash-report kit (not to be had here): does nothing. */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
