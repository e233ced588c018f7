package com.torlarex.weather.forecastaddon.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.StringReader;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import stubs.WebServer;

/**
 * Webcams of the web stand-in's data (stubs/web/api.wunderground.com/geo.txt): in Seattle, Downtown
 * is nearest but its image is gone, then Pike Place, a cam named by its city only, and Ballard.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewImagesTest {

	private static ViewImages open(String place) throws Exception {
		// Starting an already running server does nothing, so every test can call this.
		WebServer.start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewImages.class).putExtra("loc", place);
		// setup() takes the activity through create, start and resume, the point where it begins
		// loading.
		return Robolectric.buildActivity(ViewImages.class, intent).setup().get();
	}

	private static String label(ViewImages images) {
		return ((TextView) images.findViewById(R.id.neighborhood)).getText().toString();
	}

	private static int area(ViewImages images) {
		// The image view must hold a BitmapDrawable by this point; the width times height of its
		// bitmap grows and shrinks with zoom.
		Bitmap shown = ((BitmapDrawable) ((ImageView) images.findViewById(R.id.image)).getDrawable()).getBitmap();
		return shown.getWidth() * shown.getHeight();
	}

	@Test
	public void showsTheNearestWebcamFirstAndTheTappedOne() throws Exception {
		ViewImages images = open("Seattle, WA");
		// A non-empty label is the sign that the first image has been shown.
		SkinDownloaderTest.waitFor(() -> label(images).length() > 0);
		assertEquals("Pike Place, WA", label(images));
		Gallery gallery = (Gallery) images.findViewById(R.id.gallery);
		// Only three cams remain in the gallery because the cam whose image is gone is dropped.
		assertEquals(3, gallery.getAdapter().getCount());
		// The arguments are the view (none needed), the position and the id, so position 1 is the
		// cam that has only a city.
		gallery.performItemClick(null, 1, 1);
		// The cam without a neighborhood is labelled by its city and state.
		assertEquals("Seattle, WA", label(images));
		gallery.performItemClick(null, 2, 2);
		assertEquals("Ballard, WA", label(images));
	}

	@Test
	public void zoomStopsAtItsLimits() throws Exception {
		ViewImages images = open("Seattle, WA");
		ImageView in = (ImageView) images.findViewById(R.id.image_zoom_in);
		ImageView out = (ImageView) images.findViewById(R.id.image_zoom_out);
		// before the images arrive there is nothing to zoom
		in.performClick();
		out.performClick();
		SkinDownloaderTest.waitFor(() -> label(images).length() > 0);
		// Baseline pixel count at the starting zoom, before any click.
		int area = area(images);
		in.performClick();
		assertTrue(area(images) > area);
		// The loop is capped at 30 clicks so that a button that never turns unclickable ends the
		// test instead of hanging it.
		for (int i = 0; i < 30 && in.isClickable(); i++) {
			in.performClick();
		}
		assertFalse(in.isClickable());
		// At the limit the button's drawable is switched to level 1, which marks it as disabled.
		assertEquals(1, in.getDrawable().getLevel());
		// At full zoom the image covers at least 700,000 pixels.
		assertTrue(area(images) >= 700000);

		// One step back from the limit makes zoom-in clickable again and resets its drawable level
		// to 0.
		out.performClick();
		assertTrue(in.isClickable());
		assertEquals(0, in.getDrawable().getLevel());
		for (int i = 0; i < 30 && out.isClickable(); i++) {
			out.performClick();
		}
		assertEquals(1, out.getDrawable().getLevel());
		// At full zoom-out the image covers no more than 10,000 pixels.
		assertTrue(area(images) <= 10000);
	}

	@Test
	public void unknownPlaceHasNoWebcams() throws Exception {
		// "Nowhere" matches no line in the geo data, so the lookup returns a location without
		// coordinates or webcams.
		ViewImages images = open("Nowhere");
		// The activity shows a toast and finishes itself, so the test waits for finishing instead
		// of for a label.
		SkinDownloaderTest.waitFor(images::isFinishing);
		assertEquals("No webcam images found, report your location to developer", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void camDistanceIsMeasuredFromItsOwnLocation() throws Exception {
		// the second cam's first child follows its start tag directly
		String xml = "<response>\n<LOCATION>\n <Lat>10</Lat>\n <lon>20</lon>\n <WEBCAMS>\n  <CAM>\n"
				+ "   <NEIGHBORHOOD>North</NEIGHBORHOOD>\n   <lat>11</lat>\n   <LON>20</LON>\n  </CAM>\n"
				+ " </WEBCAMS>\n</LOCATION>\n<location>\n <lat>-30</lat>\n <lon>40</lon>\n <webcams>\n"
				+ "  <cam><neighborhood>Here</neighborhood>\n   <lat>-30</lat>\n   <lon>40</lon>\n  </cam>\n"
				+ " </webcams>\n</location>\n</response>\n";
		// The first location uses upper-case tags and the second lower-case, so finding two cams
		// shows that the parser matches tag names in any case.
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		parser.setInput(new StringReader(xml));
		// Each cam's toString has the form "[name, ..., distance]", which is what the prefix
		// checks and distance() read.
		List<?> cams = ViewImages.parsecam(parser);
		assertEquals(2, cams.size());
		assertTrue(cams.get(0).toString().startsWith("[North,"));
		assertTrue(cams.get(1).toString().startsWith("[Here,"));
		// One degree of latitude is about 110.6 km, so a cam at 11 seen from 10 must be about
		// 110,600 m away, within 1 km.
		assertEquals(110_600, distance(cams.get(0)), 1_000);
		// A result of zero proves the second cam is measured from its own location (-30, 40) and
		// not from the first location (10, 20).
		assertEquals(0, distance(cams.get(1)), 1);
	}

	private static float distance(Object cam) {
		String s = cam.toString();
		// Takes the text between the last ", " and the closing "]", so "[Here, ..., 0.0]" gives
		// 0.0.
		return Float.parseFloat(s.substring(s.lastIndexOf(", ") + 2, s.length() - 1));
	}
}
