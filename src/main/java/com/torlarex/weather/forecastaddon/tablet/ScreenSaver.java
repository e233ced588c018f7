/*
 * Shows a full-screen weather animation chosen by the launching intent's action: cloudy, rainy,
 * sunny or snow. Each start method sets its own layout, makes its image layers visible and starts
 * their view animations. It attaches this activity as listener to just one of those animations, so
 * that animation's end closes the screen. Touching the canvas view also closes it, and finish
 * stops the custom rain view so its redraw loop ends.
 */
package com.torlarex.weather.forecastaddon.tablet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * Show screen savers according to the current conditions
 */
public class ScreenSaver extends Activity implements View.OnTouchListener, Animation.AnimationListener {

	public static final String CLOUDY = "weather.animation.cloudy";
	public static final String RAINY = "weather.animation.rainy";
	public static final String SUNNY = "weather.animation.sunny";
	public static final String SNOW = "weather.animation.snow";

	private Rain rainView = null;
	private Snow snowView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Intent intent = getIntent();

		if (intent == null) {
			finish();

		} else {
			final String action = intent.getAction();

			if (CLOUDY.equals(action)) {
				startCloudAnimation();
			} else if (RAINY.equals(action)) {
				startRainAnimation();
			} else if (SUNNY.equals(action)) {
				startSunAnimation();
			} else if (SNOW.equals(action)) {
				startSnowAnimation();
			}
			// The canvas view is looked up only after a start method has set the scene's layout,
			// because the view comes from that layout.
			this.findViewById(R.id.canvas).setOnTouchListener(this);
		}
	}

	private void startSunAnimation() {
		setContentView(R.layout.sunny);

		final ImageView[] layers = new ImageView[3];
		final Animation[] animations = new Animation[3];

		layers[0] = (ImageView) findViewById(R.id.flare);
		layers[1] = (ImageView) findViewById(R.id.mirage);
		layers[2] = (ImageView) findViewById(R.id.mirage2);
		animations[0] = AnimationUtils.loadAnimation(this, R.anim.flare); // [0] is day, [1] is night
		animations[1] = AnimationUtils.loadAnimation(this, R.anim.mirage);

		boolean isDay = ForecastUtils.isDaytime();

		// By day, the loop below starts at index 0 and runs all three layers. At night it starts
		// at 1 and skips the flare, so the listener goes on mirage, the first animation that
		// actually runs.
		if (isDay) {
			animations[0].setAnimationListener(this);
		} else {
			animations[1].setAnimationListener(this);
		}

		animations[2] = AnimationUtils.loadAnimation(this, R.anim.mirage2);

		for (int i = (isDay ? 0 : 1); i < animations.length; i++) {
			layers[i].setVisibility(View.VISIBLE);
			layers[i].startAnimation(animations[i]);
		}

	}

	private void startRainAnimation() {
		setContentView(R.layout.rainy);

		final ImageView[] layers = new ImageView[2];
		final Animation[] animations = new Animation[2];

		layers[0] = (ImageView) findViewById(R.id.wiper);
		layers[1] = (ImageView) findViewById(R.id.streaks);
		animations[0] = AnimationUtils.loadAnimation(this, R.anim.wiper);
		animations[1] = AnimationUtils.loadAnimation(this, R.anim.streaks);
		// The end of the streaks animation closes the screen; the wiper animation has no listener.
		animations[1].setAnimationListener(this);

		for (int i = 0; i < animations.length; i++) {
			layers[i].setVisibility(View.VISIBLE);
			layers[i].startAnimation(animations[i]);
		}
		// The Rain view draws its own drops on a timer, alongside the view animations.
		rainView = (Rain) findViewById(R.id.rain);
		rainView.start();

	}

	private void startSnowAnimation() {
		setContentView(R.layout.snow);

		final ImageView[] layers = new ImageView[2];
		final Animation[] animations = new Animation[2];

		layers[0] = (ImageView) findViewById(R.id.left);
		layers[1] = (ImageView) findViewById(R.id.right);
		animations[0] = AnimationUtils.loadAnimation(this, R.anim.snowfade);
		animations[1] = AnimationUtils.loadAnimation(this, R.anim.snowfade);
		// Both sides use the same fade resource, and only the right side's end closes the screen.
		animations[1].setAnimationListener(this);

		for (int i = 0; i < animations.length; i++) {
			layers[i].setVisibility(View.VISIBLE);
			layers[i].startAnimation(animations[i]);
		}
		snowView = (Snow) findViewById(R.id.snow);
		snowView.start();
	}

	private void startCloudAnimation() {
		setContentView(R.layout.cloudy);

		final ImageView[] clouds = new ImageView[7];
		final Animation[] animations = new Animation[7];

		clouds[0] = (ImageView) findViewById(R.id.c1);
		clouds[1] = (ImageView) findViewById(R.id.c2);
		clouds[2] = (ImageView) findViewById(R.id.c3);
		clouds[3] = (ImageView) findViewById(R.id.c4);
		clouds[4] = (ImageView) findViewById(R.id.c5);
		clouds[5] = (ImageView) findViewById(R.id.c6);
		clouds[6] = (ImageView) findViewById(R.id.c7);
		animations[0] = AnimationUtils.loadAnimation(this, R.anim.acloudl1);
		animations[1] = AnimationUtils.loadAnimation(this, R.anim.acloudl2);
		animations[2] = AnimationUtils.loadAnimation(this, R.anim.acloudl3);
		animations[3] = AnimationUtils.loadAnimation(this, R.anim.acloudl4);
		// Only acloudl4 on c4 ends the screen; the other six clouds run without a listener.
		animations[3].setAnimationListener(this);
		animations[4] = AnimationUtils.loadAnimation(this, R.anim.acloudl5);
		animations[5] = AnimationUtils.loadAnimation(this, R.anim.acloudr1);
		animations[6] = AnimationUtils.loadAnimation(this, R.anim.acloudr2);

		for (int i = 0; i < animations.length; i++) {
			clouds[i].setVisibility(View.VISIBLE);
			clouds[i].startAnimation(animations[i]);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		finish();
		// Returning true consumes the touch after finishing.
		return true;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Called only for the one animation given this listener in the chosen scene.
		finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void finish() {
		super.finish();

		// rainView stays null unless the rainy scene ran. Stopping it clears isAnim, so its
		// Handler stops reposting redraws.
		if (rainView != null) {
			rainView.stop();
		}
	}
}
