/*
 * Shows the current weather and up to three later days from the launch extras, and plays weather
 * animations over them, as a dialog on extra-large screens. onCreate reads the extras, fills the
 * forecast rows, loads the cloud images and animations, then calls startWeather, which picks the
 * animation set for the icon and adds its images to the canvas. onResume starts those animations
 * after a delay and onPause stops the clouds. Closing goes through the overridden finish, which
 * plays the out animations before really closing; a refresh tap sets a flag so onStop broadcasts
 * an update request. When neither of two named packages is installed, an ad layout is used,
 * loading waits longer and the second cloud layer is off.
 */
package com.torlarex.weather.forecastaddon.tablet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torlarex.weather.forecastaddon.tablet.anim.ImageViewAndAnimationSets;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows weather forecast
 */
public class ForecastDetails extends Activity implements View.OnClickListener {
	
	/**
	 * Google ADS client id
	 */
	public static final String CLIENT_ID = "YOUR_CLIENT_ID";
	/**
	 * Google ADS channel id
	 */
	public static final String CHANNEL_ID = "YOUR_CHANNEL_ID";
	/**
	 * Google ADS app name
	 */
	public static final String APP_NAME = "Weather Widget Forecast";
	/**
	 * Google ADS company name
	 */
	public static final String COMPANY_NAME = "Example Company";
	
	/**
	 * Menu ITEM
	 */
	private static final int SKIN_ID = Menu.FIRST + 1;
	/**
	 * Menu ITEM
	 */
	private static final int PREF_ID = Menu.FIRST + 2;
	/**
	 * Menu ITEM
	 */
	private static final int LAUNCHER_ID = Menu.FIRST + 3;
	/**
	 * Menu ITEM
	 */
	private static final int REVIEW_ID = Menu.FIRST + 4;

	/**
	 * Launch app 
	 */
	private static final int REQUEST_PICK_APPLICATION = 1024;
	/**
	 * Spain/US 
	 */
	private static final int DLG_SPAIN = 1234;
	/**
	 * Service
	 */
	private static final int DLG_WEATHER = 1235;
	/**
	 * From weather app
	 */
	private static final String MY_UPDATE_ALL = "com.torlarex.widget.weather2.updateall";
	
	/**
	 * Rain view
	 */
	private Rain rainView;
	/**
	 * Snow view
	 */
	private Snow snowView;
	/**
	 * Animation for group of weather elements
	 */
	private Animation dropin;
	/**
	 * Animation for group of weather elements
	 */
	private Animation fadeOut;
	
	/**
	 * Top most layer
	 */
	private ViewGroup canvas;
	/**
	 * Parent of weather elements
	 */
	private ViewGroup animgroup;
	
	/**
	 * Ice shown on snow
	 */
	private View leftIce;
	/**
	 * Ice shown on snow
	 */
	private View rightIce;
	
	/**
	 * Indicate if this is in Metric unit
	 */
	private boolean metric;
	
	/**
	 * Condition label
	 */
	private TextView condTxt;
	/**
	 * Temp label
	 */
	private TextView tempTxt;
	/**
	 * High label
	 */
	private TextView highTxt;
	/**
	 * Low label
	 */
	private TextView lowTxt;
	
	/**
	 * The absolute center
	 */
	private View overlay;
	/**
	 * Thermometer in the center
	 */
	private ImageView overlayicon;
	/**
	 * HOT label in the center
	 */
	private TextView overlayTxt;
	
	private ImageView heat;
	
	/**
	 * All animation bound to UI element
	 */
	private ImageViewAndAnimationSets[] set;
	
	/**
	 * Cloud images 
	 */
	private ImageView[] theclouds = new ImageView[4];
	/**
	 * Cloud animations 
	 */
	private TranslateAnimation[] theanimations = new TranslateAnimation[4];
	
	/**
	 * Intermediate cloud images
	 */
	private ImageView[] intermediateClouds = new ImageView[7];
	/**
	 * Animation for the above cloud images
	 */
	private AnimationSet[] intermediateCloudAnimations = new AnimationSet[7];
	

	/**
	 * Animation of the most top cloud
	 */
	private TranslateAnimation t1;
	/**
	 * Animation of the 2nd cloud from top
	 */
	private TranslateAnimation t2;
	/**
	 * Animation of the 3rd cloud from top
	 */
	private TranslateAnimation t3;
	/**
	 * Animation of the 4th cloud from top
	 */
	private TranslateAnimation t4;
	private TranslateAnimation t5;
	
