/*
 * Listens for the system user-present broadcast or its own action of the same name and, while the
 * "unlock" preference is on, starts ScreenSaver with an action chosen from the current weather in
 * the provider of the AUTHORITY package. On the first run it stores "first" as false, and on old
 * platforms it also turns "unlock" off. If that package's version code is below 74, it posts an
 * update notification instead. If the package is not installed, the cloudy animation starts.
 */
package com.torlarex.weather.forecastaddon.tablet;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.BaseColumns;

public class SsReceiver extends BroadcastReceiver {

	public static final String AUTHORITY = "com.torlarex.widget.weather2";

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// Both actions are compared ignoring case.
		if (Intent.ACTION_USER_PRESENT.equalsIgnoreCase(intent.getAction())
				|| "com.torlarex.intent.action.USER_PRESENT"
						.equalsIgnoreCase(intent.getAction())) {
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(context);
			// "unlock" is read before the first-run step, so turning it off there takes effect
			// only from the next broadcast.
			if (pref.getBoolean("unlock", true)) {
				// first time
				boolean isFirst = pref.getBoolean("first", true);
				if (isFirst) {
					SharedPreferences.Editor editor = pref.edit();
					editor.putBoolean("first", false);
					try {
						// only on API level 4 or lower
						if (Integer.parseInt(Build.VERSION.SDK) <= 4) {
							editor.putBoolean("unlock", false);
						}
					} catch (Exception e) {

					}
					editor.commit();
				}

				Cursor cursor = null;
				PackageManager packageManager = context.getPackageManager();
				try {
					PackageInfo info = packageManager.getPackageInfo(
							AUTHORITY, 0);
					// A version code below 74 posts a notification that opens the package's store
					// page instead of starting the screensaver.
					if (info.versionCode < 74) {
						NotificationManager manager = (NotificationManager) context
								.getSystemService(Context.NOTIFICATION_SERVICE);

						Uri uri = Uri
								.parse("market://details?id=com.torlarex.widget.weather2");
						Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
						Notification notif = new Notification(
								R.drawable.icon,
								"Please update",
								System.currentTimeMillis());
						PendingIntent pending = PendingIntent.getActivity(
								context, 0, myIntent, 0);
						notif.setLatestEventInfo(
								context,
								"Weather & Toggle widget is outdated",
								"Please update for some features to work correctly.",
								pending);
						// The layout id serves as the notification id, so repeated posts replace
						// one notification.
						manager.notify(R.layout.main, notif);
					} else {
						// pick the animation from the current weather
						try {
							cursor = context.getContentResolver().query(
									Current.CONTENT_URI, null, null, null, null);
							// Only the first row is used, and its column 0 holds the condition
							// string. Snow is checked before rain and rain before clouds, so a
							// string that is both snowy and rainy starts SNOW; no match falls
							// through to SUNNY.
							if (cursor.moveToNext()) {
								String url = cursor.getString(0);
								// A value of "UNKOWN" starts nothing.
								if (!"UNKOWN".equalsIgnoreCase(url)) {
									Intent i;
									if (ForecastUtils.isSnow(url)) {
										i = new Intent(ScreenSaver.SNOW);
									} else if (ForecastUtils.isRain(url)) {
										i = new Intent(ScreenSaver.RAINY);
									} else if (ForecastUtils.getNumClouds(url) > 0) {
										i = new Intent(ScreenSaver.CLOUDY);
									} else {
										i = new Intent(ScreenSaver.SUNNY);
									}
									i.setClass(context, ScreenSaver.class);
									// Needed because the activity is started from a receiver's
									// context, not from an activity.
									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(i);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (cursor != null) {
								cursor.close();
							}
						}
					}
				} catch (PackageManager.NameNotFoundException e) {
					// Without the package, no weather is read and the cloudy animation is started.
					Intent i = new Intent(ScreenSaver.CLOUDY);
					i.setClass(context, ScreenSaver.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				}
			}
		}
	}

	public static class Current implements BaseColumns {
		/**
		 * Content URI of the current-weather table, under the same authority as AUTHORITY.
		 */
		public static final Uri CONTENT_URI = Uri
				.parse("content://com.torlarex.widget.weather2/current");
	}
}
