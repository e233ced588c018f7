/*
 * Preference screen for the addon: it picks a skin file through an external file manager, starts a
 * skin downloader, opens the store review page and edits the text color. Clicks arrive in
 * onPreferenceClick. A picked file comes back in onActivityResult under PICK_SKIN, where it is
 * validated and installed, and colorChanged saves a picked color under KEY_COLOR.
 */
package com.torlarex.weather.forecastaddon.tablet;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.keithwiley.android.ubercolorpickerdemo.UberColorPickerDialog;

import java.io.File;
import java.io.IOException;

public class WeatherPreferences extends PreferenceActivity implements
		Preference.OnPreferenceClickListener, UberColorPickerDialog.OnColorChangedListener {

	/**
	 * Shared-preferences key for the text color; it is read when the picker opens and written by
	 * colorChanged.
	 */
	public static final String KEY_COLOR = "color";
	/**
	 * OI_FILE is a dialog id and PICK_SKIN a request code, so their values are used in separate
	 * places.
	 */
	private static final int OI_FILE = 2;
	private static final int PICK_SKIN = 100;
	private static final String URL_OI_FILE = "http://market.android.com/search?q=pname:org.openintents.filemanager";

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	private Preference skin;
	private Preference skindownload;
	private Preference review;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.pref);
		// Each lookup relies on the key existing in R.xml.pref; onPreferenceClick compares these
		// references by identity.
		this.skin = findPreference("skin");
		skin.setOnPreferenceClickListener(this);
		this.skindownload = findPreference("skindownload");
		skindownload.setOnPreferenceClickListener(this);
		this.review = findPreference("review");
		review.setOnPreferenceClickListener(this);
		findPreference("txtcolor").setOnPreferenceClickListener(this);
	}

	private void toReview() {
		Uri uri = Uri.parse("market://details?id=com.torlarex.widget.weather2");
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(it);
	}

	/**
	 * Returns true only for the color preference; the other handled clicks still return false.
	 */
	public boolean onPreferenceClick(Preference p) {
		if (p == skin) {
			pickFile(PICK_SKIN);
		} else if (p == skindownload) {
			final Intent downloader = new Intent(this, SkinDownloader.class);
			downloader.putExtra("LISTING_URL",
					"http://skins.example/files/list.txt");
			downloader.putExtra("DOWNLOAD_FILE_LOC",
					"/sdcard/prettyweather-googlecode-com/addon");
			startActivityForResult(downloader, 0);
		} else if (p == review) {
			toReview();
		} else if ("txtcolor".equalsIgnoreCase(p.getKey())) {
			// The picker starts from the saved color, or from #77777777 when none is stored.
			curColor = PreferenceManager.getDefaultSharedPreferences(this)
					.getInt(KEY_COLOR, Color.parseColor("#77777777"));
			new UberColorPickerDialog(this, this, curColor, true).show();
			return true;
		}
		return false;
	}

	int curColor = -1;

	/**
	 * getApplicationInfo throws when the package is not installed, and that exception becomes
	 * false here.
	 */
	private boolean hasApp(String pname, PackageManager pm) {
		try {
			pm.getApplicationInfo(pname, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * If the file manager is missing, or launching its picker throws, the install dialog is shown
	 * instead.
	 */
	private void pickFile(int requestCode) {
		PackageManager pm = getPackageManager();
		if (!hasApp("org.openintents.filemanager", pm)) {
			showDialog(OI_FILE); // ask to install oi file manager
			return;
		}

		try {
			Intent pickfile = new Intent("org.openintents.action.PICK_FILE");
			pickfile.setData(Uri.parse("file:///sdcard/prettyweather-googlecode-com/addon"));
			pickfile.putExtra("org.openintents.extra.TITLE",
					"Choose a weather skin file");
			startActivityForResult(pickfile, requestCode);
		} catch (Exception e) {
			showDialog(OI_FILE);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case OI_FILE:
			return new AlertDialog.Builder(this)
					.setTitle("Install OI file manager?")
					.setMessage(
							"You need OI file manager in order to pick skin files from SD card, do you want to install one from market?")
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(URL_OI_FILE));
							// finish() closes the preferences screen once the store page is
							// opened.
							startActivityForResult(i, 0);
							finish();
						}
					}).setNegativeButton("No", null).create();
		}
		return super.onCreateDialog(id);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, and the downloader's request code 0 has no case here.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case PICK_SKIN:
				Uri path = data.getData();
				String filename = path.toString().substring(
						"file://".length());
				byte[] buf = new byte[16 * 1024];
				try {
					// A skin is installed only after validateSkin accepts it; an IOException from
					// either step shows the failure message.
					boolean isValid = ConfigurationManager
							.validateSkin(filename);
					if (isValid) {
						ConfigurationManager.installSkin(this,
								new File("/sdcard/prettyweather-googlecode-com/addon/currentskin"), buf,
								filename);
						Toast.makeText(this, "Weather skin install sucessful",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(this, "Invalid weather skin file",
								Toast.LENGTH_SHORT).show();
					}
				} catch (IOException e) {
					Toast.makeText(this, "Weather skin install failed",
							Toast.LENGTH_SHORT).show();
				}

				break;
			}
		}
	}

	public void colorChanged(int color) {
		curColor = color;
		SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this)
				.edit();
		edit.putInt(KEY_COLOR, color);
		// commit writes the change at once rather than in the background.
		edit.commit();
	}
}
