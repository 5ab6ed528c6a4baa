/*
 * Drives Play Games features through handler messages and the activity's callbacks: sign-in, quick
 * match, invitations, real-time messages, leaderboards, achievements and cloud saves. Each test
 * then checks the state the Games classes record (rooms, sent messages, scores, unlocked
 * achievements, saved snapshots) and the calls the game was told. GameTestBase clears that state
 * before each test. The bytes helper writes the expected message layouts so they can be compared
 * as text.
 */
package com.evvolia.swipebrick;

import static com.evvolia.swipebrick.swipebrickking.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.puzzlegamezonenew.brickbreaker.R;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayGamesTest extends GameTestBase {
	/**
	 * Each outgoing message is recorded as "<room> <participant> <bytes>".
	 */
	final List<String> sent = Games.RealTimeMultiplayer.sent;

	/** A room of the local player, a joined rival and an invited player who has not joined. */
	static Room room(String roomId) {
		// Participant ids are "p_" plus the player id. Messages go only to the joined participant
		// that is not local, so p_rival receives them and p_late never does.
		ArrayList<Participant> participants = new ArrayList<Participant>();
		participants.add(new Participant("p_local_player", "local_player", "Me", Participant.STATUS_JOINED));
		participants.add(new Participant("p_rival", "rival", "Rival", Participant.STATUS_JOINED));
		participants.add(new Participant("p_late", "late", "Late", Participant.STATUS_INVITED));
		return new Room(roomId, participants);
	}

	/** A message of len bytes that starts with head, as the stand-in prints it. */
	static String bytes(int len, int... head) {
		// copyOf pads with zeros up to len. For example, bytes(5, 7, 1) gives "[7, 1, 0, 0, 0]".
		int[] b = Arrays.copyOf(head, len);
		return Arrays.toString(b);
	}

	int nextRequestCode() {
		return shadowOf(act).getNextStartedActivityForResult().requestCode;
	}

	String onlyRoomId() {
		// Exactly one room must be open; its id is returned.
		assertEquals(1, Games.RealTimeMultiplayer.rooms.size());
		return Games.RealTimeMultiplayer.rooms.keySet().iterator().next();
	}

	@Test
	public void signInOnStartThenSignOutAndIn() {
		launch();
		assertTrue(calls().contains("doneGooPlayMessage 112 1"));
		assertSame(act, Games.Invitations.listener);
		assertTrue(told("doneAchievementList"));
		post(MSG_GOOLOGOUT, 0, 0);
		assertTrue(calls().contains("doneGooPlayMessage 112 0"));
		assertFalse(act.isSignedIn());
		// Clearing the calls makes the later "112 1" prove that signing in again reported once
		// more.
		calls().clear();
		post(MSG_GOOLOGIN, 0, 0);
		assertTrue(calls().contains("doneGooPlayMessage 112 1"));
	}

	@Test
	public void quickMatchWhileSignedOutSignsInThenStartsTheMatch() {
		launch();
		post(MSG_GOOLOGOUT, 0, 0);
		calls().clear();
		// A quick match while signed out must sign in first, then open a room and the waiting
		// room.
		post(MSG_MULTIGAME, 0, 0);
		assertTrue(calls().contains("doneGooPlayMessage 112 1"));
		onlyRoomId();
		assertEquals(RC_WAITING_ROOM, nextRequestCode());
	}

	@Test
	public void quickMatchWaitsThenNamesTheOpponentOrFails() {
		launch();
		post(MSG_MULTIGAME, 0, 0);
		Room room = room(onlyRoomId());
		assertEquals(RC_WAITING_ROOM, nextRequestCode());
		act.onActivityResult(RC_WAITING_ROOM, Activity.RESULT_OK, null);
		assertTrue(told("doneGooPlayMessage 121 "));
		act.onConnectedToRoom(room);
		// The enemy name comes from the joined participant that is not local, here "Rival".
		act.onRoomConnected(0, room);
		assertTrue(calls().contains("doneGooPlayEnemyName Rival"));
		// A non-zero status on room creation must report 117 and leave the room.
		act.onRoomCreated(7, room);
		assertTrue(told("doneGooPlayMessage 117 "));
		assertTrue(Games.RealTimeMultiplayer.rooms.isEmpty());
	}

	@Test
	public void inviteAFriendCreatesARoomWithTheInviteeOrGoesBack() {
		launch();
		post(MSG_INVITEFRIEND_VIEW, 0, 0);
		assertEquals(RC_SELECT_PLAYERS, nextRequestCode());
		act.onActivityResult(RC_SELECT_PLAYERS, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(Games.EXTRA_PLAYER_IDS, new ArrayList<String>(Arrays.asList("friend"))));
		// The chosen player id "friend" must join the new room as participant "p_friend".
		assertEquals("p_friend", Games.RealTimeMultiplayer.rooms.get(onlyRoomId()).getParticipantId("friend"));
		assertEquals(RC_WAITING_ROOM, nextRequestCode());
		act.onActivityResult(RC_SELECT_PLAYERS, Activity.RESULT_CANCELED, null);
		assertTrue(told("doneGooPlayMessage 113 "));
	}

	@Test
	public void invitationsAreJoinedFromTheInboxOrWhenAccepted() {
		launch();
		post(MSG_INVITATION_VIEW, 0, 0);
		assertEquals(RC_INVITATION_INBOX, nextRequestCode());
		act.onActivityResult(RC_INVITATION_INBOX, Activity.RESULT_OK,
				new Intent().putExtra(Multiplayer.EXTRA_INVITATION, new Invitation("inv1")));
		// The invitation id from the inbox becomes the room id.
		assertEquals("inv1", onlyRoomId());
		assertEquals(RC_WAITING_ROOM, nextRequestCode());
		// The listener was registered at sign-in. A received invitation reports 110, accepting
		// joins that invitation's room, and a removed one reports 116.
		Games.Invitations.listener.onInvitationReceived(new Invitation("inv2"));
		assertTrue(told("doneGooPlayMessage 110 "));
		post(MSG_ACCEPT_INVITE, 0, 0);
		assertTrue(Games.RealTimeMultiplayer.rooms.containsKey("inv2"));
		Games.Invitations.listener.onInvitationRemoved("inv3");
		assertTrue(told("doneGooPlayMessage 116 "));
	}

	@Test
	public void playMessagesReachTheJoinedOpponentAndTheGame() {
		launch();
		// Connecting to room "r" makes it the target of every send below.
		act.onConnectedToRoom(room("r"));
		post(MSG_SELECTMAP, 3, 0);
		post(MSG_WINLOSECOUNT, 5, 2);
		post(MSG_GAME_MULTIWIN, 0, 0);
		post(MSG_NATION, 0, 0);
		// Each int argument is sent as four big-endian bytes after the head byte. MSG_SELECTMAP
		// with 3 gives 68, 0, 0, 0, 3 padded to 14 bytes. MSG_WINLOSECOUNT writes 5 and then 2
		// after head 67. The nation message sends the launch nation's 'z','z' after head 66.
		assertEquals(Arrays.asList("r p_rival " + bytes(14, 68, 0, 0, 0, 3), "r p_rival " + bytes(14, 67, 0, 0, 0, 5, 0, 0, 0, 2),
				"r p_rival " + bytes(13, 71), "r p_rival " + bytes(13, 66, 'z', 'z')), sent);

		// Bytes 1 to 4 are read as a big-endian int: 0, 0, 1, 2 gives 1×256+2 = 258. The head byte
		// 70 comes first in the report.
		act.onRealTimeMessageReceived(new RealTimeMessage(new byte[] { 70, 0, 0, 1, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0 }));
		assertTrue(calls().contains("doneIntMessage 70 258 0 0"));
		act.onRealTimeMessageReceived(new RealTimeMessage(new byte[] { P_GAME_MYWIN, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }));
		assertTrue(told("doneGooPlayMessage 103 "));
		// The two letters after P_NATION are reported as the enemy's nation.
		act.onRealTimeMessageReceived(new RealTimeMessage(new byte[] { P_NATION, 'k', 'r', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }));
		assertTrue(calls().contains("doneGooPlayEnemyNation kr"));
	}

	@Test
	public void leavingTheRoomTellsTheGame() {
		launch();
		post(MSG_MULTIGAME, 0, 0);
		act.onConnectedToRoom(room(onlyRoomId()));
		// Leaving on request reports 117 and closes the room. Being disconnected by the room
		// reports 107.
		post(MSG_DISCONNECT, 0, 0);
		assertTrue(told("doneGooPlayMessage 117 "));
		assertTrue(Games.RealTimeMultiplayer.rooms.isEmpty());
		act.onDisconnectedFromRoom(room("r"));
		assertTrue(told("doneGooPlayMessage 107 "));

		post(MSG_MULTIGAME, 0, 0);
		onlyRoomId();
		// Leaving the waiting room must also close the room.
		post(MSG_EXITWATINGROOM, 0, 0);
		assertTrue(Games.RealTimeMultiplayer.rooms.isEmpty());

		post(MSG_MULTIGAME, 0, 0);
		act.onConnectedToRoom(room(onlyRoomId()));
		calls().clear();
		// Stopping while in a room reports 106, sends a 13-byte P_GAME_EXIT message to the rival,
		// and leaves the room. Pause comes first, as in the real lifecycle.
		controller.pause().stop();
		assertTrue(told("doneGooPlayMessage 106 "));
		assertTrue(sent.get(sent.size() - 1).endsWith("p_rival " + bytes(13, P_GAME_EXIT)));
		assertTrue(Games.RealTimeMultiplayer.rooms.isEmpty());
	}

	@Test
	public void leaderboardsShowAndTakeEachScore() {
		launch();
		post(MSG_LEADERBOARD_VIEW, 0, 0);
		assertEquals(RE_LEADERBOARD, nextRequestCode());
		// Each post submits its arg1 to the leaderboard whose id is read from resources.
		post(MSG_LEADERRECORD_STAGETOTALSTAR, 120, 0);
		post(MSG_LEADERRECORD_11BLOCKBESTSCORE, 340, 0);
		post(MSG_LEADERRECORD_MULTIWINCOUNT, 7, 0);
		assertEquals(120L, (long) Games.Leaderboards.scores.get(act.getString(R.string.leaderboard_7_classic_ranking)));
		assertEquals(340L, (long) Games.Leaderboards.scores.get(act.getString(R.string.leaderboard_11classic_ranking)));
		assertEquals(7L, (long) Games.Leaderboards.scores.get(act.getString(R.string.leaderboard_multiplayer_ranking)));
	}

	@Test
	public void achievementsUnlockAndCallBackOnlyWhenNew() {
		launch();
		post(MSG_ACHIEVEMENTS_VIEW, 0, 0);
		assertEquals(RE_ACHIEVEMENTS, nextRequestCode());
		// arg1 2 unlocks the 500-stars achievement.
		post(MSG_ACHIEVEMENTS_RECODE, 2, 0);
		assertTrue(Games.Achievements.unlocked.contains(act.getString(R.string.achievement_500_stars)));
		// Only a new unlock reports "120" with the index that was passed. Repeating the same id
		// reports nothing.
		act.sendAchievement(3, act.getString(R.string.achievement_1000_stars));
		assertTrue(calls().contains("doneGooPlayMessage 120 3"));
		calls().clear();
		act.sendAchievement(3, act.getString(R.string.achievement_1000_stars));
		assertFalse(told("doneGooPlayMessage 120 "));
		post(MSG_GOOLOGIN, 0, 0);
		// Signing in again reports the achievement list as "0|0".
		assertTrue(calls().contains("doneAchievementList 0|0"));
	}

	@Test
	public void cloudSaveThenLoadGivesTheDataBack() throws Exception {
		launch();
		File local = new File(act.getFilesDir(), "etc.sav");
		Files.write(local.toPath(), "abc".getBytes());
		// The slot's index name keys the snapshot, and its path names the local file that is
		// uploaded.
		act.mStrSaveGameIndex[1] = "etc";
		act.mStrSaveGamePath[1] = local.getPath();
		post(MSG_SAVEDGAME_SAVE, 1, 0);
		// Saving runs in the background, so this waits for the snapshot to appear.
		await(() -> Games.Snapshots.saved.containsKey("etc"));
		assertEquals("abc", new String(Games.Snapshots.saved.get("etc")));

		// Shortening the file to "ab" shows that loading overwrites it with the cloud's "abc". The
		// load then reports "114 1".
		Files.write(local.toPath(), "ab".getBytes());
		post(MSG_SAVEDGAME_LOAD, 1, 0);
		await(() -> calls().contains("doneGooPlayMessage 114 1"));
		assertEquals("abc", new String(Files.readAllBytes(local.toPath())));
	}

	@Test
	public void cloudLoadKeepsTheLocalFileWhenEmptyOrNotNewer() throws Exception {
		launch();
		File local = new File(act.getFilesDir(), "result.sav");
		Files.write(local.toPath(), "abcd".getBytes());
		act.mStrSaveGameIndex[0] = "result";
		act.mStrSaveGamePath[0] = local.getPath();
		// With no snapshot, the load reports "114 4" and leaves "abcd" in place. A 3-byte snapshot
		// gives the same report and also leaves the 4-byte local file unchanged.
		act.loadFromSnapshot(0);
		await(() -> calls().contains("doneGooPlayMessage 114 4"));

		calls().clear();
		Games.Snapshots.saved.put("result", "abc".getBytes());
		act.loadFromSnapshot(0);
		await(() -> calls().contains("doneGooPlayMessage 114 4"));
		assertEquals("abcd", new String(Files.readAllBytes(local.toPath())));
	}
}
