/*
 * Stand-in for the companion weather widget app's current-weather content provider
 * (content://com.torlarex.widget.weather2/current), which can't be had here. It answers one row
 * whose first column is the current weather icon URL it holds; Widget.install sets that URL.
 */
package com.torlarex.widget.weather2;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class CurrentProvider extends ContentProvider {

	/**
	 * The widget's word for a weather it doesn't know yet
	 */
	static String currentIcon = "UNKOWN";

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		if (!"current".equals(uri.getLastPathSegment())) {
			return null;
		}
		MatrixCursor cursor = new MatrixCursor(new String[] { "icon" });
		cursor.addRow(new Object[] { currentIcon });
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
