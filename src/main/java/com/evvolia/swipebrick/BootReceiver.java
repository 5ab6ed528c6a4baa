package com.evvolia.swipebrick;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Sets the daily reminder again after a reboot; enabled once the reminder is scheduled. */
public class BootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			long triggerAtMillis = context.getSharedPreferences(AdData.MY_PREFS_NAME, Context.MODE_PRIVATE)
					.getLong(GrowHelper.KEY_ALARM_TIME, 0);
			if (triggerAtMillis != 0)
				GrowHelper.setAlarm(context, triggerAtMillis);
		}
	}
}
