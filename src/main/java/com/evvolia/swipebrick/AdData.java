package com.evvolia.swipebrick;

import java.util.ArrayList;

/** The more-apps entries of the ads data, and the settings of the daily reminder. */
public class AdData {
	public static final String MY_PREFS_NAME = "AdDataPrefs";
	// the minute of the hour at which the daily reminder fires
	public static final int MINUTE = 0;

	public static ArrayList<String> data_more_app_link = new ArrayList<String>();
	public static ArrayList<String> data_more_app_name = new ArrayList<String>();
	public static ArrayList<String> data_more_app_icon = new ArrayList<String>();
	public static ArrayList<String> data_more_app_desc = new ArrayList<String>();
	public static ArrayList<String> data_more_app_banner = new ArrayList<String>();
}
