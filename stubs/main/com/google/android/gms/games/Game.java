/* Stand-in for Google Play Games services (not to be had here): the game's metadata. */
package com.google.android.gms.games;

public class Game {
	private final int mAchievementTotalCount;

	public Game(int achievementTotalCount) {
		mAchievementTotalCount = achievementTotalCount;
	}

	public int getAchievementTotalCount() {
		return mAchievementTotalCount;
	}
}
