/* Stand-in for Google Play Games services (not to be had here): how to create or join a room. */
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import com.google.android.gms.games.multiplayer.Multiplayer;

import java.util.ArrayList;

public final class RoomConfig {
	RoomUpdateListener roomUpdateListener;
	RealTimeMessageReceivedListener messageReceivedListener;
	RoomStatusUpdateListener roomStatusUpdateListener;
	Bundle autoMatchCriteria;
	String invitationId;
	final ArrayList<String> invitedPlayerIds = new ArrayList<String>();

	public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
		Bundle criteria = new Bundle();
		criteria.putInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, minAutoMatchPlayers);
		criteria.putInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, maxAutoMatchPlayers);
		criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
		return criteria;
	}

	public static Builder builder(RoomUpdateListener listener) {
		Builder builder = new Builder();
		builder.mConfig.roomUpdateListener = listener;
		return builder;
	}

	public static final class Builder {
		private final RoomConfig mConfig = new RoomConfig();

		public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
			mConfig.messageReceivedListener = listener;
			return this;
		}

		public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
			mConfig.roomStatusUpdateListener = listener;
			return this;
		}

		public Builder setAutoMatchCriteria(Bundle criteria) {
			mConfig.autoMatchCriteria = criteria;
			return this;
		}

		public Builder setInvitationIdToAccept(String invitationId) {
			mConfig.invitationId = invitationId;
			return this;
		}

		public Builder addPlayersToInvite(ArrayList<String> playerIds) {
			mConfig.invitedPlayerIds.addAll(playerIds);
			return this;
		}

		/**
		 * Returns the same RoomConfig that this builder fills, so setter calls made after build()
		 * still change it; the Play Games builder instead makes a separate config when it builds.
		 */
		public RoomConfig build() {
			return mConfig;
		}
	}
}
