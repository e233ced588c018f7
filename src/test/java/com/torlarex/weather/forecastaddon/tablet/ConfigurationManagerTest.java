package com.torlarex.weather.forecastaddon.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.WebServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationManagerTest {

	private static final File TRIES = new File("/sdcard/configurationmanagertest");

	@After
	public void cleanUp() {
		Skins.delete(TRIES);
		Skins.delete(ConfigurationManager.LOC);
	}

	@Test
	public void downloadsAndUnpacksTheImagePackWhenIncomplete() throws Exception {
		WebServer.start();
		ConfigurationManager.LOC.mkdirs();
		assertTrue(new File(ConfigurationManager.LOC, "extra.png").createNewFile());
		ConfigurationManager manager = Robolectric.buildActivity(ConfigurationManager.class).setup().get();
		SkinDownloaderTest.waitFor(manager::isFinishing);
		assertTrue(ConfigurationManager.allFilesExist(ConfigurationManager.LOC));
		assertEquals(52, ConfigurationManager.LOC.list().length);

		assertTrue(Robolectric.buildActivity(ConfigurationManager.class).create().get().isFinishing());
	}

	@Test
	public void skinRulesCheckTheNameAndEveryListedFile() throws IOException {
		assertTrue(ConfigurationManager.validateSkin(Skins.copy(new File(TRIES, "Blue.ZIP"), null, null).getPath()));
		assertFalse(ConfigurationManager.validateSkin(Skins.copy(new File(TRIES, "Blue.jar"), null, null).getPath()));
		assertFalse(ConfigurationManager.validateSkin(Skins.copy(new File(TRIES, "Less.zip"), "moon.png", null).getPath()));

		File base = new File(TRIES, "installed");
		ConfigurationManager.installSkin(null, base, new byte[16384],
				Skins.copy(new File(TRIES, "More.zip"), null, "Blue/readme.txt").getPath());
		assertTrue(ConfigurationManager.allFilesExist(base));
		assertEquals(51, base.list().length);
	}
}
