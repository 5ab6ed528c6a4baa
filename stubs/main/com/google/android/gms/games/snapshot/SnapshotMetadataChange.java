/* Stand-in for Google Play Games services (not to be had here): a saved game's new metadata. */
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {
	public static class Builder {
		public SnapshotMetadataChange build() {
			return new SnapshotMetadataChange();
		}
	}
}
