/* Stand-in for Google Play Games services (not to be had here): loaded achievements. */
package com.google.android.gms.games.achievement;

import java.util.List;

public class AchievementBuffer {
	private final List<Achievement> mAchievements;

	public AchievementBuffer(List<Achievement> achievements) {
		mAchievements = achievements;
	}

	public Achievement get(int position) {
		return mAchievements.get(position);
	}

	/** Frees the loaded data; the stand-in keeps it in a plain list. */
	public void release() {
	}
}
