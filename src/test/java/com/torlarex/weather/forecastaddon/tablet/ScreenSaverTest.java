package com.torlarex.weather.forecastaddon.tablet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class ScreenSaverTest {

	private static Activity open(String action) {
		Intent intent = new Intent(action).setClass(RuntimeEnvironment.getApplication(), ScreenSaver.class);
		return Robolectric.buildActivity(ScreenSaver.class, intent).setup().get();
	}

	/**
	 * Frames, and so the animations, follow the clock as on a device
	 */
	@Before
	public void framesFollowTheClock() {
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
	}

	static void frames(int seconds) {
		for (int i = 0; i < seconds * 1000 / 16; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	@Test
	public void eachWeatherAnimatesItsScreenUntilItsAnimationEnds() {
		String[] actions = { ScreenSaver.CLOUDY, ScreenSaver.RAINY, ScreenSaver.SNOW, ScreenSaver.SUNNY };
		int[] layers = { R.id.c4, R.id.streaks, R.id.right, R.id.mirage2 };
		for (int i = 0; i < actions.length; i++) {
			Activity saver = open(actions[i]);
			assertNotNull(actions[i], saver.findViewById(layers[i]).getAnimation());
			assertFalse(actions[i], saver.isFinishing());
			frames(25);
			assertTrue(actions[i], saver.isFinishing());
		}
	}

	@Test
	public void aTouchClosesIt() {
		Activity saver = open(ScreenSaver.RAINY);
		assertFalse(saver.isFinishing());
		long now = SystemClock.uptimeMillis();
		saver.findViewById(R.id.canvas).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertTrue(saver.isFinishing());
	}
}
