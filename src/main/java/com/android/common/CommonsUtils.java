package com.android.common;

import java.io.Closeable;
import java.io.IOException;

public class CommonsUtils {
	private CommonsUtils() {};

	/**
	 * Closes the stream, ignoring null and any IOException
	 */
	public static void closeQuietly(Closeable c) {
		if (c == null) return;
		try {
			c.close();
		} catch (IOException e) {
		}
	}

	/**
	 * True for null, empty or white space only
	 */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}
}
