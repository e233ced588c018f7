/*
 * Builds the night variant of the scattered-showers scene: the same shared shower and raindrop
 * entries and wipers, a Moon in place of the two sun pieces, and three clouds. The clouds are
 * nested classes separate from those in ShowersScattered, but they carry the same positions,
 * motions and timings. getAnimSet only builds the array, and each cloud's init(Context) must run
 * to fill image, inAnimationSet and outAnimationSet. At the end of each in-phase, offset, scale
 * and alpha equal the out-phase's starting values, keeping the hand-off seamless.
 */
package com.torlarex.weather.forecastaddon.tablet.anim.group;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.torlarex.weather.forecastaddon.tablet.R;
import com.torlarex.weather.forecastaddon.tablet.anim.ImageViewAndAnimationSets;
import com.torlarex.weather.forecastaddon.tablet.anim.Moon;
import com.torlarex.weather.forecastaddon.tablet.anim.RainDrops;
import com.torlarex.weather.forecastaddon.tablet.anim.Wiper11;
import com.torlarex.weather.forecastaddon.tablet.anim.Wiper12;

import java.io.File;

public class ShowersScatteredNight {
	/**
	 * Returns a fresh 25-entry array on each call. The Shower.ANIM_SET and RainDrops entries are
	 * the same shared objects every time, while the Moon, clouds and wipers are newly created.
	 * Shower.ANIM_SET must have at least five entries for indexes 0 to 4.
	 */
	public static ImageViewAndAnimationSets[] getAnimSet() {
		return new ImageViewAndAnimationSets[] {
			Shower.ANIM_SET[0],
			Shower.ANIM_SET[1],
			Shower.ANIM_SET[2],
			Shower.ANIM_SET[3],
			Shower.ANIM_SET[4],
			new Moon(),
			new Cloud03AnimSet(),
			new Cloud04AnimSet(),
			new Cloud01AnimSet(),
			RainDrops.RR1,
			RainDrops.RR2,
			RainDrops.RR3,
			RainDrops.RR4,
			RainDrops.RR5,
			RainDrops.RR6,
			RainDrops.RR7,
			RainDrops.RR8,
			RainDrops.RR9,
			RainDrops.RR10,
			RainDrops.RR11,
			RainDrops.RR12,
			RainDrops.RR13,
			RainDrops.RR14,
			new Wiper11(),
			new Wiper12()
		};	
	}	
		
	/**
	 * Cloud placed at (45, 60) that appears in place and leaves 40 px to the right.
	 */
	public static class Cloud03AnimSet extends ImageViewAndAnimationSets {
		/**
		 * Creates the in and out sets, then the ImageView. Layout position plus the (70, 40)
		 * resting offset puts the cloud at (115, 100) between phases.
		 */
		@Override
		public void init(Context ctx) {
			initInAnimation();
			initOutAnimation();
			initRestAnimation();
			
			image = new ImageView(ctx);
			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 45, 60);
		    image.setLayoutParams(lp);
			
