/* Stand-in for Google Play Games services (not to be had here): a player in a room. */
package com.google.android.gms.games.multiplayer;

public class Participant {
	public static final int STATUS_INVITED = 1;
	public static final int STATUS_JOINED = 2;

	private final String mParticipantId;
	private final String mPlayerId;
	private final String mDisplayName;
	private final int mStatus;

	public Participant(String participantId, String playerId, String displayName, int status) {
		mParticipantId = participantId;
		mPlayerId = playerId;
		mDisplayName = displayName;
		mStatus = status;
	}

	public String getParticipantId() {
		return mParticipantId;
	}

	public String getPlayerId() {
		return mPlayerId;
	}

	public String getDisplayName() {
		return mDisplayName;
	}

	public int getStatus() {
		return mStatus;
	}
}
