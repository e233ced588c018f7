package com.torlarex.weather.forecastaddon.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.torlarex.weather.forecastaddon.tablet.anim.FallingSleet2;
import com.torlarex.weather.forecastaddon.tablet.anim.FallingSleet3;
import com.torlarex.weather.forecastaddon.tablet.anim.ImageViewAndAnimationSets;
import com.torlarex.weather.forecastaddon.tablet.anim.RainDrops;
import com.torlarex.widget.weather2.Widget;

import java.io.IOException;
import java.time.Duration;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The forecast screen as the widget starts it, with the forecast of stubs/forecast.properties:
 * 84° and sunny now, then Mon rain 55°/72°, Tue snow 25°/34°, Wed partly cloudy 50°/65°.
 */
@RunWith(RobolectricTestRunner.class)
public class ForecastDetailsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private ActivityController<ForecastDetails> start(boolean widget, String... extras) throws IOException {
		Properties forecast = Widget.read("stubs/forecast.properties");
		for (int i = 0; i < extras.length; i += 2) {
			forecast.setProperty(extras[i], extras[i + 1]);
		}
		if (widget) {
			Widget.install(app, 80, forecast.getProperty(ForecastConstants.KEY_ICON_URL));
		}
		return Robolectric.buildActivity(ForecastDetails.class, Widget.forecast(app, forecast)).setup();
	}

	private ForecastDetails open(String... extras) throws IOException {
		return start(true, extras).get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void showsTheForecastWithItsWeather() throws IOException {
		ForecastDetails sunny = open();
		assertEquals("84°", text(sunny, R.id.temp));
		assertEquals("Sunny", text(sunny, R.id.cond));
		assertEquals("Seattle, WA", text(sunny, R.id.loc));
		assertEquals("86°", text(sunny, R.id.high));
		assertEquals("64°", text(sunny, R.id.low));
		assertEquals("Mon", text(sunny, R.id.d1));
		assertEquals("55°/72°", text(sunny, R.id.day1));
		assertEquals("Tue", text(sunny, R.id.d2));
		assertEquals("25°/34°", text(sunny, R.id.day2));
		assertEquals("Wed", text(sunny, R.id.d3));
		assertEquals("50°/65°", text(sunny, R.id.day3));
		assertNotNull(((TextView) sunny.findViewById(R.id.day1)).getCompoundDrawables()[1]);
		assertTrue(((ViewGroup) sunny.findViewById(R.id.canvas)).getChildCount() > 0);
		assertEquals(View.INVISIBLE, sunny.findViewById(R.id.rain).getVisibility());
		assertEquals(View.INVISIBLE, sunny.findViewById(R.id.snow).getVisibility());
		assertEquals("HOT!", text(sunny, R.id.overlaytxt));
		idle(300);
		assertNotNull(sunny.findViewById(R.id.animgroup).getAnimation());

		ForecastDetails rain = open("WEATHER_ICON", "/images/weather/rain.png", "WEATHER_TEMP", "82°");
		assertEquals(View.VISIBLE, rain.findViewById(R.id.rain).getVisibility());
		assertEquals(View.INVISIBLE, rain.findViewById(R.id.snow).getVisibility());
		assertEquals("", text(rain, R.id.overlaytxt));

		ForecastDetails snow = open("WEATHER_ICON", "/images/weather/snow.png", "WEATHER_TEMP", "27°",
				"WEATHER_METRIC", "true");
		assertEquals(View.VISIBLE, snow.findViewById(R.id.snow).getVisibility());
		assertEquals(View.INVISIBLE, snow.findViewById(R.id.rain).getVisibility());
		assertEquals("HOT!", text(snow, R.id.overlaytxt));
	}

	@Test
	public void anIconWithCloudsFliesItsCloudsOverUnlessTheyAreOff() throws IOException {
		// The clouds repeat forever: frames follow the clock as in ScreenSaverTest
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
		int[] clouds = { R.id.cloud1, R.id.cloud2, R.id.cloud3, R.id.c1, R.id.c2, R.id.c3, R.id.c4, R.id.c5,
				R.id.c6, R.id.c7 };
		ForecastDetails cloudy = open("WEATHER_ICON", "/images/weather/partly_cloudy.png");
		ScreenSaverTest.frames(1);
		for (int id : clouds) {
			assertEquals(View.VISIBLE, cloudy.findViewById(id).getVisibility());
			assertNotNull(cloudy.findViewById(id).getAnimation());
		}
		assertEquals(View.INVISIBLE, cloudy.findViewById(R.id.cloud4).getVisibility());

		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("cloud", false).commit();
		cloudy = open("WEATHER_ICON", "/images/weather/partly_cloudy.png");
		ScreenSaverTest.frames(1);
		for (int id : clouds) {
			assertEquals(View.INVISIBLE, cloudy.findViewById(id).getVisibility());
		}
	}

	/**
	 * Where the animation, started at 0, puts its view at the given time
	 */
	private static Transformation at(Animation animation, long millis) {
		Transformation t = new Transformation();
		animation.getTransformation(millis, t);
		return t;
	}

	private static float[] moved(Animation animation, long millis) {
		float[] values = new float[9];
		at(animation, millis).getMatrix().getValues(values);
		return values;
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp")
	public void theFlyingCloudsCrossTheWholeOfAWideScreen() throws IOException {
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
		ForecastDetails cloudy = open("WEATHER_ICON", "/images/weather/partly_cloudy.png");
		ScreenSaverTest.frames(1);
		View cloud = cloudy.findViewById(R.id.cloud1);
		View canvas = cloudy.findViewById(R.id.canvas);
		Animation fly = cloud.getAnimation();
		// set up as a device does at the first drawn frame
		fly.initialize(cloud.getWidth(), cloud.getHeight(), canvas.getWidth(), canvas.getHeight());
		fly.setStartTime(0);
		long end = fly.getStartOffset() + fly.getDuration() - 1;
		assertTrue(moved(fly, end)[Matrix.MTRANS_X] > canvas.getWidth());
	}

	/**
	 * A layer's in set as the forecast plays it: built and held at its ends, then started at 0
	 */
	private AnimationSet played(ImageViewAndAnimationSets layer) {
		layer.init(app);
		layer.postInit();
		AnimationSet set = layer.getInAnimationSet();
		set.initialize(0, 0, 0, 0);
		set.setStartTime(0);
		return set;
	}

	@Test
	public void rainDropsShowFromTheirStartFrame() {
		AnimationSet drop = played(RainDrops.RR1);
		assertEquals(0, at(drop, ImageViewAndAnimationSets.frameToDuration(7)).getAlpha(), 0);
		assertTrue(at(drop, ImageViewAndAnimationSets.frameToDuration(30)).getAlpha() > 0.79f);
	}

	@Test
	public void sleetFallsAtTheSpeedOfItsOwnInterpolator() {
		// At a quarter of the fall: speeding up it has gone a sixteenth of its 120 px, at a
		// constant speed a quarter
		long quarter = ImageViewAndAnimationSets.frameToDuration(30) / 4;
		Animation speedingUp = played(new FallingSleet2()).getAnimations().get(0);
		Animation steady = played(new FallingSleet3()).getAnimations().get(0);
		assertEquals(10 + 120 / 16f, moved(speedingUp, quarter)[Matrix.MTRANS_Y], 0.5);
		assertEquals(10 + 120 / 4f, moved(steady, quarter)[Matrix.MTRANS_Y], 0.5);
	}

	@Test
	public void withoutItsExtrasItClosesAtOnce() {
		assertTrue(Robolectric.buildActivity(ForecastDetails.class, new Intent(app, ForecastDetails.class)).create()
				.get().isFinishing());
	}

	@Test
	public void dimsItsBackgroundWithTheStoredColourAtMostHalfOpaque() throws IOException {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt(WeatherPreferences.KEY_COLOR, 0xFF336699).commit();
		ColorDrawable dim = (ColorDrawable) open().findViewById(R.id.dimbg).getBackground();
		assertEquals(0x77336699, dim.getColor());
	}

	@Test
	public void tappingADayAnimatesThatDaysWeatherIn() throws IOException {
		ForecastDetails details = open();
		details.findViewById(R.id.day1).performClick();
		idle(1000);
		assertEquals("Mon", text(details, R.id.temp));
		assertEquals("Chance of Rain", text(details, R.id.cond));
		assertEquals("72°", text(details, R.id.high));
		assertEquals("55°", text(details, R.id.low));
		assertEquals(View.VISIBLE, details.findViewById(R.id.rain).getVisibility());
	}

	@Test
	public void refreshClosesAndAsksTheWidgetForNewWeather() throws IOException {
		ActivityController<ForecastDetails> controller = start(true);
		controller.get().findViewById(R.id.refresh).performClick();
		assertTrue(!controller.get().isFinishing());
		idle(1000);
		assertTrue(controller.get().isFinishing());
		controller.pause().stop();
		assertEquals("com.torlarex.widget.weather2.updateall",
				shadowOf(app).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void weatherServiceDialogOpensThePageForThePlace() throws IOException {
		ForecastDetails details = open();
		details.findViewById(R.id.weather).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		assertEquals("http://www.google.com/search?q=weather+Seattle%2C+WA",
				shadowOf(details).getNextStartedActivity().getDataString());

		details = open();
		details.findViewById(R.id.weather).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		assertEquals("http://m.wund.com/cgi-bin/findweather/getForecast?brand=mobile&query=Seattle%2C+WA",
				shadowOf(details).getNextStartedActivity().getDataString());
	}

	@Test
	public void webcamOpensViewImagesAskingOnceAboutSpain() throws IOException {
		ForecastDetails details = open();
		details.findViewById(R.id.cam).performClick();
		Intent cams = shadowOf(details).getNextStartedActivity();
		assertEquals(ViewImages.class.getName(), cams.getComponent().getClassName());
		assertEquals("Seattle, WA", cams.getStringExtra("loc"));

		details = open("WEATHER_LOC", "Barcelona, CT");
		details.findViewById(R.id.cam).performClick();
		assertNull(shadowOf(details).getNextStartedActivity());
		AlertDialog spain = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Are you in Spain?", shadowOf(spain).getTitle().toString());
		shadowOf(spain).clickOnItem(0);
		details.findViewById(R.id.cam).performClick();
		assertEquals("Barcelona, Spain", shadowOf(details).getNextStartedActivity().getStringExtra("loc"));
	}

	@Test
	public void menuItemsAndTheWeatherAppLaunch() throws IOException {
		ForecastDetails details = open();
		shadowOf(details).clickMenuItem(2);
		assertEquals(WeatherPreferences.class.getName(),
				shadowOf(details).getNextStartedActivity().getComponent().getClassName());
		shadowOf(details).clickMenuItem(3);
		assertEquals(new ComponentName("com.torlarex.widget.weather2", "com.torlarex.widget.weather2.WeatherPreferences"),
				shadowOf(details).getNextStartedActivity().getComponent());
		shadowOf(details).clickMenuItem(4);
		assertEquals(Intent.ACTION_PICK_ACTIVITY, shadowOf(details).getNextStartedActivity().getAction());
		shadowOf(details).clickMenuItem(5);
		assertEquals("market://details?id=com.torlarex.widget.weather2",
				shadowOf(details).getNextStartedActivity().getDataString());

		details = open();
		details.findViewById(R.id.cond).performClick();
		Intent pick = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK_ACTIVITY, pick.getAction());
		ComponentName clock = new ComponentName("com.example.clock", "com.example.clock.Clock");
		shadowOf(details).receiveResult(pick, Activity.RESULT_OK, new Intent(Intent.ACTION_MAIN).setComponent(clock));
		assertEquals("Weather app set", ShadowToast.getTextOfLatestToast());
		details.findViewById(R.id.temp).performClick();
		assertEquals(clock, shadowOf(details).getNextStartedActivity().getComponent());
	}

	@Test
	public void withoutACompanionAppShowsTheAdAndHoldsThePanelBack() throws IOException {
		ForecastDetails details = start(false).get();
		TextView ad = (TextView) details.findViewById(R.id.adview);
		assertEquals("Ad", ad.getText().toString());
		assertEquals(View.INVISIBLE, details.findViewById(R.id.panelbg).getVisibility());
		idle(2000);
		assertEquals(View.VISIBLE, details.findViewById(R.id.panelbg).getVisibility());

		assertNull(open().findViewById(R.id.adview));
	}
}
