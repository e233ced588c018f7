package com.torlarex.weather.forecastaddon.tablet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Test
	public void buttonsOpenSettingsAndStoreAndHideAsks() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();

		main.findViewById(R.id.setting).performClick();
		Intent settings = shadowOf(main).getNextStartedActivity();
		assertEquals(WeatherPreferences.class.getName(), settings.getComponent().getClassName());

		main.findViewById(R.id.download).performClick();
		assertEquals("market://details?id=com.torlarex.widget.weather2",
				shadowOf(main).getNextStartedActivity().getDataString());

		PackageManager pm = main.getPackageManager();
		ComponentName launcher = new ComponentName(main, Main.class);
		int enabled = pm.getComponentEnabledSetting(launcher);
		main.findViewById(R.id.hide).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(enabled, pm.getComponentEnabledSetting(launcher));

		main.findViewById(R.id.hide).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(launcher));
	}
}
