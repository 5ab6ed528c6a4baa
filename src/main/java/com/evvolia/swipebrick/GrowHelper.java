/*
 * Schedules a daily reminder that repeats every day. The first trigger time is saved in
 * preferences so that BootReceiver can set the alarm again after a reboot, since
 * enableBootReceiver turns that receiver on.
 */
package com.evvolia.swipebrick;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Calendar;

/** The daily reminder: a repeating alarm whose receiver posts a notification. */
public class GrowHelper {
	static final String KEY_ALARM_TIME = "alarmTime";

	public static void scheduleRepeatingRTCN(Context context, int year, int month, int day, int hour, int minute) {
		Calendar calendar = Calendar.getInstance();
		// Calendar months start at zero, so callers pass January as 0.
		calendar.set(year, month, day, hour, minute, 0);
		// The time is saved before the alarm is set, so a reboot can restore the same schedule.
		context.getSharedPreferences(AdData.MY_PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putLong(KEY_ALARM_TIME, calendar.getTimeInMillis()).apply();
		setAlarm(context, calendar.getTimeInMillis());
	}

	static void setAlarm(Context context, long triggerAtMillis) {
		// The same request code and intent give back the same PendingIntent, so each call replaces
		// the earlier alarm instead of adding one. FLAG_IMMUTABLE is required on newer Android
		// versions.
		PendingIntent operation = PendingIntent.getBroadcast(context, 0, new Intent(context, NotificationReceiver.class),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC does not wake the device, and a trigger time already in the past fires at once.
		alarmManager.setRepeating(AlarmManager.RTC, triggerAtMillis, AlarmManager.INTERVAL_DAY, operation);
	}

	/** Lets BootReceiver set the alarm again after a reboot. */
	public static void enableBootReceiver(Context context) {
		context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, BootReceiver.class),
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
	}
}
