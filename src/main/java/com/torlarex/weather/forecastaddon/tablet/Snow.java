/*
 * Animates falling snowflake bitmaps over a custom view. start sets isAnim and posts a message,
 * and the handler then invalidates the view every 50 ms for as long as isAnim stays true. Each
 * onDraw moves every flake one step, respawns flakes that left the view or faded out, and draws
 * them. stop clears the flag, which ends the handler loop at its next message and makes onDraw
 * draw nothing.
 */
package com.torlarex.weather.forecastaddon.tablet;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class Snow extends View {

	/**
	 * snow1 to snow3 each appear four times among the 14 entries and snow4 and snow5 once, so
	 * random picks favour the first three.
	 */
	Bitmap[] flakeBitmaps;
	boolean isAnim = false;
	private Paint paint = new Paint();
	private Flake[] flakes;
	private Random rand;
	private Context ctx;
	/**
	 * Each message schedules the next one only while isAnim is true, so clearing the flag stops
	 * the loop.
	 */
	private Handler handler = new Handler() {

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void handleMessage(Message msg) {
			if (isAnim) {
				requestLayout();
				invalidate();
				sendEmptyMessageDelayed(0, 50);
			}
		}

	};

	public Snow(Context context, AttributeSet attrs) {
		super(context, attrs);
		ctx = context;
		init();
	}

	/**
	 * Builds 30 flakes. Each starts at y 1000, so on a view shorter than that every flake is
	 * respawned at a random position on the first frame.
	 */
	public void init() {
		int size = 30;
		flakes = new Flake[size];
		paint.setColor(0xFF0000FF);
		paint.setStrokeWidth(3);

		Resources res = ctx.getResources();
		Bitmap bm1 = ((BitmapDrawable) res.getDrawable(R.drawable.snow1))
				.getBitmap();
		Bitmap bm2 = ((BitmapDrawable) res.getDrawable(R.drawable.snow2))
				.getBitmap();
		Bitmap bm3 = ((BitmapDrawable) res.getDrawable(R.drawable.snow3))
				.getBitmap();
		Bitmap bm4 = ((BitmapDrawable) res.getDrawable(R.drawable.snow4))
				.getBitmap();
		Bitmap bm5 = ((BitmapDrawable) res.getDrawable(R.drawable.snow5))
				.getBitmap();
		flakeBitmaps = new Bitmap[] { bm1, bm2, bm3, bm1, bm2, bm3, bm4, bm5,
				bm1, bm2, bm3, bm1, bm2, bm3 };
		rand = new Random(System.currentTimeMillis());
		for (int i = 0; i < size; i++) {
			flakes[i] = new Flake();
			flakes[i].bitmap = flakeBitmaps[rand.nextInt(flakeBitmaps.length)];
			flakes[i].y = 1000;
			flakes[i].x = (rand.nextInt(320) + 10);
			// scale falls between 0.25 and 1.0.
			flakes[i].scale = (float) ((rand.nextDouble() * 75.0 + 25.0) / 100.0);
			// The difference of two values in [0, 1) gives a sideways speed between -1 and 1.
			flakes[i].speedx = rand.nextFloat() - rand.nextFloat();
			flakes[i].gravity = 0.5f * flakes[i].scale;
			flakes[i].deltaY = rand.nextInt(5) + 2;
		}
	}

	public void start() {
		isAnim = true;
		// The first frame comes after 100 ms, and later frames come from the handler loop.
		handler.sendEmptyMessageDelayed(0, 100);
	}

	public void stop() {
		isAnim = false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isAnim) {
			for (int i = 0; i < flakes.length; i++) {
				Flake f = flakes[i];
				f.x += f.speedx;
				f.y += f.deltaY;
				f.alpha -= f.deltaAlpha;
				// A respawn puts x between 10 and width minus 33 and y between -100 and height
				// minus 100. deltaY becomes 1 to 4 for bitmaps wider than 10 px, otherwise 1 or 2.
				// deltaAlpha becomes 0 to 4, so a flake with 0 never fades.
				if (f.y > getHeight() || f.alpha < 0) {
					f.x = rand.nextInt(getWidth() - 42) + 10;
					f.y = (int) (rand.nextDouble() * getHeight()) - 100;
					f.alpha = 255;
					f.bitmap = flakeBitmaps[rand.nextInt(flakeBitmaps.length)];
					f.deltaY = rand.nextInt(f.bitmap.getWidth() > 10 ? 4 : 2) + 1;
					f.deltaAlpha = rand.nextInt(5);
				}
				paint.setAlpha(flakes[i].alpha);
				canvas.drawBitmap(flakes[i].bitmap, flakes[i].x, flakes[i].y,
						paint);
			}
		}
	}

	/**
	 * Mutable state for one flake; x and y are integer pixel positions updated by each onDraw.
	 */
	public static class Flake {
		public int x = 0;
		public int y = 0;
		public Bitmap bitmap = null;
		public int alpha = 255;
		public float gravity = 2500.0f;
		public float speedx = 1.0f;
		public float scale = 1.0f;
		public int deltaY = 0;
		public int deltaAlpha = 3;
	}
}
