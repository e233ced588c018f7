package com.torlarex.weather.forecastaddon.tablet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Skin zips for the tests, made from a valid skin that the web stand-in holds
 */
class Skins {

	static final File VALID = new File("stubs/web/skins.example/files/Blue.zip");

	/**
	 * A copy of the valid skin without the entry named skip, with an extra entry if one is named
	 */
	static File copy(File dest, String skip, String extra) throws IOException {
		dest.getParentFile().mkdirs();
		try (ZipFile in = new ZipFile(VALID); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(dest))) {
			for (Enumeration<? extends ZipEntry> e = in.entries(); e.hasMoreElements();) {
				ZipEntry entry = e.nextElement();
				if (!entry.getName().endsWith("/" + skip)) {
					out.putNextEntry(new ZipEntry(entry.getName()));
					out.write(in.getInputStream(entry).readAllBytes());
				}
			}
			if (extra != null) {
				out.putNextEntry(new ZipEntry(extra));
			}
		}
		return dest;
	}

	static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		f.delete();
	}
}
