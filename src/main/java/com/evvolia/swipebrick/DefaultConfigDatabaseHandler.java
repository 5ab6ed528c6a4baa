package com.evvolia.swipebrick;

import android.content.Context;

/** Keeps each download of the default configuration (JSON) from the ads server. */
public class DefaultConfigDatabaseHandler extends DatabaseHandler {
	public DefaultConfigDatabaseHandler(Context context) {
		super(context, "defaultConfig");
	}
}