	/**
	 * URL of current weather icon
	 */
	String currentIconUrl = null;
	
	/**
	 * Indicates the weather elements fade in on resume
	 */
	boolean isFadein = true;
	/**
	 * Indicates if we should show cloud flyovers
	 */
	boolean isCloud;
	/**
	 * Indicates if we should show cloud flyover behind thermometer
	 */
	boolean isCloud2 = true;
	/**
	 * Indicates thermometer flashes hot for HOT temperature
	 */
	boolean isThermometer = true;
	
	/**
	 * Number of cloud images
	 */
	int numClouds = 0;
	
	/**
	 * Current location
	 */
	String loc = "";
	
	/**
	 * Whether a companion app is installed, so no ads are shown
	 */
	private boolean isNoAd = true; 	

	/**
	 * Set by the first finish call so that the delayed second call falls through to the real
	 * close.
	 */
	private boolean closing = false;

	/**
	 * Set only by the refresh tap and read in onStop to decide whether to send the update
	 * broadcast.
	 */
	private boolean updateWeather = false;
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Only the first numClouds clouds were started, so only those are stopped; all seven
		// intermediate clouds are cleared whether or not they ran. onResume starts them again.
		for (int x = 0; x < numClouds; x++) {
        	theclouds[x].clearAnimation(); 
        	theclouds[x].setVisibility(View.INVISIBLE);
        }		
		for (ImageView cloud : intermediateClouds) {
			cloud.clearAnimation();
			cloud.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Resume app 
	 */
	@Override
	protected void onResume() {
		super.onResume();
    	
		final int def = Color.parseColor("#77777777"); 
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        int color = sp.getInt("color", def);

        // The stored color's alpha is capped at 119 so the dim layer stays translucent; e.g. an
        // alpha of 200 becomes 119 while red, green and blue are kept.
        if (Color.alpha(color) > 119) {
    		color = Color.argb(119, Color.red(color), Color.green(color), Color.blue(color));
        }
        findViewById(R.id.dimbg).setBackgroundColor(color);
        

        // adView is looked up by id in onCreate and may be null, so it is checked before loading
        // an ad on each resume in ad mode.
        if (!isNoAd && adView != null) {
        	adView.loadAd(new AdRequest());
        }
        
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setMessage("Loading...");
        // In ad mode the panel is hidden and a progress dialog shown for 2000 ms, the same wait
        // the animations use; without ads they start after 200 ms.
        if (!isNoAd) {
        	findViewById(R.id.panelbg).setVisibility(View.INVISIBLE);
        	pd.show();
        }
        // The runnable undoes the ad-mode hiding and dismisses the dialog before starting the in
        // phase of the current set.
        canvas.postDelayed(new Runnable() {
			public void run() {
				if (!isNoAd) {
					findViewById(R.id.panelbg).setVisibility(View.VISIBLE);
					pd.dismiss();
				}
				startAnimation(set, true);
			}
		}, isNoAd ? 200: 2000);
        
        // With fade-in on, the group is shown by the dropin animation, which fills before so its
        // first frame shows during the wait; otherwise the group is made visible at once.
        if (isFadein) {
	        animgroup.postDelayed(new Runnable() {
				public void run() {
			        animgroup.startAnimation(dropin);
				}
			}, isNoAd ? 200: 2000);
        }
		else {
			animgroup.setVisibility(View.VISIBLE);
		}	
	}
	
	/**
	 * Starts the in or out phase of the given set. Clouds are handled only in the in phase: with
	 * numClouds 0 every loaded cloud is hidden, otherwise the first numClouds clouds are shown and
	 * animated, e.g. numClouds 2 runs t1 and t2 on cloud1 and cloud2. The intermediate layer runs
	 * only with isCloud2 on and at least one cloud. The out phase leaves the clouds as they are
	 * and plays only each entry's out animation.
	 */
	private void startAnimation(ImageViewAndAnimationSets[] set, boolean isIn) {
		if (isIn) {
	    	// start the cloud animation "animate" first
			int x = 0;
			if (numClouds == 0 && theclouds != null) {
	    		for (x = 0; x < theclouds.length; x++) {
	    			if (theclouds[x] != null) {
	    				theclouds[x].clearAnimation();
	    				theclouds[x].setVisibility(View.INVISIBLE);
	    			}
	    		}
	    	}
			else {
				for (x = 0; x < numClouds; x++) {
	    			theclouds[x].setVisibility(View.VISIBLE);
		        	theclouds[x].startAnimation(theanimations[x]);
		        }
			}
	    	if (isCloud2 && numClouds > 0) {
	    		for (x = 0; x < intermediateCloudAnimations.length; x++) {
	    			intermediateClouds[x].setVisibility(View.VISIBLE);
		        	intermediateClouds[x].startAnimation(intermediateCloudAnimations[x]);
		        }
	    	}
		}
    	for (ImageViewAndAnimationSets ia : set) {
    		animate(ia, isIn);
    	}
    	// Requests a redraw of the canvas after the images' animations have changed.
    	canvas.invalidate();
    }
	
    /**
     * An entry without an animation for the requested phase is skipped, so its image is left as it
     * is.
     */
    private void animate(ImageViewAndAnimationSets ia, boolean isIn) {
    	if (isIn && ia.getInAnimationSet() != null) {
    		ia.getImage().startAnimation(ia.getInAnimationSet());
    	}
    	else if (!isIn && ia.getOutAnimationSet() != null) {
    		ia.getImage().startAnimation(ia.getOutAnimationSet());
    	}
    }
    
	/**
	 * Each call appends the image above the earlier ones, so the order of the set is the drawing
	 * order; the image starts invisible. The canvas click listener is set again for every entry.
	 */
	private void init(ImageViewAndAnimationSets ia) {
		ia.init(this);
		ia.postInit();
		ImageView iv = ia.getImage();
		iv.setVisibility(View.INVISIBLE);
		canvas.addView(iv, canvas.getChildCount());
		canvas.setOnClickListener(this);
	}
	
	/**
	 * Ad banner looked up in onCreate from whichever layout was chosen; may be null.
	 */
	private AdView adView;
    
	/**
	 * Sets weather animation
	 * @param icon weather icon URL
	 * @param temp current temp
	 * @param cond current condition
	 * @param high high temp
	 * @param low low temp
	 * @param isDaytime daytime
	 * @param metric metric unit
	 */
	private void startWeather(String icon, String temp, String cond, String high, String low, boolean isDaytime, boolean metric) {
		// A null icon becomes empty so the equals test and the ForecastUtils checks below get a
		// string.
		if (icon == null) icon = "";
		
        condTxt.setText(cond);
        tempTxt.setText(temp);
        highTxt.setText(high);
        lowTxt.setText(low);
        
        // The set is rebuilt only when the icon differs from the last one; currentIconUrl starts
        // null, so the first call always builds it. With an unchanged icon, the same entries are
        // added to the canvas again.
        if (!icon.equals(currentIconUrl)) {
        	
            set = ForecastUtils.getAnimation(icon, isDaytime);
            currentIconUrl = icon;
        }

    	// The previous images must come off first, because the same ImageView objects may be added
    	// again and a view that still has a parent cannot be added.
    	if (canvas.getChildCount() > 0) {
    		canvas.removeAllViews();
    	}

    	for (ImageViewAndAnimationSets ia : set) {
    		init(ia);
    	}

    	if (ForecastUtils.isRain(icon)) { 
        	rainView.start();
        	rainView.setVisibility(View.VISIBLE);
        }
        else {
        	rainView.stop();
        	rainView.setVisibility(View.INVISIBLE);
        }

        if (ForecastUtils.isSnow(icon)) { 
        	snowView.start();
        	snowView.setVisibility(View.VISIBLE);
            // The ice views fade in 2.5 seconds after the snow starts, and both share one loaded
            // animation instance.
            snowView.postDelayed(new Runnable() {
				public void run() {
					Animation f = AnimationUtils.loadAnimation(ForecastDetails.this, R.anim.snowfade);
					leftIce.startAnimation(f);
					rightIce.startAnimation(f);
				}
			}, 2500);
        }
        else {
        	snowView.stop();
        	snowView.setVisibility(View.INVISIBLE);
        }
        
    	// onResume and day taps read this count when they start the clouds, so it has to be set
    	// before them; with cloud flyovers off it is 0 and every cloud is hidden.
    	numClouds = isCloud? ForecastUtils.getNumClouds(icon): 0;
        
        try {
            // The last character of temp is dropped before parsing, e.g. 85 followed by one unit
            // character parses to 85. An empty or non-numeric temp throws, and the catch below
            // skips the hot overlay.
            int t = Integer.valueOf(temp.substring(0, temp.length() -1));
            // Hot means above 82, or at least 27 when metric: 85 qualifies in either unit, metric
            // 27 qualifies, metric 26 does not.
            if (isThermometer && (t > 82 || (metric && t >= 27))) {
            	overlayicon.setImageResource(R.drawable.hot_themometer);
            	overlayTxt.setText("HOT!");
            	overlayTxt.setTypeface(Typeface.createFromAsset(getAssets(), "fire.ttf")); 
            	// The zoom waits 1000 ms, or 3000 ms in ad mode, so it comes after the longer ad
            	// loading delay; filling before and after holds its first and last frames.
            	overlay.postDelayed(new Runnable() {
					public void run() {
				        Animation zoom = AnimationUtils.loadAnimation(ForecastDetails.this, R.anim.zoom_in_out);
				        zoom.setFillBefore(true);
				        zoom.setFillAfter(true);
				        overlay.startAnimation(zoom);
					}
	            }, isNoAd ? 1000 : 3000);
            }
        } catch (Exception e) {
            // ignore
        }
    }
	
	/**
	 * Is the given package installed?
	 */
	private boolean hasApp(String pname, PackageManager pm) {
		// getApplicationInfo throws when the package is not installed, and any exception counts as
		// absent.
		boolean exist = false;
		try {
			pm.getApplicationInfo(pname, 0);
			exist = true;
		} catch (Exception e) {
		}
		return exist;
	}
	
	/**
	 * Full functionality app?
	 */
	private boolean isNoAd() {
		// True when either of the two named packages is installed; the result picks the layout,
		// the delays and whether the second cloud layer may run.
		final PackageManager pm = getPackageManager();
		return hasApp("com.betterandroid.deskclock.pro", pm) || hasApp("com.torlarex.widget.weather2", pm);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Extra-large screens show this as a dialog; the theme and window feature have to be set
		// before setContentView.
		boolean dialog = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
		
		if (dialog) {
			setTheme(android.R.style.Theme_Dialog);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		
		try {
			// A .nomedia file in the skin folder keeps the media scanner from listing its images;
			// failures, such as a missing folder, are ignored.
			File f = new File("/sdcard/prettyweather-googlecode-com/addon/currentskin/.nomedia");
			if (!f.exists()) {
				f.createNewFile();
			}
		} catch (Exception e) {
		}
		
		Intent it = getIntent();
		
		// Without an intent or extras there is nothing to show; set is still null at this point,
		// so finish closes at once without animating.
		if (it == null) {
			finish();
			return;
		}
		final Bundle data = it.getExtras();
		if (data == null) {
			finish();
			return;
		}
	
		String temp = data.getString(ForecastConstants.KEY_TEMP);
		String cond = data.getString(ForecastConstants.KEY_COND);
		loc = data.getString(ForecastConstants.KEY_LOC);
		String icon = data.getString(ForecastConstants.KEY_ICON_URL);
		metric = data.getBoolean(ForecastConstants.KEY_METRIC); 
		iconUrls = data.getStringArray(ForecastConstants.KEY_ICON_URL_ARRAY);
		lows = data.getStringArray(ForecastConstants.KEY_LOW_ARRAY);
		highs = data.getStringArray(ForecastConstants.KEY_HIGH_ARRAY);
		days = data.getStringArray(ForecastConstants.KEY_DAY_ARRAY);
		conds = data.getStringArray(ForecastConstants.KEY_COND_ARRAY);
		
		// The first entry is the current day, the rest are forecasts
		for (int x = 0; x < conds.length; x++) {
			if (x == 0) continue;
			// lows, highs, days and iconUrls are read at the same index as conds, so each must be
			// at least as long as conds.
			Forecast f = new Forecast();
			f.low = lows[x];
			f.high = highs[x];
			f.day = days[x];
			f.cond = conds[x];
			f.iconUrl = iconUrls[x];
			forecasts.add(f);
		}

		// Has to run before the preferences are applied and before the layout is chosen, because
		// ad mode turns off cloud2 and selects the ad layout.
		isNoAd = isNoAd();
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		isFadein = sp.getBoolean("fadein", true);
		isCloud = sp.getBoolean("cloud", true);
		isThermometer = sp.getBoolean("thermometer", true);
		
		try {
			// The cloud2 default is on only above API level 4; if the SDK string does not parse,
			// the field keeps its initial true.
			isCloud2 = sp.getBoolean("cloud2", Integer.parseInt(Build.VERSION.SDK) > 4);
		} catch (Exception e) {
			// Ignore missing or not an int
		}
		if (!isNoAd) isCloud2 = false;
        
        // Every view looked up below by id must exist in both layouts.
        setContentView(isNoAd ? R.layout.forecast : R.layout.forecast_ad);
		adView = (AdView) findViewById(R.id.adview);
		
        animgroup = (ViewGroup) findViewById(R.id.animgroup);
		rainView = (Rain) findViewById(R.id.rain);
        snowView = (Snow) findViewById(R.id.snow);

        fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade);
        // fadeOut keeps its end state so the faded views stay hidden during the close delay.
        fadeOut.setFillAfter(true);

        dropin = AnimationUtils.loadAnimation(this, R.anim.fadein);
        dropin.setFillBefore(true);
        dropin.setFillAfter(true);
        
        canvas = (ViewGroup) findViewById(R.id.canvas);
        leftIce = findViewById(R.id.left);
        rightIce = findViewById(R.id.right);
        overlay = findViewById(R.id.overlay);
        overlayicon = (ImageView) findViewById(R.id.overlayicon);
        overlayTxt = (TextView) findViewById(R.id.overlaytxt);
        
        condTxt = (TextView) findViewById(R.id.cond);
        condTxt.setOnClickListener(this);
        tempTxt = (TextView) findViewById(R.id.temp);
        tempTxt.setOnClickListener(this);
        highTxt = (TextView) findViewById(R.id.high);
        highTxt.setOnClickListener(this);
        lowTxt = (TextView) findViewById(R.id.low);
        lowTxt.setOnClickListener(this);
        
        View v = findViewById(R.id.refresh);
        v.setOnClickListener(this);
        
        v = findViewById(R.id.pref);
        v.setOnClickListener(this);
        
        v = findViewById(R.id.cam);
        v.setOnClickListener(this);
        
        v = findViewById(R.id.weather);
        v.setOnClickListener(this);

        TextView locTxt = (TextView) findViewById(R.id.loc);
        locTxt.setText(loc);
        locTxt.setOnClickListener(this);
            
        // An isdaytime value in the extras wins; otherwise ForecastUtils decides.
        isDaytime = data.getBoolean("isdaytime", ForecastUtils.isDaytime());

        // At most three forecast rows are filled; any further entries stay in the list but are not
        // shown.
        if (forecasts.size() > 0) {
        	setForecast((TextView) findViewById(R.id.d1), (TextView) findViewById(R.id.day1), forecasts.get(0), isDaytime);
        }
        if (forecasts.size() > 1) {
        	setForecast((TextView) findViewById(R.id.d2), (TextView) findViewById(R.id.day2), forecasts.get(1), isDaytime);
        }
        if (forecasts.size() > 2) {
        	setForecast((TextView) findViewById(R.id.d3), (TextView) findViewById(R.id.day3), forecasts.get(2), isDaytime);
        }
        
    	intermediateClouds[0] = (ImageView) findViewById(R.id.c1);
    	intermediateClouds[1] = (ImageView) findViewById(R.id.c2);
    	intermediateClouds[2] = (ImageView) findViewById(R.id.c3);
    	intermediateClouds[3] = (ImageView) findViewById(R.id.c4);
    	intermediateClouds[4] = (ImageView) findViewById(R.id.c5);
    	intermediateClouds[5] = (ImageView) findViewById(R.id.c6);
    	intermediateClouds[6] = (ImageView) findViewById(R.id.c7);
    	
        Interpolator linear = new LinearInterpolator();
        
    	// Each of these resources must define an animation set, since the casts throw otherwise.
    	intermediateCloudAnimations[0] = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.cloudl1);
    	intermediateCloudAnimations[1] = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.cloudl2);
    	intermediateCloudAnimations[2] = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.cloudl3);
    	intermediateCloudAnimations[3] = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.cloudl4);
    	intermediateCloudAnimations[4] = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.cloudl5);

    	intermediateCloudAnimations[5] = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.cloudr1);
    	intermediateCloudAnimations[6] = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.cloudr2);

        // Cloud images come from the current skin if present, else from the bundled resources
        theclouds[0] = (ImageView) findViewById(R.id.cloud1);
        File img = new File(ImageViewAndAnimationSets.CURRENT_SKIN, "cloud_01.png");
        if (img.exists() && img.canRead()) {
        	theclouds[0].setImageDrawable(BitmapDrawable.createFromPath(img.getAbsolutePath()));
        }
        else {
        	theclouds[0].setImageDrawable(getResources().getDrawable(R.drawable.cloud_01));
        }

        theclouds[1] = (ImageView) findViewById(R.id.cloud2);
        img = new File(ImageViewAndAnimationSets.CURRENT_SKIN, "cloud_02.png");
        if (img.exists() && img.canRead()) {
        	theclouds[1].setImageDrawable(BitmapDrawable.createFromPath(img.getAbsolutePath()));
        }
        else {
        	theclouds[1].setImageDrawable(getResources().getDrawable(R.drawable.cloud_02));
        }

        theclouds[2] = (ImageView) findViewById(R.id.cloud3);
        img = new File(ImageViewAndAnimationSets.CURRENT_SKIN, "cloud_03.png");
        if (img.exists() && img.canRead()) {
        	theclouds[2].setImageDrawable(BitmapDrawable.createFromPath(img.getAbsolutePath()));
        }
        else {
        	theclouds[2].setImageDrawable(getResources().getDrawable(R.drawable.cloud_03));
        }

        theclouds[3] = (ImageView) findViewById(R.id.cloud4);
        img = new File(ImageViewAndAnimationSets.CURRENT_SKIN, "cloud_04.png");
        if (img.exists() && img.canRead()) {
        	theclouds[3].setImageDrawable(BitmapDrawable.createFromPath(img.getAbsolutePath()));
        }
        else {
        	theclouds[3].setImageDrawable(getResources().getDrawable(R.drawable.cloud_04));
        }

        // Each cloud moves from 300 px left of the canvas to 400 px past its width, repeating
        // forever (-1 is Animation.INFINITE). Start offsets of 5.2, 6.5, 10 and 12 seconds stagger
        // the four clouds. The canvas is not laid out yet, so its width is the screen's.
        int width = getResources().getDisplayMetrics().widthPixels;
        t1 = new TranslateAnimation(-300f, width+400, 0, 0);
        t1.setFillBefore(true);
        t1.setFillAfter(true);
        t1.setRepeatCount(-1);
        t1.setDuration(10000);
        t1.setStartOffset(5200);
        t1.setInterpolator(linear);
        
        t2 = new TranslateAnimation(-300f, width+400, 0, 0);
        t2.setFillBefore(true);
        t2.setFillAfter(true);
        t2.setRepeatCount(-1);
        t2.setDuration(10000);
        t2.setStartOffset(6500);
        t2.setInterpolator(linear);
        
        t3 = new TranslateAnimation(-300f, width+400, 0, 0);
        t3.setFillBefore(true);
        t3.setFillAfter(true);
        t3.setRepeatCount(-1);
        t3.setDuration(7000);
        t3.setStartOffset(10000);
        t3.setInterpolator(linear);
        
        t4 = new TranslateAnimation(-300f, width+400, 0, 0);
        t4.setFillBefore(true);
        t4.setFillAfter(true);
        t4.setRepeatCount(-1);
        t4.setDuration(8000);
        t4.setStartOffset(12000);
        t4.setInterpolator(linear);
        
        theanimations[0] = t1;
        theanimations[1] = t2;
        theanimations[2] = t3;
        theanimations[3] = t4;

    	// Index 0 of highs and lows holds today's values; empty arrays give empty strings.
    	startWeather(icon, temp, cond, highs.length > 0 ? highs[0] : "", highs.length > 0 ? lows[0] : "", isDaytime, metric);
	}
	
	/**
	 * Opens the weather app's store page through a market URI; startActivity throws if nothing
	 * handles it.
	 */
	private void toReview() {
        Uri uri = Uri.parse("market://details?id=com.torlarex.widget.weather2");
   	    Intent it = new Intent(Intent.ACTION_VIEW, uri);
   	    startActivity(it);		
	}
	/**
	 * Menu item handler
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		// Both settings items call finish after starting their activity, so this screen closes
		// with its out animation.
		int id = item.getItemId();
		if (id == SKIN_ID) {
			startActivity(new Intent(this, WeatherPreferences.class));
			finish();
		} else if (id == LAUNCHER_ID) {
			startAppSelect();
		} else if (id == PREF_ID) {
			Intent it = new Intent();
			// Targets another package's settings activity by explicit class name; startActivity
			// throws if it is not installed.
			it.setClassName("com.torlarex.widget.weather2", "com.torlarex.widget.weather2.WeatherPreferences");
			startActivity(it);
			finish();
		} else if (id == REVIEW_ID) {
	        Toast.makeText(this, "Like this app? Give it a little rating boost. ", Toast.LENGTH_LONG).show();
	        toReview();
		}
		return true;
	}

	/**
	 * Create menu item
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {		
		menu.add(0, SKIN_ID, 0, "Addon Setting").setIcon(android.R.drawable.ic_menu_gallery);
		menu.add(0, PREF_ID, 0, "Weather Setting").setIcon(android.R.drawable.ic_menu_preferences);
		menu.add(0, LAUNCHER_ID, 0, "Weather App").setIcon(android.R.drawable.ic_menu_add);
		menu.add(0, REVIEW_ID, 0, "Review").setIcon(android.R.drawable.ic_menu_info_details);
		return true;
	}
	
	/**
	 * Parallel arrays from the extras: index 0 is today, and indexes 1 to 3 are the days a day tap
	 * loads.
	 */
	String[] iconUrls;
	String[] lows;
	String[] highs;
	String[] conds;
	String[] days;
	
	/**
	 * Read in onCreate for the rows and the first startWeather call; day taps pass true instead.
	 */
	private boolean isDaytime;
	
	/**
	 * One later day, filled from index 1 onward of the parallel arrays.
	 */
	private static class Forecast {
		String low;
		String high;
		String cond;
		String day;
		String iconUrl;
	}

	private List<Forecast> forecasts = new ArrayList<Forecast>(3);

	/**
	 * tv1 gets the day name and tv2 the icon above the text low/high, e.g. 12 and 20 give 12/20; a
	 * null value shows as null. tv2 is the tappable row handled in onClick.
	 */
	private void setForecast(TextView tv1, TextView tv2, Forecast forecast, boolean isDaytime) {
		tv1.setText(forecast.day);
        tv2.setCompoundDrawablesWithIntrinsicBounds(null,
                new BitmapDrawable(ForecastUtils.getIconForForecast(this, forecast.iconUrl, isDaytime, 40)), null, null);
        tv2.setText(new StringBuilder(String.valueOf(forecast.low)).append("/").append(forecast.high).toString());
        tv2.setOnClickListener(this);
	}
	
	/**
	 * Asks the system picker for a launcher activity; the choice comes back in onActivityResult
	 * under REQUEST_PICK_APPLICATION.
	 */
	private void startAppSelect() {
        Toast.makeText(this, "Select an app to be launched when you tap the weather info", Toast.LENGTH_LONG).show();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        Intent pickIntent = new Intent(Intent.ACTION_PICK_ACTIVITY);
        pickIntent.putExtra(Intent.EXTRA_INTENT, mainIntent);

        startActivityForResult(pickIntent, REQUEST_PICK_APPLICATION);
	}
	
	@Override 
	protected Dialog onCreateDialog(int id) {
		// Stores 0 for Yes and 1 for No under spain; 2, the default read in onClick, means the
		// question has not been answered.
		if (id == DLG_SPAIN) {
			AlertDialog d = new AlertDialog.Builder(this)
            .setTitle("Are you in Spain?")
            .setItems(new CharSequence[] {"Yes", "No"}, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ForecastDetails.this);
					prefs.edit().putInt("spain", which).commit();
				}
			})
            .create();
			return d;
		}
		else if (id == DLG_WEATHER) {
			AlertDialog d = new AlertDialog.Builder(this)
            .setTitle("Select a weather service")
            .setItems(new CharSequence[] {"Google", "Weather Underground"}, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Index 0 searches Google and 1 opens Weather Underground; loc is
					// form-encoded, so spaces become +, and the screen closes after the browser
					// starts.
					Intent it = new Intent(Intent.ACTION_VIEW, 
							which == 0 ? Uri.parse("http://www.google.com/search?q=weather+" + URLEncoder.encode(loc)) : 
								Uri.parse(WEATHER_UNDERGROUND + URLEncoder.encode(loc)));
 				    startActivity(it);		
 				    finish();
				}
			})
			.setNegativeButton("Cancel", null)
            .create();
			return d;
		}
		return super.onCreateDialog(id);
	}
	
	private static final String WEATHER_UNDERGROUND = "http://m.wund.com/cgi-bin/findweather/getForecast?brand=mobile&query=";

	/**
	 * The first call only plays the out animations and fades, then posts a second call that
	 * reaches super.finish(). Every close path, including refresh, canvas click and touch, goes
	 * through this delay; before the weather is set up (no extras) there is nothing to fade.
	 */
	@Override
	public void finish() {
		if (!closing && set != null) {
			closing = true;
			startAnimation(set, false);
	        animgroup.startAnimation(fadeOut);
	        findViewById(R.id.panelbg).startAnimation(fadeOut);
	        canvas.postDelayed(new Runnable() {
				public void run() {
					ForecastDetails.this.finish();
				}
			}, ImageViewAndAnimationSets.frameToDuration(25));
		}
		else {
			super.finish();
		}
	}
		
	/**
	 * Routes taps by view id; ids not listed, such as the condition, temperature, high, low and
	 * location labels, fall to the last branch, which launches the chosen app.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.refresh) {			
			// onStop sends the update broadcast once the screen has stopped.
			updateWeather = true;
			finish();
		} else if (v.getId() == R.id.weather) {
			showDialog(DLG_WEATHER);
		} else if (v.getId() == R.id.canvas) {
			finish();
		} else if (v.getId() == R.id.pref) {
			openOptionsMenu();
		} else if (v.getId() == R.id.cam) {
			// The first tap on a location ending in ", CT" asks the question and returns; later
			// taps use the stored answer, and Yes rewrites the field itself, e.g. Girona, CT
			// becomes Girona, Spain, so later uses see the new name.
			if (loc.endsWith(", CT")) {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ForecastDetails.this);
				int spain = prefs.getInt("spain", 2);
				if (spain == 2) {
					showDialog(DLG_SPAIN);
					return;
				}
				if (spain == 0) {
					loc = loc.replaceFirst("(, CT)$", ", Spain");
				}
			}
			Intent it = new Intent(this, ViewImages.class);
			it.putExtra("loc", loc);
			startActivity(it);
		} else if (v.getId() == R.id.day1 && highs.length > 0) {
        	startAnimation(set, false);
			canvas.postDelayed(new Runnable() {
				public void run() {
			        startWeather(iconUrls[1], days[1], conds[1], highs[1], lows[1], true, metric);
				    startAnimation(set, true);
				}
			}, ImageViewAndAnimationSets.frameToDuration(25));
		} else if (v.getId() == R.id.day2 && highs.length > 1) {
        	startAnimation(set, false);	
			canvas.postDelayed(new Runnable() {
				public void run() {
			        startWeather(iconUrls[2], days[2], conds[2], highs[2], lows[2], true, metric);
				    startAnimation(set, true);
				}
			}, ImageViewAndAnimationSets.frameToDuration(25));
		} else if (v.getId() == R.id.day3 && highs.length > 2) {
			startAnimation(set, false);
			canvas.postDelayed(new Runnable() {
				public void run() {
			        startWeather(iconUrls[3], days[3], conds[3], highs[3], lows[3], true, metric);
				    startAnimation(set, true);
				}
			}, ImageViewAndAnimationSets.frameToDuration(25));
		}
		else {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ForecastDetails.this);			
			// KEY_INTENT holds the URI saved by onActivityResult; with none stored, the picker
			// opens instead.
			String uri = prefs.getString("KEY_INTENT", null);
			if (uri == null) {
				startAppSelect();
			}
			else {
				try {
					final Intent intent = new Intent(Intent.ACTION_MAIN);
	    	        intent.addCategory(Intent.CATEGORY_LAUNCHER);
	    	        // Only the component is taken from the stored intent; a launcher intent in a
	    	        // new task is built around it.
	    	        intent.setComponent(Intent.getIntent(uri).getComponent());
	    	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	    	        startActivity(intent);
					finish();
				} catch (Exception e) {
					// Parse or launch failures end here and leave the screen open.
					Toast.makeText(this, "Unable to launch app", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_PICK_APPLICATION:
	
					// The picked intent is kept as a URI string, which onClick parses back when a
					// label is tapped.
					String uri = data.toURI();		
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
					prefs.edit().putString("KEY_INTENT", uri).commit();
				
	    	        Toast.makeText(this, "Weather app set", Toast.LENGTH_SHORT).show();
					
					break;
				default:
	
			}
		}
	}
 
	@Override
	protected void onStop() {
		super.onStop();
		// The broadcast goes out only after a refresh tap.
		if (updateWeather) {
	        Toast.makeText(this, "Requesting weather refresh...", Toast.LENGTH_SHORT).show();		
			sendBroadcast(new Intent(MY_UPDATE_ALL));
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent ev) {
		// Touches that no child view consumes close the screen through the animated finish.
		finish();
		return true;
	}	
	
}
