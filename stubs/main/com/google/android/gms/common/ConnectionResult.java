/* Stand-in for Google Play services (not to be had here): the outcome of a failed connection. */
package com.google.android.gms.common;

public class ConnectionResult {
}
