/* Stand-in for Google Play Games services (not to be had here): an opened saved game. */
package com.google.android.gms.games.snapshot;

/**
 * Keeps a saved game's bytes and timestamp in memory; writeBytes stores a copy and always returns
 * true, unlike the library's, which can fail.
 */
public class Snapshot {
	final String name;
	private final Contents mContents = new Contents();
	private final Metadata mMetadata = new Metadata();

	Snapshot(String name, byte[] data, long lastModifiedTimestamp) {
		this.name = name;
		mContents.mData = data;
		mMetadata.mLastModifiedTimestamp = lastModifiedTimestamp;
	}

	public Contents getSnapshotContents() {
		return mContents;
	}

	public Metadata getMetadata() {
		return mMetadata;
	}

	public static class Contents {
		byte[] mData;

		public boolean writeBytes(byte[] content) {
			mData = content.clone();
			return true;
		}

		public byte[] readFully() throws java.io.IOException {
			return mData.clone();
		}
	}

	public static class Metadata {
		private long mLastModifiedTimestamp;

		public long getLastModifiedTimestamp() {
			return mLastModifiedTimestamp;
		}
	}
}
