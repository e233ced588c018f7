/*
 * The start: plays the companion weather widget's part on Robolectric, and no more. It installs the
 * widget's stand-in (version 80, its current weather from stubs/forecast.properties), then opens
 * the launcher screen Main, opens ForecastDetails with the forecast from that file, and sends
 * USER_PRESENT so that SsReceiver opens the screen saver for the current weather. For each screen
 * it prints the visible texts and writes a picture to target/start/<screen>.png. Frames follow the
 * clock as on a device, so that the forecast's clouds, which repeat forever, let the run end.
 *
 * Run: mvn -B test -Dtest=Start (the normal test run leaves it out)
 */
package com.torlarex.widget.weather2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlarex.weather.forecastaddon.tablet.ForecastConstants;
import com.torlarex.weather.forecastaddon.tablet.ForecastDetails;
import com.torlarex.weather.forecastaddon.tablet.Main;
import com.torlarex.weather.forecastaddon.tablet.ScreenSaver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void run() throws IOException {
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
		Application app = RuntimeEnvironment.getApplication();
		Properties forecast = Widget.read(System.getProperty("forecast", "stubs/forecast.properties"));
		Widget.install(app, 80, forecast.getProperty(ForecastConstants.KEY_ICON_URL));

		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(app, Main.class);
		show("main", Robolectric.buildActivity(Main.class, launcher).setup().get());

		Activity details = Robolectric.buildActivity(ForecastDetails.class, Widget.forecast(app, forecast))
				.setup().get();
		frames(3000);
		show("forecast", details);

		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		frames(16); // the receiver runs once the forecast's pending frame is drawn
		Intent saver = shadowOf(app).getNextStartedActivity();
		Activity screenSaver = Robolectric.buildActivity(ScreenSaver.class, saver).setup().get();
		frames(2000);
		show("screensaver " + saver.getAction(), screenSaver);
	}

	private static void show(String name, Activity activity) throws IOException {
		frames(16); // a frame lays the window out
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
		printTexts(root);
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// The first drawing starts the view animations; the second shows them a second later.
		draw(root, picture);
		frames(1000);
		draw(root, picture);
		File file = new File("target/start", name.replaceAll("\\W+", "_") + ".png");
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   picture: " + file);
	}

	/**
	 * Steps the clock a frame at a time, so that the paused Choreographer runs each frame
	 */
	private static void frames(int millis) {
		for (int i = 0; i < millis / 16; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	/**
	 * Draws as a device's window does, with the window's drawing time set to the clock, which view
	 * animations read; Robolectric leaves it at 0.
	 */
	private static void draw(View root, Bitmap picture) {
		Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
		ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
		root.draw(new Canvas(picture));
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
