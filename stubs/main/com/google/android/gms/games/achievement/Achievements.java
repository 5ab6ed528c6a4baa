/*
 * Stand-in for Google Play Games services (not to be had here): the local player's achievements,
 * kept in memory by id.
 */
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class Achievements {
	/** The ids of the achievements that the player has unlocked. */
	public final Set<String> unlocked = new LinkedHashSet<String>();

	public static class UpdateAchievementResult extends Result {
		public UpdateAchievementResult(int statusCode) {
			super(statusCode);
		}
	}

	public static class LoadAchievementsResult extends Result {
		private final AchievementBuffer mAchievements;

		public LoadAchievementsResult(AchievementBuffer achievements) {
			super(GamesStatusCodes.STATUS_OK);
			mAchievements = achievements;
		}

		public AchievementBuffer getAchievements() {
			return mAchievements;
		}
	}

	public Intent getAchievementsIntent(GoogleApiClient client) {
		return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
	}

	public void unlock(GoogleApiClient client, String id) {
		unlocked.add(id);
	}

	public PendingResult<UpdateAchievementResult> unlockImmediate(GoogleApiClient client, String id) {
		int status = unlocked.add(id) ? GamesStatusCodes.STATUS_ACHIEVEMENT_UNLOCKED : GamesStatusCodes.STATUS_OK;
		return new PendingResult<UpdateAchievementResult>(new UpdateAchievementResult(status));
	}

	/**
	 * Unlike Play Games, whose load lists every achievement of the game with its state, this stub
	 * lists only the unlocked ones, so each entry here is STATE_UNLOCKED.
	 */
	public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
		ArrayList<Achievement> achievements = new ArrayList<Achievement>();
		for (String id : unlocked) {
			achievements.add(new Achievement(Achievement.STATE_UNLOCKED));
		}
		return new PendingResult<LoadAchievementsResult>(
				new LoadAchievementsResult(new AchievementBuffer(achievements)));
	}
}
