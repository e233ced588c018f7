/*
 * Draws an animated rain layer of 35 bitmap drops that fall and fade. init builds the drops and a
 * weighted pool of drop images. start sets isAnim and begins a Handler loop that invalidates the
 * view every 50 ms, and each onDraw then moves, fades, respawns and paints every drop. stop clears
 * isAnim, so the loop ends at its next message and onDraw paints nothing.
 */
package com.torlarex.weather.forecastaddon.tablet;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class Rain extends View {
	private Paint paint = new Paint();

	private Drop[] drops;
	private Context ctx;
	private Random rand;

	Bitmap[] rainBitmaps;
	/**
	 * Shared by the Handler loop and onDraw; while it is false, the loop does not repost and
	 * onDraw draws nothing.
	 */
	boolean isAnim = false;

	// Redraws every 50 ms while the animation is running
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (isAnim) {
				Rain.this.requestLayout();
				Rain.this.invalidate();
				sendEmptyMessageDelayed(0, 50);
			}
		}
	};

	public Rain(Context context, AttributeSet attrs) {
		super(context, attrs);
		ctx = context;
		init();
	}

	public void init() {
		int count = 35;
		drops = new Drop[count];
		paint.setColor(Color.BLUE);
		paint.setStrokeWidth(3);

		Resources res = ctx.getResources();

		Bitmap r1 = ((BitmapDrawable)res.getDrawable(R.drawable.r1)).getBitmap();
		Bitmap r2 = ((BitmapDrawable)res.getDrawable(R.drawable.r2)).getBitmap();
		Bitmap r3 = ((BitmapDrawable)res.getDrawable(R.drawable.r3)).getBitmap();
		Bitmap r4 = ((BitmapDrawable)res.getDrawable(R.drawable.r4)).getBitmap();
		Bitmap r5 = ((BitmapDrawable)res.getDrawable(R.drawable.r5)).getBitmap();
		Bitmap r6 = ((BitmapDrawable)res.getDrawable(R.drawable.r6)).getBitmap();

		// The pool is weighted: r1, r2 and r3 each appear four times and r4, r5 and r6 once each,
		// so a random pick gives each of the first three a 4/15 chance and each of the last three
		// 1/15.
		rainBitmaps = new Bitmap[]{r1,r2,r3,r1,r2,r3,r4,r5,r6,r1,r2,r3,r1,r2,r3};

		rand = new Random(System.currentTimeMillis());

		for (int i = 0; i < drops.length; i++) {
			drops[i] = new Drop();
			drops[i].bitmap = rainBitmaps[rand.nextInt(rainBitmaps.length)];
			// In any view shorter than 1000 px, this puts the drop below the bottom, so the first
			// frame respawns it at a random spot.
			drops[i].y = 1000;
		}
	}

	public void start() {
		isAnim = true;
		handler.sendEmptyMessageDelayed(0, 100);
	}

	public void stop() {
		isAnim = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isAnim) {
			for (int i = 0; i < drops.length; i++) {
				drops[i].y += drops[i].deltaY;
				drops[i].alpha -= drops[i].deltaAlpha;

				// Respawn a drop that left the view or faded out
				if (drops[i].y > getHeight() || drops[i].alpha < 0) {
					// A respawned drop is placed anywhere in the view, not only at the top.
					drops[i].x = (int) (rand.nextDouble() * getWidth());
					drops[i].y = (int) (rand.nextDouble() * getHeight());
					drops[i].alpha = 255;
					drops[i].bitmap = rainBitmaps[rand.nextInt(rainBitmaps.length)];
					drops[i].deltaY = 15 + rand.nextInt(10);

					// Indices 6 to 8 hold r4, r5 and r6, compared by reference. Those drops fall
					// at a seventh of the speed: a step of 15 becomes 2 and 24 becomes 3 px per
					// frame.
					if (drops[i].bitmap == rainBitmaps[6] || drops[i].bitmap == rainBitmaps[7] || drops[i].bitmap == rainBitmaps[8])
						drops[i].deltaY /= 7;

					// A fade step of 0 means the drop never fades and respawns only after passing
					// the bottom.
					drops[i].deltaAlpha = rand.nextInt(20);
				}

				paint.setAlpha(drops[i].alpha);
				canvas.drawBitmap(drops[i].bitmap, drops[i].x, drops[i].y, paint);
			}
		}
	}

	public static class Drop {
		public int x = 0;
		public int y = 0;
		public Bitmap bitmap = null;
		public int alpha = 255;
		public int deltaY = 0;
		public int deltaAlpha = 0;
	}
}
