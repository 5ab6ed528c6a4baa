/*
 * Stand-in for Google Play Games services (not to be had here): real-time rooms of the local
 * player, kept in memory. Creating, joining and leaving answer the room's RoomUpdateListener at
 * once; no opponent joins by itself and nothing is sent over a network.
 */
package com.google.android.gms.games.multiplayer.realtime;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealTimeMultiplayer {
	/** The rooms that the local player is in, by room id. */
	public final Map<String, Room> rooms = new LinkedHashMap<String, Room>();
	/** Each reliable message sent, as "roomId recipientParticipantId [bytes]". */
	public final List<String> sent = new ArrayList<String>();
	private int mRoomCount = 0;

	public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers) {
		return new Intent("com.google.android.gms.games.SELECT_OPPONENTS");
	}

	public Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipantsToStart) {
		return new Intent("com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM")
				.putExtra("room_id", room.getRoomId());
	}

	public void create(GoogleApiClient client, RoomConfig config) {
		Room room = enter("room" + (++mRoomCount));
		for (String playerId : config.invitedPlayerIds) {
			room.getParticipants().add(new Participant("p_" + playerId, playerId, playerId, Participant.STATUS_INVITED));
		}
		config.roomUpdateListener.onRoomCreated(GamesStatusCodes.STATUS_OK, room);
	}

	/** An invitation stands for the room it invites to, under the same id. */
	public void join(GoogleApiClient client, RoomConfig config) {
		config.roomUpdateListener.onJoinedRoom(GamesStatusCodes.STATUS_OK, enter(config.invitationId));
	}

	private Room enter(String roomId) {
		String playerId = Games.Players.getCurrentPlayerId(null);
		ArrayList<Participant> participants = new ArrayList<Participant>();
		participants.add(new Participant("p_" + playerId, playerId, playerId, Participant.STATUS_JOINED));
		Room room = new Room(roomId, participants);
		rooms.put(roomId, room);
		return room;
	}

	public void leave(GoogleApiClient client, RoomUpdateListener listener, String roomId) {
		rooms.remove(roomId);
		listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId);
	}

	public void sendReliableMessage(GoogleApiClient client, Object callback, byte[] messageData,
			String roomId, String recipientParticipantId) {
		sent.add(roomId + " " + recipientParticipantId + " " + Arrays.toString(messageData));
	}
}
