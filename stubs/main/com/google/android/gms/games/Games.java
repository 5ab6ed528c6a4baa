/*
 * Stand-in for Google Play Games services (not to be had here): the games service of one local
 * player, kept in memory with no server behind it. Its screens are Intents that the caller
 * starts for a result; what an opponent or a screen does, the caller's own listeners are told.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.snapshot.Snapshots;

import java.util.HashMap;
import java.util.Map;

public final class Games {
	public static final String EXTRA_PLAYER_IDS = "player_ids";

	public static final RealTimeMultiplayer RealTimeMultiplayer = new RealTimeMultiplayer();
	public static final Invitations Invitations = new Invitations();
	public static final Achievements Achievements = new Achievements();
	public static final Leaderboards Leaderboards = new Leaderboards();
	public static final Players Players = new Players();
	public static final GamesMetadata GamesMetadata = new GamesMetadata();
	public static final Snapshots Snapshots = new Snapshots();

	public static class Players {
		public String getCurrentPlayerId(GoogleApiClient client) {
			return "local_player";
		}
	}

	public static class GamesMetadata {
		public Game getCurrentGame(GoogleApiClient client) {
			return new Game(Achievements.unlocked.size());
		}
	}

	public static class Invitations {
		public OnInvitationReceivedListener listener;

		public Intent getInvitationInboxIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.SHOW_INVITATIONS");
		}

		public void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
			this.listener = listener;
		}
	}

	public static class Leaderboards {
		/** The submitted score, by leaderboard id. */
		public final Map<String, Long> scores = new HashMap<String, Long>();

		public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
		}

		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			scores.put(leaderboardId, score);
		}
	}
}
