/* Stand-in for Google Play Games services (not to be had here): a real-time room and its players. */
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

public class Room {
	public static final int ROOM_STATUS_INVITING = 0;
	public static final int ROOM_STATUS_ACTIVE = 3;

	private final String mRoomId;
	private final ArrayList<Participant> mParticipants;

	public Room(String roomId, ArrayList<Participant> participants) {
		mRoomId = roomId;
		mParticipants = participants;
	}

	public String getRoomId() {
		return mRoomId;
	}

	public ArrayList<Participant> getParticipants() {
		return mParticipants;
	}

	public String getParticipantId(String playerId) {
		for (Participant p : mParticipants) {
			if (p.getPlayerId().equals(playerId))
				return p.getParticipantId();
		}
		return null;
	}

	/**
	 * Only INVITING or ACTIVE here; Play Games also reports auto-matching and connecting.
	 */
	public int getStatus() {
		for (Participant p : mParticipants) {
			if (p.getStatus() != Participant.STATUS_JOINED)
				return ROOM_STATUS_INVITING;
		}
		return ROOM_STATUS_ACTIVE;
	}
}
