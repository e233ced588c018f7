/*
 * Builds the ordered list of animated pieces for a scattered-showers scene with a sun: shared
 * shower and raindrop entries, two sun pieces, three clouds and two wipers. getAnimSet only
 * assembles the array. Each cloud class fills in the inherited image, inAnimationSet and
 * outAnimationSet fields when init(Context) runs. A cloud's in-phase ends on exactly the offset,
 * scale and alpha its out-phase starts from, so the switch between the two sets shows no jump.
 * Cloud images come from a file in CURRENT_SKIN when it is readable, and from bundled drawables
 * otherwise.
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
import com.torlarex.weather.forecastaddon.tablet.anim.RainDrops;
import com.torlarex.weather.forecastaddon.tablet.anim.Sun12;
import com.torlarex.weather.forecastaddon.tablet.anim.Sun13;
import com.torlarex.weather.forecastaddon.tablet.anim.Wiper11;
import com.torlarex.weather.forecastaddon.tablet.anim.Wiper12;

import java.io.File;

public class ShowersScattered {
	/**
	 * Returns a new 26-entry array on every call. The five Shower.ANIM_SET entries and the
	 * fourteen RainDrops fields are referenced rather than created, so every returned array shares
	 * those same objects, while the suns, clouds and wipers are fresh instances each time. Reading
	 * ANIM_SET[0] to [4] requires Shower.ANIM_SET to hold at least five entries.
	 */
	public static ImageViewAndAnimationSets[] getAnimSet() {
		return new ImageViewAndAnimationSets[] {
			Shower.ANIM_SET[0],
			Shower.ANIM_SET[1],
			Shower.ANIM_SET[2],
			Shower.ANIM_SET[3],
			Shower.ANIM_SET[4],
			new Sun12(),
			new Sun13(),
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
	 * Cloud laid out at (45, 60) that fades fully in without drifting, then slides 40 px right
	 * while fading out.
	 */
	public static class Cloud03AnimSet extends ImageViewAndAnimationSets {
		/**
		 * Builds both animation sets before the view. The translate offsets in the sets are added
		 * to the layout position, so between phases the cloud rests at (45+70, 60+40) = (115,
		 * 100).
		 */
		@Override
		public void init(Context ctx) {
			initInAnimation();
			initOutAnimation();
			initRestAnimation();
			
			image = new ImageView(ctx);
			// WRAP_CONTENT sizes the view to its drawable; the last two arguments are its x and y
			// inside the AbsoluteLayout.
			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 45, 60);
		    image.setLayoutParams(lp);
			
		    // The skin file replaces the bundled image only when it both exists and is readable;
		    // otherwise the drawable resource of the same name is used.
		    File cloud_03 = new File(CURRENT_SKIN, "cloud_03.png");
		    if (cloud_03.exists() && cloud_03.canRead())
		    	image.setImageDrawable(BitmapDrawable.createFromPath(cloud_03.getAbsolutePath()));
		    else
		    	image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_03));
		}
		
		private void initInAnimation() {
			inAnimationSet = new AnimationSet(true);
						
			// ABSOLUTE values are pixel offsets from the layout position. From and to are both
			// (70, 40), so in this phase the cloud holds a fixed offset and only scales and fades.
			TranslateAnimation ta = new TranslateAnimation( //For cloud 03
					Animation.ABSOLUTE, 70f,
					Animation.ABSOLUTE, 70f,
					Animation.ABSOLUTE, 40f,
					Animation.ABSOLUTE, 40f
				);
			ta.setInterpolator(new LinearInterpolator());
			inAnimationSet.addAnimation(ta);
			
			// Grows from about 0.8 to full size around the image's own centre (0.5 of its width
			// and height), so the cloud swells in place rather than toward its top-left corner.
			ScaleAnimation scale = new ScaleAnimation(0.79999995f, 1f, 0.79999995f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			inAnimationSet.addAnimation(scale);

			AlphaAnimation aa1 = new AlphaAnimation(0f, 1f); //For cloud 03
			aa1.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(aa1);
			
			// A duration set on the AnimationSet is applied to all of its children, so the
			// translate, scale and alpha finish together after 30 frames as converted by
			// frameToDuration.
			inAnimationSet.setDuration(frameToDuration(30));
		}
		
		private void initOutAnimation() {
			outAnimationSet = new AnimationSet(true);
			
			// Starts from the same (70, 40) offset the in-phase ended on, then moves 40 px right
			// to (110, 40).
			TranslateAnimation ta = new TranslateAnimation( //For cloud 03
					Animation.ABSOLUTE, 70f,
					Animation.ABSOLUTE, 110f,
					Animation.ABSOLUTE, 40f,
					Animation.ABSOLUTE, 40f
				);
			ta.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(ta);
			
			// Reverses the in-scale: from full size back to about 0.8 around the centre.
			ScaleAnimation scale = new ScaleAnimation(1f, 0.79999995f, 1f, 0.79999995f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			outAnimationSet.addAnimation(scale);

			AlphaAnimation aa1 = new AlphaAnimation(1f, 0f); //For cloud 03
			aa1.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(aa1);
			
			// The 10-frame out-phase is a third of the 30-frame in-phase, so this cloud leaves
			// faster than it arrived.
			outAnimationSet.setDuration(frameToDuration(10));
		}
		
		private void initRestAnimation() {
			
		}
	}

	/**
	 * Cloud laid out at (65, 50) that drifts left in both phases and never goes above half
	 * opacity.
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
				
			// Slides 40 px left, x offset 90 to 50 with y fixed at 30, ending on screen at (65+50,
			// 50+30) = (115, 80).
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

			// Fades in only to 0.5. The out-set's alpha starts at 0.5 too; any other start value
			// would make the cloud change brightness suddenly when the out-set begins.
			AlphaAnimation aa1 = new AlphaAnimation(0f, 0.5f); //For cloud 04
			aa1.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(aa1);
			
			inAnimationSet.setDuration(frameToDuration(30));
		}
		
		private void initOutAnimation() {
			outAnimationSet = new AnimationSet(true);
				
			// Continues left from x offset 50 to -20: 70 px in 20 frames, against 40 px in 30
			// frames on the way in, so the cloud speeds up as it leaves.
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
			
			outAnimationSet.setDuration(frameToDuration(20));
		}
		
		private void initRestAnimation() {
			
		}
	}
	
	/**
	 * Cloud laid out at x = -15, partly left of the container's origin, that drifts right in both
	 * phases.
	 */
	public static class Cloud01AnimSet extends ImageViewAndAnimationSets {	
		@Override
		public void init(Context ctx) {
			initInAnimation();
			initOutAnimation();
			initRestAnimation();
			
			image = new ImageView(ctx);
			// A negative x is allowed here; only the part of the image that reaches past zero is
			// inside the container's area.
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
			
			// Moves 20 px right, x offset 10 to 30. With layout (-15, 50), the cloud ends at (15,
			// 80), back inside the left edge.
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
			
			// Picks up at the x offset of 30 where the in-phase stopped and runs 60 px further
			// right to 90.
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
			
			// Twenty frames for 60 px, against 30 frames for 20 px on the way in, so the exit is
			// much quicker than the entry.
			outAnimationSet.setDuration(frameToDuration(20));
		}
		
		private void initRestAnimation() {
			
		}
	}
}
