package com.evvolia.swipebrick;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.Callable;

/** Launches the game as the app does and plays the game's part through mHandler. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	ActivityController<swipebrickking> controller;
	swipebrickking act;

	@Before
	public void resetServices() {
		ShadowSwipebrickking.calls.clear();
		Games.RealTimeMultiplayer.rooms.clear();
		Games.RealTimeMultiplayer.sent.clear();
		Games.Achievements.unlocked.clear();
		Games.Leaderboards.scores.clear();
		Games.Snapshots.saved.clear();
	}

	swipebrickking launch() {
		controller = Robolectric.buildActivity(swipebrickking.class).setup();
		return act = controller.get();
	}

	void post(int what, int arg1, int arg2) {
		act.mHandler.sendMessage(Message.obtain(act.mHandler, what, arg1, arg2, null));
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> calls() {
		return ShadowSwipebrickking.calls;
	}

	/** Whether the game was told a call that starts with this text. */
	static boolean told(String call) {
		synchronized (calls()) {
			for (String c : calls())
				if (c.startsWith(call))
					return true;
		}
		return false;
	}

	/** Runs the main looper until the condition holds, for background work that posts back. */
	static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500 && !condition.call(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(condition.call());
	}

	Intent nextStarted() {
		return shadowOf(act).getNextStartedActivity();
	}
}
