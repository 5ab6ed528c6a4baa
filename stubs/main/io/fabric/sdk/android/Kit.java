/* Stand-in for Fabric's crash-report service (not to be had here): a kit that does nothing. */
package io.fabric.sdk.android;

public abstract class Kit {
}
