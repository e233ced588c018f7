package com.torlarex.weather.forecastaddon.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.android.common.app.UiUtils;
import com.android.common.http.HttpRequestException;
import com.android.common.http.UserAgent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.WebServer;

/**
 * The shared library's web agent and dialogs
 */
@RunWith(RobolectricTestRunner.class)
public class CommonLibraryTest {

	private static final String MARKET = "market://details?id=com.torlarex.widget.weather2";

	@Test
	public void userAgentReadsAPageOrThrows() throws IOException {
		WebServer.start();
		String list = new UserAgent().getUrlAsString("http://skins.example/files/list.txt");
		assertEquals("Blue\thttp://skins.example/files/Blue.zip\nSunset\thttp://skins.example/files/Sunset.zip\n", list);
		assertEquals(Files.readString(new File("stubs/web/api.wunderground.com/geo.txt").toPath()),
				new UserAgent(true).getUrlAsString("http://api.wunderground.com/geo.txt"));
		try {
			new UserAgent().getUrlAsStream("http://localhost:1/files/list.txt");
			fail();
		} catch (HttpRequestException e) {
			assertEquals("Http request failed", e.getMessage());
		}
	}

	private static void yes(AlertDialog dialog) {
		dialog.show();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void installPromptOpensTheStoreAndFinishesOrWaitsForAResult() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		yes(UiUtils.promptForInstall(false, 7, R.string.app_name, android.R.string.yes, android.R.string.no, -1,
				MARKET, activity));
		assertEquals(7, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		assertTrue(!activity.isFinishing());

		yes(UiUtils.promptForInstall(true, 7, R.string.app_name, android.R.string.yes, android.R.string.no,
				R.drawable.icon, MARKET, activity));
		assertEquals(MARKET, shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void launchPromptShowsItsErrorForAMissingApp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		yes(UiUtils.promptForLaunchDislog(-1, android.R.string.httpErrorBadUrl, R.string.app_name,
				android.R.string.yes, android.R.string.no, "com.example.missing", "com.example.missing.Main", activity));
		assertEquals(activity.getString(android.R.string.httpErrorBadUrl), ShadowToast.getTextOfLatestToast());
	}
}
