/*
 * Holds the default reminder configuration: whether the service is enabled, a daily count and a
 * list of rollout times.
 */
package com.evvolia.swipebrick;

import java.util.ArrayList;

/** The default configuration of the daily reminder. */
public class ConfigModel {
	private final boolean mServiceEnabled;
	private final int mTotalInDay;
	private final ArrayList<String> mTimeRollout;

	public ConfigModel(boolean serviceEnabled, int totalInDay, ArrayList<String> timeRollout) {
		mServiceEnabled = serviceEnabled;
		mTotalInDay = totalInDay;
		mTimeRollout = timeRollout;
	}

	/**
	 * This flag alone decides whether the reminder service is on.
	 */
	public boolean isServiceEnabled() {
		return mServiceEnabled;
	}
}
