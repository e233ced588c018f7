/*
 * Tests the unlock receiver on Robolectric by sending a broadcast, running the main looper so the
 * receiver handles it, and reading which ScreenSaver launch, if any, followed. Widget.install sets
 * the companion widget's version code and current icon URL before each unlock. Together the cases
 * cover the icon-to-weather mapping, a second unlock action, the "unlock" preference turning
 * launches off, and an old widget version getting a notification instead.
 */
package com.torlarex.weather.forecastaddon.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.torlarex.widget.weather2.Widget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SsReceiverTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The screen saver action that unlocking starts, or null
	 */
	private String unlock(String action) {
		// Delivery is only queued here; idling the main looper afterwards is what runs the
		// receiver.
		app.sendBroadcast(new Intent(action));
		ShadowLooper.idleMainLooper();
		// getNextStartedActivity removes the intent it returns, so each call sees only the launch
		// caused by its own broadcast.
		Intent started = shadowOf(app).getNextStartedActivity();
		if (started != null) {
			assertEquals(ScreenSaver.class.getName(), started.getComponent().getClassName());
		}
		// The weather travels as the intent's action, so the caller compares actions.
		return started == null ? null : started.getAction();
	}

	@Test
	public void unlockShowsTheScreenSaverForTheWidgetsWeather() {
		// No widget has been installed yet, and the receiver still starts the cloudy screen saver.
		assertEquals(ScreenSaver.CLOUDY, unlock(Intent.ACTION_USER_PRESENT));

		// Each row is an icon URL and the action it should give; the widget's "UNKOWN" gives no
		// launch at all.
		String[][] icons = { { "/images/weather/snow.png", ScreenSaver.SNOW },
				{ "/images/weather/chance_of_rain.png", ScreenSaver.RAINY },
				{ "/images/weather/mostly_cloudy.png", ScreenSaver.CLOUDY },
				{ "/images/weather/sunny.png", ScreenSaver.SUNNY }, { "UNKOWN", null } };
		for (String[] icon : icons) {
			// Version 74 is treated as current here, while anOldWidgetGetsAnUpdateNotice shows
			// that 73 is not.
			Widget.install(app, 74, icon[0]);
			// The icon URL is the assertion message, so a failure names its row.
			assertEquals(icon[0], icon[1], unlock(Intent.ACTION_USER_PRESENT));
		}
		Widget.install(app, 80, "/images/weather/snow.png");
		// The receiver also answers this app-specific action, not only the system's USER_PRESENT.
		assertEquals(ScreenSaver.SNOW, unlock("com.torlarex.intent.action.USER_PRESENT"));

		// commit writes synchronously, so the receiver reads false on the very next broadcast.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("unlock", false).commit();
		assertNull(unlock(Intent.ACTION_USER_PRESENT));
	}

	@Test
	public void anOldWidgetGetsAnUpdateNotice() {
		// With version 73 the receiver launches nothing and posts a notification instead.
		Widget.install(app, 73, "/images/weather/snow.png");
		assertNull(unlock(Intent.ACTION_USER_PRESENT));
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is posted under the id R.layout.main, and the test looks it up by that
		// id.
		assertEquals("Please update", shadowOf(manager).getNotification(R.layout.main).tickerText);
	}
}
