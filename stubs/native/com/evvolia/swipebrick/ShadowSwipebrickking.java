/*
 * Stand-in for the game's native library (the C++ game on Cocos2d-x, not part of this project):
 * a Robolectric shadow of swipebrickking that takes its native methods, records each call in
 * order as "method arg ..." (a byte message by its first two bytes) and prints it.
 */
package com.evvolia.swipebrick;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Implements(swipebrickking.class)
public class ShadowSwipebrickking extends ShadowActivity {
	/** What the Activity told the game, in order. */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private static void record(String call) {
		calls.add(call);
		System.out.println("game <- " + call);
	}

	@Implementation
	protected static void doneVerCode(int nVerCode) {
		record("doneVerCode " + nVerCode);
	}

	@Implementation
	protected static void doneGooPlayMessage(byte[] msg) {
		record("doneGooPlayMessage " + msg[0] + " " + msg[1]);
	}

	@Implementation
	protected static void doneIntMessage(byte what, int arg1, int arg2, int arg3) {
		record("doneIntMessage " + what + " " + arg1 + " " + arg2 + " " + arg3);
	}

	@Implementation
	protected static void doneGooPlayNation(String nation) {
		record("doneGooPlayNation " + nation);
	}

	@Implementation
	protected static void doneGooPlayEnemyNation(String nation) {
		record("doneGooPlayEnemyNation " + nation);
	}

	@Implementation
	protected static void doneEnemyBlockPos(String rcvString) {
		record("doneEnemyBlockPos " + rcvString);
	}

	@Implementation
	protected static void doneGooPlayEnemyName(String name) {
		record("doneGooPlayEnemyName " + name);
	}

	@Implementation
	protected static void doneCountryCode(int nCountryCode) {
		record("doneCountryCode " + nCountryCode);
	}

	@Implementation
	protected static void doneLangageCode(int nLangageCode) {
		record("doneLangageCode " + nLangageCode);
	}

	@Implementation
	protected static void doneInappList(String string) {
		record("doneInappList " + string);
	}

	@Implementation
	protected static void setRewardAd(int state) {
		record("setRewardAd " + state);
	}

	@Implementation
	protected static void doneAchievementList(String strAchievementList) {
		record("doneAchievementList " + strAchievementList);
	}
}
