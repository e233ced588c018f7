/*
 * Stand-in for the companion weather widget app (com.torlarex.widget.weather2), which can't be had
 * here. Runs and tests that play the widget call install(): it puts the widget's package, with a
 * version code, on Robolectric's package manager and registers its current-weather provider.
 * forecast() is the widget's launch of ForecastDetails, with the WEATHER_* extras read from a
 * forecast file such as stubs/forecast.properties.
 */
package com.torlarex.widget.weather2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.torlarex.weather.forecastaddon.tablet.ForecastConstants;
import com.torlarex.weather.forecastaddon.tablet.ForecastDetails;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.robolectric.Robolectric;

public class Widget {

	public static final String PACKAGE = "com.torlarex.widget.weather2";

	private static final List<String> ARRAYS = Arrays.asList(ForecastConstants.KEY_DAY_ARRAY,
			ForecastConstants.KEY_COND_ARRAY, ForecastConstants.KEY_ICON_URL_ARRAY,
			ForecastConstants.KEY_HIGH_ARRAY, ForecastConstants.KEY_LOW_ARRAY);

	public static void install(Context context, int versionCode, String currentIcon) {
		PackageInfo info = new PackageInfo();
		info.packageName = PACKAGE;
		info.versionCode = versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = PACKAGE;
		shadowOf(context.getPackageManager()).installPackage(info);
		CurrentProvider.currentIcon = currentIcon;
		Robolectric.setupContentProvider(CurrentProvider.class, PACKAGE);
	}

	public static Properties read(String file) throws IOException {
		Properties forecast = new Properties();
		try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			forecast.load(in);
		}
		return forecast;
	}

	/**
	 * The plain values as they are; the array values (WEATHER_DAY, ...) are split at "|", with the
	 * current day first and the forecast days after it; WEATHER_METRIC is a boolean.
	 */
	public static Intent forecast(Context context, Properties forecast) {
		Intent intent = new Intent(context, ForecastDetails.class);
		for (String key : forecast.stringPropertyNames()) {
			String value = forecast.getProperty(key);
			if (key.equals("WEATHER_METRIC")) {
				intent.putExtra(key, Boolean.parseBoolean(value));
			} else if (ARRAYS.contains(key)) {
				intent.putExtra(key, value.split("\\|", -1));
			} else {
				intent.putExtra(key, value);
			}
		}
		return intent;
	}
}
