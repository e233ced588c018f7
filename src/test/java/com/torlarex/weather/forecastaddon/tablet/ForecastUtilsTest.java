package com.torlarex.weather.forecastaddon.tablet;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

import com.torlarex.weather.forecastaddon.tablet.anim.ImageViewAndAnimationSets;
import com.torlarex.weather.forecastaddon.tablet.anim.group.Fog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForecastUtilsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void cleanUp() {
		Skins.delete(ImageViewAndAnimationSets.CURRENT_SKIN);
	}

	private int iconColour(String url, boolean daytime) {
		return ForecastUtils.getIconForForecast(context, url, daytime, 40).getPixel(20, 20);
	}

	private int bundledColour(int drawable) {
		return BitmapFactory.decodeResource(context.getResources(), drawable).getPixel(32, 32);
	}

	private static void skinIcon(String name, int colour) throws IOException {
		ImageViewAndAnimationSets.CURRENT_SKIN.mkdirs();
		Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		icon.eraseColor(colour);
		try (FileOutputStream out = new FileOutputStream(new File(ImageViewAndAnimationSets.CURRENT_SKIN, name))) {
			icon.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void iconRulesPickTheCategoryAndDayOrNight() {
		assertEquals(bundledColour(R.drawable.weather_few_clouds), iconColour("/images/partly_cloudy.png", true));
		assertEquals(bundledColour(R.drawable.weather_few_clouds_night), iconColour("/images/partlycloudy.png", false));
		assertEquals(bundledColour(R.drawable.weather_big_clouds), iconColour("/images/mostly_cloudy.png", true));
		assertEquals(bundledColour(R.drawable.weather_showers), iconColour("/images/rainsnow.png", true));
		assertEquals(bundledColour(R.drawable.weather_dunno), iconColour("/images/smoke.png", true));
		assertEquals(bundledColour(R.drawable.weather_storm_night), iconColour("/images/thunderstorm.png", false));
	}

	@Test
	public void skinIconsReplaceTheBundledOnesByDayOrNight() throws IOException {
		skinIcon("weather_storm.png", 0xFFFF0000);
		skinIcon("weather_storm_night.png", 0xFF0000FF);
		assertEquals(0xFFFF0000, iconColour("/images/chance_of_storm.png", true));
		assertEquals(0xFF0000FF, iconColour("/images/chance_of_storm.png", false));
	}

	@Test
	public void fogLayersLeaveAsTheyCameScalingBothAxesAlike() {
		for (ImageViewAndAnimationSets layer : Fog.getAnimSet()) {
			layer.init(context);
			for (Animation a : layer.getOutAnimationSet() == null ? new Animation[0]
					: layer.getOutAnimationSet().getAnimations().toArray(new Animation[0])) {
				if (a instanceof ScaleAnimation) {
					layer.getOutAnimationSet().initialize(100, 100, 100, 100);
					float[] start = scale(a, 0);
					float[] end = scale(a, a.getDuration());
					assertEquals(start[0], start[1], 0.001f);
					assertEquals(end[0], end[1], 0.001f);
				}
			}
		}
	}

	private static float[] scale(Animation a, long time) {
		Transformation t = new Transformation();
		a.setStartTime(0);
		a.getTransformation(time, t);
		float[] m = new float[9];
		t.getMatrix().getValues(m);
		return new float[] { m[0], m[4] };
	}
}