		    // Uses the skin's own cloud_03.png only if it exists and can be read; otherwise falls
		    // back to R.drawable.cloud_03.
		    File cloud_03 = new File(CURRENT_SKIN, "cloud_03.png");
		    if (cloud_03.exists() && cloud_03.canRead())
		    	image.setImageDrawable(BitmapDrawable.createFromPath(cloud_03.getAbsolutePath()));
		    else
		    	image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_03));
		}
		
		private void initInAnimation() {
			inAnimationSet = new AnimationSet(true);
						
			// Identical from and to pixel offsets of (70, 40): no motion during the in-phase, just
			// a constant shift from the layout position.
			TranslateAnimation ta = new TranslateAnimation( //For cloud 03
					Animation.ABSOLUTE, 70f,
					Animation.ABSOLUTE, 70f,
					Animation.ABSOLUTE, 40f,
					Animation.ABSOLUTE, 40f
				);
			ta.setInterpolator(new LinearInterpolator());
			inAnimationSet.addAnimation(ta);
			
			// Pivot at half the image's own width and height keeps the growth from about 0.8 to 1
			// centred on the cloud.
			ScaleAnimation scale = new ScaleAnimation(0.79999995f, 1f, 0.79999995f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			inAnimationSet.addAnimation(scale);

			AlphaAnimation aa1 = new AlphaAnimation(0f, 1f); //For cloud 03
			aa1.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(aa1);
			
			// The set's 30-frame duration is pushed to every child, so the fade and the growth end
			// at the same moment.
			inAnimationSet.setDuration(frameToDuration(30));
		}
		
		private void initOutAnimation() {
			outAnimationSet = new AnimationSet(true);
			
			// Begins at the in-phase's final (70, 40), so the offset does not jump, and drifts
			// right to x offset 110.
			TranslateAnimation ta = new TranslateAnimation( //For cloud 03
					Animation.ABSOLUTE, 70f,
					Animation.ABSOLUTE, 110f,
					Animation.ABSOLUTE, 40f,
					Animation.ABSOLUTE, 40f
				);
			ta.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(ta);
			
			ScaleAnimation scale = new ScaleAnimation(1f, 0.79999995f, 1f, 0.79999995f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			outAnimationSet.addAnimation(scale);

			AlphaAnimation aa1 = new AlphaAnimation(1f, 0f); //For cloud 03
			aa1.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(aa1);
			
			// Ten frames out against thirty in: the quickest exit of the three clouds.
			outAnimationSet.setDuration(frameToDuration(10));
		}
		
		private void initRestAnimation() {
			
		}
	}

	/**
	 * Cloud placed at (65, 50), kept at half opacity, moving left during both its entry and its
	 * exit.
	 */
	public static class Cloud04AnimSet extends ImageViewAndAnimationSets {	
		@Override
		public void init(Context ctx) {
			initInAnimation();
			initOutAnimation();
			initRestAnimation();
			
			image = new ImageView(ctx);
			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 65, 50);
		    image.setLayoutParams(lp);
			
		    File cloud_04 = new File(CURRENT_SKIN, "cloud_04.png");
		    if (cloud_04.exists() && cloud_04.canRead())
		    	image.setImageDrawable(BitmapDrawable.createFromPath(cloud_04.getAbsolutePath()));
		    else
		    	image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_04));
		}
		
		private void initInAnimation() {
			inAnimationSet = new AnimationSet(true);
				
			// Enters leftward from x offset 90 to 50 at a constant y offset of 30, finishing on
			// screen at (115, 80).
			TranslateAnimation ta = new TranslateAnimation( //For cloud 04
					Animation.ABSOLUTE, 90f,
					Animation.ABSOLUTE, 50f,
					Animation.ABSOLUTE, 30f,
					Animation.ABSOLUTE, 30f
				);
			ta.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(ta);
			
			ScaleAnimation scale = new ScaleAnimation(0.79999995f, 1f, 0.79999995f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			inAnimationSet.addAnimation(scale);

			// Peaks at 0.5 alpha. The out-phase starts from the same 0.5 so the brightness carries
			// over when the sets switch.
			AlphaAnimation aa1 = new AlphaAnimation(0f, 0.5f); //For cloud 04
			aa1.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(aa1);
			
			inAnimationSet.setDuration(frameToDuration(30));
		}
		
		private void initOutAnimation() {
			outAnimationSet = new AnimationSet(true);
				
			// Keeps moving left, 50 to -20, covering 70 px in 20 frames after 40 px in 30 frames
			// on entry.
			TranslateAnimation ta = new TranslateAnimation( //For cloud 04
					Animation.ABSOLUTE, 50f,
					Animation.ABSOLUTE, -20f,
					Animation.ABSOLUTE, 30f,
					Animation.ABSOLUTE, 30f
				);
			ta.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(ta);
			
			ScaleAnimation scale = new ScaleAnimation(1f, 0.79999995f, 1f, 0.79999995f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			outAnimationSet.addAnimation(scale);

			AlphaAnimation aa1 = new AlphaAnimation(0.5f, 0f); //For cloud 04
			aa1.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(aa1);
			
			// The out duration of 20 frames pairs with the longer 70 px path above.
			outAnimationSet.setDuration(frameToDuration(20));
		}
		
		private void initRestAnimation() {
			
		}
	}
	
	/**
	 * Cloud placed at x = -15, starting partly past the container's left edge and drifting right.
	 */
	public static class Cloud01AnimSet extends ImageViewAndAnimationSets {	
		@Override
		public void init(Context ctx) {
			initInAnimation();
			initOutAnimation();
			initRestAnimation();
			
			image = new ImageView(ctx);
			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, -15, 50);
		    image.setLayoutParams(lp);
			
		    File cloud_01 = new File(CURRENT_SKIN, "cloud_01.png");
		    if (cloud_01.exists() && cloud_01.canRead())
		    	image.setImageDrawable(BitmapDrawable.createFromPath(cloud_01.getAbsolutePath()));
		    else
		    	image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_01));
		}
		
		private void initInAnimation() {
			inAnimationSet = new AnimationSet(true);
			
			// Shifts 20 px right, x offset 10 to 30. With layout (-15, 50), its resting position
			// becomes (15, 80).
			TranslateAnimation ta = new TranslateAnimation( //For cloud 01
					Animation.ABSOLUTE, 10f,
					Animation.ABSOLUTE, 30f,
					Animation.ABSOLUTE, 30f,
					Animation.ABSOLUTE, 30f
				);
			ta.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(ta);
			
			ScaleAnimation scale = new ScaleAnimation(0.79999995f, 1f, 0.79999995f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			inAnimationSet.addAnimation(scale);

			AlphaAnimation aa1 = new AlphaAnimation(0f, 1f); //For cloud 01
			aa1.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(aa1);
			
			inAnimationSet.setDuration(frameToDuration(30));
		}
		
		private void initOutAnimation() {
			outAnimationSet = new AnimationSet(true);
			
			// Resumes at x offset 30 and travels 60 px right to 90, matching where the in-phase
			// ended.
			TranslateAnimation ta = new TranslateAnimation( //For cloud 01
					Animation.ABSOLUTE, 30f,
					Animation.ABSOLUTE, 90f,
					Animation.ABSOLUTE, 30f,
					Animation.ABSOLUTE, 30f
				);
			ta.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(ta);
			
			ScaleAnimation scale = new ScaleAnimation(1f, 0.79999995f, 1f, 0.79999995f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			outAnimationSet.addAnimation(scale);

			AlphaAnimation aa1 = new AlphaAnimation(1f, 0f); //For cloud 01
			aa1.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(aa1);
			
			// The out-phase covers three times the entry distance in two-thirds of its frames.
			outAnimationSet.setDuration(frameToDuration(20));
		}
		
		private void initRestAnimation() {
			
		}
	}
}
