/*
 * Tests the settings activity by running its preferences' click listeners directly, then checking
 * the dialogs, toasts and activity launches that Robolectric records. Choosing a skin depends on
 * whether the file manager package is installed: without it a store offer appears, with it a file
 * pick whose result installs the skin or refuses it. Skin zips are built under TRIES with
 * Skins.copy, and cleanUp deletes them and the installed skin after each test so that files on
 * disk do not carry from one test to the next.
 */
package com.torlarex.weather.forecastaddon.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.torlarex.weather.forecastaddon.tablet.anim.ImageViewAndAnimationSets;
import com.keithwiley.android.ubercolorpickerdemo.UberColorPickerDialog;

import java.io.File;
import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeatherPreferencesTest {

	/**
	 * Scratch folder for the skin zips these tests build.
	 */
	private static final File TRIES = new File("/sdcard/weatherpreferencestest");

	/**
	 * JUnit makes a new test instance for each test, so each test gets a fresh activity already
	 * taken through resume.
	 */
	private final WeatherPreferences prefs = Robolectric.buildActivity(WeatherPreferences.class).setup().get();

	@After
	public void cleanUp() {
		Skins.delete(ImageViewAndAnimationSets.CURRENT_SKIN);
		Skins.delete(TRIES);
	}

	private void click(String key) {
		Preference p = prefs.findPreference(key);
		// Runs the preference's own listener as a tap would, so every key used here must have a
		// click listener set.
		p.getOnPreferenceClickListener().onPreferenceClick(p);
	}

	@Test
	public void skinWithoutAFileManagerOffersItsStorePage() {
		click("skin");
		// Robolectric's package manager has no file manager installed, so the activity offers to
		// install one.
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Install OI file manager?", shadowOf(ask).getTitle().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The button click posts its work, and idling the looper lets that work start the store
		// activity.
		ShadowLooper.idleMainLooper();
		assertEquals("http://market.android.com/search?q=pname:org.openintents.filemanager",
				shadowOf(prefs).getNextStartedActivity().getDataString());
		// After sending the user to the store, the settings screen closes itself.
		assertTrue(prefs.isFinishing());
	}

	@Test
	public void skinPickedWithTheFileManagerIsInstalledOrRefused() throws IOException {
		PackageInfo fileManager = new PackageInfo();
		fileManager.packageName = "org.openintents.filemanager";
		// With the file manager package present, clicking "skin" opens a file pick instead of the
		// install offer.
		shadowOf(prefs.getPackageManager()).installPackage(fileManager);
		click("skin");
		Intent pick = shadowOf(prefs).getNextStartedActivity();
		assertEquals("org.openintents.action.PICK_FILE", pick.getAction());
		// The pick starts in the same addon folder that the skin downloader saves into.
		assertEquals("file:///sdcard/prettyweather-googlecode-com/addon", pick.getDataString());

		File valid = Skins.copy(new File(TRIES, "Blue.zip"), null, null);
		// receiveResult hands the chosen file's URI back as the result of the pick, as the file
		// manager would.
		shadowOf(prefs).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(valid)));
		assertEquals("Weather skin install sucessful", ShadowToast.getTextOfLatestToast());
		// A valid zip is unpacked into CURRENT_SKIN, so one of its images can be found there.
		assertTrue(new File(ImageViewAndAnimationSets.CURRENT_SKIN, "weather_storm.png").isFile());

		// Broken.zip is built with "sun.png" as an argument, and the activity rejects it with a
		// toast.
		File invalid = Skins.copy(new File(TRIES, "Broken.zip"), "sun.png", null);
		shadowOf(prefs).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(invalid)));
		assertEquals("Invalid weather skin file", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void downloadSkinsAndReviewOpenTheirScreens() {
		click("skindownload");
		// The downloader is given the listing URL and the download folder as extras; the listing
		// host is one that WebServer answers.
		Intent downloader = shadowOf(prefs).getNextStartedActivity();
		assertEquals(SkinDownloader.class.getName(), downloader.getComponent().getClassName());
		assertEquals("http://skins.example/files/list.txt", downloader.getStringExtra(SkinDownloader.LISTING_URL));
		assertEquals("/sdcard/prettyweather-googlecode-com/addon",
				downloader.getStringExtra(SkinDownloader.DOWNLOAD_FILE_LOC));

		click("review");
		assertEquals("market://details?id=com.torlarex.widget.weather2",
				shadowOf(prefs).getNextStartedActivity().getDataString());
	}

	@Test
	public void textColourIsPickedAndStored() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(prefs);
		// With no colour stored, the picker opens on a default, and OK stores that default
		// unchanged.
		click("txtcolor");
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// 0x77777777 is the colour the picker was opened on, since its bars start at the given
		// colour.
		assertEquals(0x77777777, sp.getInt(WeatherPreferences.KEY_COLOR, 0));

		sp.edit().putInt(WeatherPreferences.KEY_COLOR, 0xFF336699).commit();
		click("txtcolor");
		// A stored colour becomes the picker's starting colour.
		assertEquals(0xFF336699, ((UberColorPickerDialog) ShadowDialog.getLatestDialog()).getColor());
		// colorChanged is the picker's callback, and it writes the new colour straight to
		// preferences.
		prefs.colorChanged(0xFF102030);
		assertEquals(0xFF102030, sp.getInt(WeatherPreferences.KEY_COLOR, 0));
	}

	@Test
	public void checkBoxesStartOnAndStoreTheirKeys() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(prefs);
		for (String key : new String[] { "fadein", "cloud", "cloud2", "thermometer", "unlock" }) {
			CheckBoxPreference box = (CheckBoxPreference) prefs.findPreference(key);
			// Each of these check boxes starts checked.
			assertTrue(key, box.isChecked());
			box.setChecked(false);
			// The default passed to getBoolean is true, so reading false proves that setChecked
			// wrote the value.
			assertFalse(key, sp.getBoolean(key, true));
		}
	}
}
