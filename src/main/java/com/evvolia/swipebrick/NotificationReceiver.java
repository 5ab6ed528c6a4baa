/*
 * Posts the daily reminder notification when the alarm fires. A tap on it opens the game activity.
 */
package com.evvolia.swipebrick;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.puzzlegamezonenew.brickbreaker.R;

/** The daily reminder's alarm: posts a notification that opens the game. */
public class NotificationReceiver extends BroadcastReceiver {
	static final int NOTIFICATION_ID = 1;
	private static final String CHANNEL_ID = "daily_reminder";

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// Notification channels exist only from API 26. Creating an existing channel again is
		// harmless, so it is done on every alarm.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.notification_title), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		// A tap starts swipebrickking. FLAG_UPDATE_CURRENT reuses one PendingIntent across alarms.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, swipebrickking.class),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		builder.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(context.getString(R.string.notification_title))
				.setContentText(context.getString(R.string.notification_text))
				.setContentIntent(contentIntent)
				.setAutoCancel(true);
		// The fixed id makes each day's notification replace the one before it. Auto-cancel
		// removes it once tapped.
		manager.notify(NOTIFICATION_ID, builder.build());
	}
}
