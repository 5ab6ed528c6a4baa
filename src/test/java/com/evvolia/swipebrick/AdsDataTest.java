/*
 * Tests the app's downloads against a local HTTP server that counts hits per path. It answers
 * defaultconfiguration.php with the config field and every other path with
 * ExitActivityTest.ADS_DATA. The tests cover the saved downloads, the reminder alarm and its
 * notification, a disabled or unreadable config, and the offline case.
 */
package com.evvolia.swipebrick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The ads server runs on loopback; the app reaches it through the JVM's proxy setting. */
public class AdsDataTest extends GameTestBase {
	final Application app = RuntimeEnvironment.getApplication();
	final Map<String, Integer> hits = new ConcurrentHashMap<String, Integer>();
	String config = "{\"is_service_enabled\":\"true\",\"total_in_day\":\"1\",\"time_rollout\":[\"9\"]}";
	HttpServer server;

	@Before
	public void startAdsServer() throws Exception {
		// Port 0 lets the system choose a free port, which the proxy setting then reads back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			hits.merge(path, 1, Integer::sum);
			// The config field is read on each request, so a test can change it before launching.
			byte[] body = (path.endsWith("defaultconfiguration.php") ? config : ExitActivityTest.ADS_DATA).getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void stopAdsServer() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	void launchAndAwaitConfig() throws Exception {
		launch();
		// The config is saved after the ads data, so waiting for it means both downloads are in.
		await(() -> !new DefaultConfigDatabaseHandler(app).getLastContact().isEmpty());
	}

	@Test
	public void firstRunSavesBothDownloadsAndSetsTheDailyReminder() throws Exception {
		launchAndAwaitConfig();
		assertEquals(ExitActivityTest.ADS_DATA, new DatabaseHandler(app).getLastContact().trim());
		assertEquals(config, new DefaultConfigDatabaseHandler(app).getLastContact().trim());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, alarm.getType());
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
				.getComponentEnabledSetting(new ComponentName(app, BootReceiver.class)));

		// Firing the alarm's saved intent by hand checks that the notification opens the game.
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		new NotificationReceiver().onReceive(app, fired);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent opens = shadowOf(shadowOf(notifications).getNotification(NotificationReceiver.NOTIFICATION_ID).contentIntent)
				.getSavedIntent();
		assertEquals(swipebrickking.class.getName(), opens.getComponent().getClassName());

		// A second launch fetches the ads data again, giving 2 hits, while the configuration count
		// stays at 1.
		launch();
		await(() -> hits.get("/www/serverdata/getadsdata.php") == 2);
		idle();
		assertEquals(1, (int) hits.get("/www/serverdata/defaultconfiguration.php"));
	}

	@Test
	public void disabledServiceSetsNoReminderAndBadConfigFallsBackToTheDefault() throws Exception {
		config = "{\"is_service_enabled\":\"false\",\"total_in_day\":\"1\",\"time_rollout\":[]}";
		launchAndAwaitConfig();
		idle();
		assertNull(alarms().getNextScheduledAlarm());
		// Text that is not JSON falls back to a default model whose service is enabled.
		assertFalse(act.getConfigModel(config).isServiceEnabled());
		assertTrue(act.getConfigModel("<html>not json</html>").isServiceEnabled());
	}

	@Test
	public void offlineNothingIsDownloaded() throws Exception {
		// With no active network the app must make no requests. The sleep gives any stray
		// background download time to show up in the hit count.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		launch();
		Thread.sleep(200);
		idle();
		assertTrue(hits.isEmpty());
		assertEquals("", new DatabaseHandler(app).getLastContact());
	}
}
