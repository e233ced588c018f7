package com.torlarex.weather.forecastaddon.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.WebServer;

@RunWith(RobolectricTestRunner.class)
public class SkinDownloaderTest {

	private static final File DOWNLOADS = new File("/sdcard/skindownloadertest");

	@After
	public void cleanUp() {
		Skins.delete(DOWNLOADS);
	}

	/**
	 * Runs the main looper until the condition holds, while the download threads work
	 */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	private static SkinDownloader open(String list) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkinDownloader.class);
		if (list != null) {
			intent.putExtra(SkinDownloader.LISTING_URL, list);
		}
		intent.putExtra(SkinDownloader.DOWNLOAD_FILE_LOC, DOWNLOADS.getPath());
		return Robolectric.buildActivity(SkinDownloader.class, intent).setup().get();
	}

	private static void download(SkinDownloader downloader, int position, String toast) throws InterruptedException {
		downloader.getListView().performItemClick(null, position, position);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void listsTheSkinsAndDownloadsTheTappedOneOnce() throws Exception {
		WebServer.start();
		SkinDownloader downloader = open("http://skins.example/files/list.txt");
		waitFor(() -> downloader.getListAdapter() != null);
		ListAdapter names = downloader.getListAdapter();
		assertEquals(2, names.getCount());
		assertEquals("Blue", names.getItem(0));
		assertEquals("Sunset", names.getItem(1));

		download(downloader, 1, "Download finished: " + DOWNLOADS.getPath()
				+ ", go back to setting and click \"Install\" to install the skin");
		assertEquals(new File("stubs/web/skins.example/files/Sunset.zip").length(),
				new File(DOWNLOADS, "Sunset.zip").length());
		download(downloader, 1, "Skin already exist in SD card");
	}

	@Test
	public void aDownloadCutOffPartwayLeavesNoFileBehind() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/list.txt", ex -> {
			byte[] list = ("Broken\t" + base + "/Broken.zip\n").getBytes();
			ex.sendResponseHeaders(200, list.length);
			ex.getResponseBody().write(list);
			ex.close();
		});
		server.createContext("/Broken.zip", ex -> {
			ex.sendResponseHeaders(200, 0);
			ex.getResponseBody().write(new byte[1000]);
			ex.getResponseBody().flush();
			throw new IOException("connection lost");
		});
		server.start();
		try {
			SkinDownloader downloader = open(base + "/list.txt");
			waitFor(() -> downloader.getListAdapter() != null);
			download(downloader, 0, "Download failed: Premature EOF");
			assertFalse(new File(DOWNLOADS, "Broken.zip").exists());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void missingExtraOrFailedListIsToldOnce() throws InterruptedException {
		SkinDownloader downloader = open(null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(downloader.isFinishing());
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Unable to initialize", ShadowToast.getTextOfLatestToast());

		open("http://localhost:1/files/list.txt");
		waitFor(() -> "Skin list download failed".equals(ShadowToast.getTextOfLatestToast()));
	}
}
