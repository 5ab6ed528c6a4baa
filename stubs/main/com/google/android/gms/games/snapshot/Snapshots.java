/*
 * Stand-in for Google Play Games services (not to be had here): the local player's saved games,
 * kept in memory as bytes by name.
 */
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.HashMap;
import java.util.Map;

public class Snapshots {
	/** The committed bytes of each saved game, by name. */
	public final Map<String, byte[]> saved = new HashMap<String, byte[]>();
	private final Map<String, Long> mModified = new HashMap<String, Long>();

	public static class OpenSnapshotResult extends Result {
		private final Snapshot mSnapshot;

		OpenSnapshotResult(int statusCode, Snapshot snapshot) {
			super(statusCode);
			mSnapshot = snapshot;
		}

		public Snapshot getSnapshot() {
			return mSnapshot;
		}

		/**
		 * This stub never reports a conflict, so there is never a conflicting saved game or
		 * conflict id; Play Games gives both when the status is STATUS_SNAPSHOT_CONFLICT.
		 */
		public Snapshot getConflictingSnapshot() {
			return null;
		}

		public String getConflictId() {
			return null;
		}
	}

	public static class CommitSnapshotResult extends Result {
		CommitSnapshotResult(int statusCode) {
			super(statusCode);
		}
	}

	public synchronized PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String name, boolean createIfNotFound) {
		OpenSnapshotResult result;
		if (saved.containsKey(name) || createIfNotFound) {
			byte[] data = saved.containsKey(name) ? saved.get(name) : new byte[0];
			Long modified = mModified.get(name);
			result = new OpenSnapshotResult(GamesStatusCodes.STATUS_OK,
					new Snapshot(name, data, modified == null ? 0 : modified));
		} else {
			result = new OpenSnapshotResult(GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND, null);
		}
		return new PendingResult<OpenSnapshotResult>(result);
	}

	public synchronized PendingResult<CommitSnapshotResult> commitAndClose(GoogleApiClient client, Snapshot snapshot,
			SnapshotMetadataChange metadataChange) {
		saved.put(snapshot.name, snapshot.getSnapshotContents().mData);
		mModified.put(snapshot.name, System.currentTimeMillis());
		return new PendingResult<CommitSnapshotResult>(new CommitSnapshotResult(GamesStatusCodes.STATUS_OK));
	}

	/** Closes an opened saved game without saving it; the stand-in holds none open. */
	public void discardAndClose(GoogleApiClient client, Snapshot snapshot) {
	}

	public PendingResult<OpenSnapshotResult> resolveConflict(GoogleApiClient client, String conflictId, Snapshot snapshot) {
		commitAndClose(client, snapshot, null);
		return open(client, snapshot.name, false);
	}
}
