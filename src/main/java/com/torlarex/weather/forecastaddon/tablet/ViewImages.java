/*
 * Shows webcam images near a location passed in the "loc" extra. onCreate starts a worker thread
 * that queries a geo-lookup XML service and turns the reply into Cam records with parsecam. It
 * sorts them nearest first and downloads up to five images through getBitmapFromUrl, then hands
 * the result back to the UI thread through handler, which fills the gallery, caption and main
 * image. camImages and cams are parallel lists indexed by gallery position. The zoom buttons
 * rescale bmp by a running factor, and zoomViewControl turns off whichever button would pass the
 * pixel-area limits.
 */
package com.torlarex.weather.forecastaddon.tablet;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.CommonsUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ViewImages extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	/**
	 * Factor applied to the running scale on each zoom-out. It is the inverse of ZOOM_IN_SCALE, so
	 * one step out and one step in return to the same scale (0.8 × 1.25 = 1).
	 */
	private static final double ZOOM_OUT_SCALE = 0.8;

	private static final double ZOOM_IN_SCALE = 1.25;

	/**
	 * Pixel-area bounds checked by zoomViewControl: zoom-out is turned off at or below this area,
	 * and zoom-in at or above ZOOM_IN_MAX_SIZE.
	 */
	private static final int ZOOM_OUT_MIN_SIZE = 10000;

	private static final int ZOOM_IN_MAX_SIZE = 700000;

	/**
	 * Cumulative scale relative to bmp, not to the last zoomed bitmap; initialElement resets it to
	 * 1.
	 */
	private float scaleWidth = 1.0f, scaleHeight = 1.0f;

	private int zoom_level = 0;

	/**
	 * Scaled bitmap currently shown in imageView. zoomViewControl reads its size, so it must be
	 * set before that runs.
	 */
	private Bitmap zoomedBMP;

	/**
	 * Unscaled source of the image being viewed. It stays null until the first download is shown,
	 * which onClick checks.
	 */
	private Bitmap bmp;

	private LinearLayout border;

	private ImageView image_zoom_in;

	/**
	 * Dialog id shared by showDialog, onCreateDialog and removeDialog.
	 */
	private static final int DLG_LOADING = 2048;

	private Gallery mGallery;
	private ImageView imageView;

	/**
	 * Downloaded images, in the same order as the leading entries of cams; null until the worker
	 * thread fills it.
	 */
	private List<Bitmap> camImages;

	private TextView neighborhood = null;

	private HttpAgent userAgent;

	private XmlPullParser pullParser = null;

	/**
	 * Created in onCreate on the UI thread, so Runnables posted from the worker thread run there.
	 */
	private Handler handler;

	List<Cam> cams = new ArrayList<Cam>();

	private ImageView image_zoom_out;

	/**
	 * A worker thread cannot show a Toast directly, so the message is posted to the UI thread's
	 * handler.
	 */
	private void postMsg(final String msg) {
		handler.post(new Runnable() {

			public void run() {
				Toast.makeText(ViewImages.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_images);
		try {
			// Nothing can be parsed without this parser, so if it can't be created the activity
			// closes at once.
			pullParser = XmlPullParserFactory.newInstance().newPullParser();
		} catch (XmlPullParserException e1) {
			e1.printStackTrace();
			Toast.makeText(this, "Unable to get webcam images",
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		userAgent = new HttpAgent();
		// Rewrites trailing region codes before the lookup, e.g. "Munich, BY" becomes "Munich,
		// Germany"; only a match at the very end of the string is replaced.
		final String city = getIntent().getExtras().getString("loc")
				.replaceFirst("(, IDF)$", ", France")
				.replaceFirst("(, BY)$", ", Germany");
		handler = new Handler();
		mGallery = (Gallery) findViewById(R.id.gallery);
		mGallery.setOnItemClickListener(this);
		imageView = (ImageView) findViewById(R.id.image);
		image_zoom_in = (ImageView) findViewById(R.id.image_zoom_in);
		image_zoom_in.setOnClickListener(this);
		image_zoom_out = (ImageView) findViewById(R.id.image_zoom_out);
		image_zoom_out.setOnClickListener(this);
		neighborhood = (TextView) findViewById(R.id.neighborhood);
		border = (LinearLayout) findViewById(R.id.border);
		showDialog(DLG_LOADING);
		// Network work and decoding run off the UI thread; every view update below goes through
		// handler.
		new Thread(new Runnable() {

			public void run() {
				InputStream in = null;
				try {
					// If the first request throws, the same request is made once more; a second
					// failure falls through to the outer catch.
					try {
						in = userAgent
								.getUrl(
										"http://api.wunderground.com/auto/wui/geo/GeoLookupXML/index.xml?query="
												+ URLEncoder.encode(city))
								.getContent();
					} catch (Exception e) {
						in = userAgent
								.getUrl(
										"http://api.wunderground.com/auto/wui/geo/GeoLookupXML/index.xml?query="
												+ URLEncoder.encode(city))
								.getContent();
					}
					pullParser.setInput(new InputStreamReader(in));
					cams = parsecam(pullParser);
					// Sorting by ascending distance puts the nearest webcams first, so the five
					// kept below are the closest ones.
					Collections.sort(cams, new Comparator<Cam>() {

						public int compare(Cam c1, Cam c2) {
							return Float.compare(c1.distance, c2.distance);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					postMsg("Unable to get webcam images, report your location to developer");
					// finish() is called from this worker thread; the return stops any further
					// downloading.
					finish();
					return;
				} finally {
					CommonsUtils.closeQuietly(in);
				}

				if (cams.size() < 1) {
					postMsg("No webcam images found, report your location to developer");
					finish();
					return;
				}

				// At most five images are fetched: with eight cams, only cams 0 to 4 are tried.
				int size = Math.min(5, cams.size());
				String[] camImageUrls = new String[size];

				for (int i = 0; i < camImageUrls.length; i++) {
					camImageUrls[i] = cams.get(i).url;
				}

				try {
					// Images are downloaded only on the first run; failed downloads are left out
					// rather than stored as null, and so are their cams, so that each image keeps
					// its cam's index.
					if (camImages == null) {
						camImages = new ArrayList<Bitmap>();
						for (int i = 0; i < camImageUrls.length; i++) {
							String imageUrl = camImageUrls[i];
							Bitmap image = getBitmapFromUrl(imageUrl);
							if (image != null) {
								camImages.add(image);
							} else {
								cams.remove(camImages.size());
							}
						}
					}
				} catch (Exception e) {
				}
				// Runs on the UI thread and removes the loading dialog whether or not any image
				// arrived.
				handler.post(new Runnable() {
					public void run() {
						removeDialog(DLG_LOADING);
						if (camImages.size() < 1) {
							Toast.makeText(ViewImages.this,
									"Unable to load images, please try again.",
									Toast.LENGTH_SHORT).show();
							finish();
						} else {
							// With only one image the gallery strip is hidden, since there is
							// nothing to switch to.
							if (camImages.size() == 1) {
								mGallery.setVisibility(View.GONE);
							} else if (camImages.size() > 1) {
								mGallery.setAdapter(new GalleryAdapter(
										ViewImages.this));
							}
							neighborhood.setText(cams.get(0).toLoc());
							imageView.setImageBitmap(camImages.get(0));
							// A copy becomes the zoom source, so scaling never alters the bitmap
							// held in camImages.
							bmp = Bitmap.createBitmap(camImages.get(0));
							// Shrinks the first image until it fits inside border, then sets the
							// zoom buttons for it.
							initialElement();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Walks the XML once. Inside a location element it records lat and lon, and for each cam
	 * inside webcams it reads the child fields and computes the distance from the location to the
	 * cam. The location's lat and lon must come before webcams for the distances to use them;
	 * otherwise the -1 defaults are used. Returns an empty list when no cam elements appear.
	 */
	public static List<Cam> parsecam(XmlPullParser pullParser)
			throws XmlPullParserException, IOException {
		int event = pullParser.getEventType();
		List<Cam> cams = new ArrayList<Cam>();

		while (event != XmlPullParser.END_DOCUMENT) {
			event = pullParser.next();
			float lat=-1, lon=-1;
			if (event == XmlPullParser.START_TAG
					&& "location".equalsIgnoreCase(pullParser.getName())) {

				while (event != XmlPullParser.END_DOCUMENT
						&& !(event == XmlPullParser.END_TAG && "location"
								.equalsIgnoreCase(pullParser.getName()))) {
					event = pullParser.next();
					if (event == XmlPullParser.START_TAG
							&& "lat".equalsIgnoreCase(pullParser.getName())) {
						// nextText leaves the parser on the lat end tag, so the next loop pass
						// moves on from there.
						lat = Double.valueOf(pullParser.nextText()).floatValue();
					} else if (event == XmlPullParser.START_TAG
							&& "lon".equalsIgnoreCase(pullParser.getName())) {
						lon = Double.valueOf(pullParser.nextText()).floatValue();
					} else if (event == XmlPullParser.START_TAG
							&& "webcams".equalsIgnoreCase(pullParser.getName())) {

						while (event != XmlPullParser.END_DOCUMENT
								&& !(event == XmlPullParser.END_TAG && "webcams"
										.equalsIgnoreCase(pullParser.getName()))) {
							event = pullParser.next();
							Cam cam = new Cam();
							if (event == XmlPullParser.START_TAG
									&& "cam".equalsIgnoreCase(pullParser
											.getName())) {
								// Step past the <cam> start tag so the inner loop reads its
								// children; each pass reads the event it stands on, then steps.
								event = pullParser.next();
								while (event != XmlPullParser.END_DOCUMENT
										&& !(event == XmlPullParser.END_TAG && "cam"
												.equalsIgnoreCase(pullParser
														.getName()))) {
									if (event == XmlPullParser.START_TAG
											&& "neighborhood"
													.equalsIgnoreCase(pullParser
															.getName())) {
										cam.neighborhood = pullParser.nextText();
									} else if (event == XmlPullParser.START_TAG
											&& "lat"
													.equalsIgnoreCase(pullParser
															.getName())) {
										cam.lat = Double.valueOf(pullParser.nextText()).floatValue();
									} else if (event == XmlPullParser.START_TAG
											&& "lon"
													.equalsIgnoreCase(pullParser
															.getName())) {
										cam.lon = Double.valueOf(pullParser.nextText()).floatValue();
									}  else if (event == XmlPullParser.START_TAG
											&& "CURRENTIMAGEURL"
													.equalsIgnoreCase(pullParser
															.getName())) {
										cam.url = pullParser.nextText();
									} else if (event == XmlPullParser.START_TAG
											&& "CAMURL"
													.equalsIgnoreCase(pullParser
															.getName())) {
										cam.camUrl = pullParser.nextText();
									} else if (event == XmlPullParser.START_TAG
											&& "city"
													.equalsIgnoreCase(pullParser
															.getName())) {
										cam.city = pullParser.nextText();
									} else if (event == XmlPullParser.START_TAG
											&& "state"
													.equalsIgnoreCase(pullParser
															.getName())) {
										cam.state = pullParser.nextText();
									}
									event = pullParser.next();
								}
								float[] results=new float[3];
								// results[0] receives the distance in meters between the looked-up
								// location and the cam.
								Location.distanceBetween(lat, lon, cam.lat, cam.lon, results);
								cam.distance = results[0];
								// A fresh Cam is built from the fields just read; distance is
								// carried into it, but lat and lon are not.
								Cam theCam = new Cam(cam.neighborhood,
										cam.updated, cam.url, cam.camUrl,
										cam.distance, cam.city, cam.state);
								cams.add(theCam);
							}
						}
					}

				}
			}
		}
		return cams;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == DLG_LOADING) {
			ProgressDialog loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage("Loading ...");
			loadingDialog.setIndeterminate(true);
			// Being cancelable lets the user dismiss the spinner, while the worker thread keeps
			// running.
			loadingDialog.setCancelable(true);
			return loadingDialog;
		} else
			return super.onCreateDialog(id);
	}

	/**
	 * Returns null when the stream is null or any exception occurs. decodeStream also yields null
	 * for data it cannot decode, and the caller treats every null as a failed download.
	 */
	private Bitmap getBitmapFromUrl(String imageUrl) {
		InputStream in = null;
		Bitmap image = null;
		try {
			in = userAgent.getUrl(imageUrl).getContent();
			if (in == null) {
				return null;
			}
			image = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			CommonsUtils.closeQuietly(in);
		}
		return image;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The gallery position picks the same index in camImages and cams. The chosen image then
		// becomes the zoom source, and the zoom is reset so the image fits the border.
		imageView.setImageBitmap(camImages.get(position));
		Cam cam = cams.get(position);
		neighborhood.setText(cam.toLoc());
		bmp = camImages.get(position);
		initialElement();
	}

	private class GalleryAdapter extends BaseAdapter {
		private int gallerybackground;
		private Context context;

		public GalleryAdapter(Context context) {
			this.context = context;
			// The item background is read from the first attribute of the Gallery1 styleable; it
			// is 0 if the theme does not set it.
			TypedArray ta = obtainStyledAttributes(R.styleable.Gallery1);
			gallerybackground = ta.getResourceId(0, 0);
			ta.recycle();
		}

		public int getCount() {
			return camImages.size();
		}

		public Object getItem(int pos) {
			return pos;
		}

		public long getItemId(int pos) {
			return pos;
		}

		/**
		 * Builds a new ImageView on each call, 100 pixels wide and as tall as the gallery, with
		 * the image shrunk to fit inside it.
		 */
		public View getView(int pos, View convertView, ViewGroup parent) {
			ImageView iv = new ImageView(context);
			iv.setImageBitmap(camImages.get(pos));
			iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			iv.setLayoutParams(new Gallery.LayoutParams(100, ViewGroup.LayoutParams.FILL_PARENT));
			iv.setBackgroundResource(gallerybackground);
			return iv;
		}

	}

	public void onClick(View v) {
		// Nothing to zoom before the first image arrives
		if (bmp == null) {
			return;
		}
		if (v == image_zoom_in) {
			zoom_level++;
			enlarge();
		} else if (v == image_zoom_out) {
			zoom_level--;
			small();
		}
		// Button states are refreshed after every zoom, so a limit reached by this click turns
		// that button off.
		zoomViewControl();
	}

	/**
	 * The multiplied scale is applied to the unscaled bmp rather than to zoomedBMP. For example,
	 * 800×600 at scale 0.64 gives 512×384.
	 */
	private void small() {
		int bmpWidth = bmp.getWidth();
		int bmpHeight = bmp.getHeight();
		scaleWidth *= ZOOM_OUT_SCALE;
		scaleHeight *= ZOOM_OUT_SCALE;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		zoomedBMP = Bitmap.createBitmap(bmp, 0, 0, bmpWidth, bmpHeight, matrix,
				true);
		imageView.setImageBitmap(zoomedBMP);
	}

	private void enlarge() {
		int bmpWidth = bmp.getWidth();
		int bmpHeight = bmp.getHeight();
		scaleWidth *= ZOOM_IN_SCALE;
		scaleHeight *= ZOOM_IN_SCALE;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		zoomedBMP = Bitmap.createBitmap(bmp, 0, 0, bmpWidth, bmpHeight, matrix,
				true);
		imageView.setImageBitmap(zoomedBMP);
	}

	/**
	 * The image area decides the button states: 640×480 = 307200 leaves both buttons on, while
	 * 1000×750 = 750000 turns zoom-in off.
	 */
	private void zoomViewControl() {
		int size = zoomedBMP.getWidth() * zoomedBMP.getHeight();
		if (size < ZOOM_IN_MAX_SIZE) {
			image_zoom_in.getDrawable().setLevel(0);
			image_zoom_in.setClickable(true);
		} else {
			image_zoom_in.getDrawable().setLevel(1);
			image_zoom_in.setClickable(false);
		}
		if (size > ZOOM_OUT_MIN_SIZE) {
			image_zoom_out.getDrawable().setLevel(0);
			image_zoom_out.setClickable(true);
		} else {
			image_zoom_out.getDrawable().setLevel(1);
			image_zoom_out.setClickable(false);
		}
	}

	/**
	 * Called whenever a new image is shown. It resets the scale to 1 before fixBMP, so shrinking
	 * starts from the full image.
	 */
	private void initialElement() {
		scaleWidth = 1.0f;
		scaleHeight = 1.0f;
		zoom_level = 0;
		fixBMP();
		zoomViewControl();
	}

	/**
	 * The copy gives zoomViewControl a bitmap when no shrinking is needed. Otherwise each small()
	 * pass scales by 0.8 until both sides fit, e.g. an 800-wide image in a 600-wide border takes
	 * two passes (640, then 512).
	 */
	private void fixBMP() {
		zoomedBMP = Bitmap.createBitmap(bmp);
		while (zoomedBMP.getHeight() > border.getHeight()
				|| zoomedBMP.getWidth() > border.getWidth()) {
			small();
		}
	}

	/**
	 * One webcam entry from the lookup reply; distance is in meters from the looked-up location
	 * and defaults to -1.
	 */
	private static class Cam {
		public Cam(String neighborhood, String updated, String url,
				String camUrl, float distance, String city, String state) {
			this.neighborhood = neighborhood;
			this.updated = updated;
			this.url = url;
			this.camUrl = camUrl;
			this.distance = distance;
			this.city = city;
			this.state = state;
		}

		public Cam() {

		}

		/**
		 * city starts empty while state starts unset; toLoc checks both with isBlank.
		 */
		String city = "", state;
		String neighborhood = "", updated = "", url = "", camUrl = "";

		float distance = -1;
		float lat=-1,lon = -1;

		@Override
		public String toString() {
			return Arrays.toString(new String[] { neighborhood, updated, url,
					camUrl, String.valueOf(distance) });
		}

		/**
		 * Uses neighborhood, or city when neighborhood is blank, and appends the state. For
		 * example, a blank neighborhood with city "Springfield" and state "IL" gives "Springfield,
		 * IL", and with both place names blank the result is just "IL".
		 */
		public String toLoc() {
			String loc = !CommonsUtils.isBlank(neighborhood) ? neighborhood
					: city;
			return loc
					+ (CommonsUtils.isBlank(state) ? "" : CommonsUtils
							.isBlank(loc) ? state : ", " + state);

		}
	}
}
