/* Stand-in for Google Play Games services (not to be had here): result codes of its screens. */
package com.google.android.gms.games;

public final class GamesActivityResultCodes {
	public static final int RESULT_LEFT_ROOM = 10005;
}
