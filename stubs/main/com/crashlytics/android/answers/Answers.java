/* Stand-in for Answers, Fabric's analytics kit (not to be had here): does nothing. */
package com.crashlytics.android.answers;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {
}
