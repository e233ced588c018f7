/*
 * Builds the animated pieces of the icy-night scene. getAnimSet returns a new array of eight sets:
 * three FallingIce sets, each given shifts of 20 and 5, and five private nested sets showing
 * cloud_01 (twice), cloud_06, cloud_04 and snow_ice. Calling a nested set's init with a Context
 * fills the inherited inAnimationSet and outAnimationSet fields and creates an ImageView at a
 * fixed AbsoluteLayout position. The image comes from the PNG of that name in CURRENT_SKIN when it
 * exists and is readable, otherwise from the bundled drawable. In every nested set the
 * out-animation starts at the translate offset where the in-animation ends.
 */
package com.torlarex.weather.forecastaddon.tablet.anim.group;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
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
import com.torlarex.weather.forecastaddon.tablet.anim.FallingIce1;
import com.torlarex.weather.forecastaddon.tablet.anim.FallingIce2;
import com.torlarex.weather.forecastaddon.tablet.anim.FallingIce3;
import com.torlarex.weather.forecastaddon.tablet.anim.ImageViewAndAnimationSets;

import java.io.File;

public class IcyNight {

	// all animation for this group
	public static ImageViewAndAnimationSets[] getAnimSet() {
		// A new array and new instances are built on every call, so no caller shares set objects
		// or their animation state with another. The chained setShiftX and setShiftY calls must
		// return an ImageViewAndAnimationSets for the array initializer to accept them.
		ImageViewAndAnimationSets[] ANIM_SET = {
			new FallingIce1()
				.setShiftX(20)
				.setShiftY(5),
			new FallingIce2()
				.setShiftX(20)
				.setShiftY(5),
			new FallingIce3()
				.setShiftX(20)
				.setShiftY(5),
			new IcyNightCloud01AnimSet(),
			new IcyNightCloud06AnimSet(),
			new IcyNightCloud04AnimSet(),
			new IcyNightCloud01LeftAnimSet(),
			new IcyNightSnowIceAnimSet()
		};
		return ANIM_SET;
	}
	
	/**
	 * Class representing one animation appearance in one fixed
	 * location.
	 * cloud_01.png
	 */
	private static class IcyNightCloud01AnimSet extends ImageViewAndAnimationSets {

		/**
		 * The animation sets are built before the ImageView and do not read it. init must run
		 * before image, inAnimationSet or outAnimationSet are used, because until then the fields
		 * are not assigned here.
		 */
		@Override
		public void init(Context ctx) {
			initInAnimation();
			initOutAnimation();
			initRestAnimation();
			
			image = new ImageView(ctx);
			// The view keeps its natural size and is laid out at x 50, y 35 in the AbsoluteLayout
			// parent. The translate offsets below are added to this spot, so the in-phase draws
			// the cloud at 50+80 = 130, 35+15 = 50.
			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				50,
				35);
			image.setLayoutParams(lp);
			// A readable skin file overrides the built-in art. If the file is missing or
			// unreadable, the resource with the same name is used instead.
			File cloud_01 = new File(CURRENT_SKIN, "cloud_01.png");
			if (cloud_01.exists() && cloud_01.canRead()) {
				image.setImageDrawable(BitmapDrawable.createFromPath(cloud_01.getAbsolutePath()));
			} else {
				image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_01));
			}
		}

		private void initInAnimation() {
			inAnimationSet = new AnimationSet(true);
			
			// The from and to values are equal on both axes, so the cloud holds a fixed offset of
			// 80 by 15 pixels rather than sliding. Only the scale and the fade change during this
			// phase.
			TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 80,TranslateAnimation.ABSOLUTE, 80,TranslateAnimation.ABSOLUTE, 15,TranslateAnimation.ABSOLUTE, 15);
			ta.setInterpolator(new LinearInterpolator());
			inAnimationSet.addAnimation(ta);
			
			// Grows from 0.79999995 to full size about the view's centre, because both pivots are
			// RELATIVE_TO_SELF 0.5.
			ScaleAnimation scale = new ScaleAnimation(
				0.79999995f, 1.0f, 0.79999995f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f
			);
			scale.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(scale);

			// alpha animation
			AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
			alpha.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(alpha);
			
			// Setting the duration on the set applies 24 frames, as converted by frameToDuration,
			// to all three children, so none of them sets its own.
			inAnimationSet.setDuration(frameToDuration(24));
		}

		private void initOutAnimation() {
			outAnimationSet = new AnimationSet(true);
			
			// Starts at offset 80, where the in-phase ended, and slides 40 pixels left to 40 while
			// the cloud shrinks back to 0.79999995 and fades to transparent.
			TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 80,TranslateAnimation.ABSOLUTE, 40,TranslateAnimation.ABSOLUTE, 15,TranslateAnimation.ABSOLUTE, 15);
			ta.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(ta);
			
			ScaleAnimation scale = new ScaleAnimation(
				1.0f, 0.79999995f, 1.0f, 0.79999995f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f
			);
			scale.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(scale);

			// alpha animation
			AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
			alpha.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(alpha);
			
			// The out-phase uses 20 frames for every child, while the in-phase uses 24.
			outAnimationSet.setDuration(frameToDuration(20));
		}

		private void initRestAnimation() {
		}
	}

	/**
	 * Class representing one animation appearance in one fixed
	 * location.
	 * cloud_06.png
	 */
	private static class IcyNightCloud06AnimSet extends ImageViewAndAnimationSets {

		@Override
		public void init(Context ctx) {
			initInAnimation();
			initOutAnimation();
			initRestAnimation();
			
			image = new ImageView(ctx);
			// Laid out at x 20, y 25. With the in-phase offset of 50 by 5, the cloud appears at
			// 70, 30.
			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				20,
				25);
			image.setLayoutParams(lp);
			File cloud_06 = new File(CURRENT_SKIN, "cloud_06.png");
			if (cloud_06.exists() && cloud_06.canRead()) {
				image.setImageDrawable(BitmapDrawable.createFromPath(cloud_06.getAbsolutePath()));
			} else {
				image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_06));
			}
		}

		private void initInAnimation() {
			inAnimationSet = new AnimationSet(true);
			
			// Equal from and to values hold the cloud in place while it scales up and fades in
			// over 30 frames.
			TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 50,TranslateAnimation.ABSOLUTE, 50,TranslateAnimation.ABSOLUTE, 5,TranslateAnimation.ABSOLUTE, 5);
			ta.setInterpolator(new LinearInterpolator());
			inAnimationSet.addAnimation(ta);
			
			ScaleAnimation scale = new ScaleAnimation(
				0.79999995f, 1.0f, 0.79999995f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f
			);
			scale.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(scale);

			// alpha animation
			AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
			alpha.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(alpha);
			
			inAnimationSet.setDuration(frameToDuration(30));
		}

		private void initOutAnimation() {
			outAnimationSet = new AnimationSet(true);
			
			// Begins at 50, matching the in-phase, and moves 40 pixels left to 10 while it shrinks
			// and fades.
			TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 50,TranslateAnimation.ABSOLUTE, 10,TranslateAnimation.ABSOLUTE, 5,TranslateAnimation.ABSOLUTE, 5);
			ta.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(ta);
			
			ScaleAnimation scale = new ScaleAnimation(
				1.0f, 0.79999995f, 1.0f, 0.79999995f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f
			);
			scale.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(scale);

			// alpha animation
			AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
			alpha.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(alpha);
			
			outAnimationSet.setDuration(frameToDuration(20));
		}

		private void initRestAnimation() {
		}
	}

	/**
	 * Class representing one animation appearance in one fixed
	 * location.
	 * cloud_04.png
	 */
	private static class IcyNightCloud04AnimSet extends ImageViewAndAnimationSets {

		@Override
		public void init(Context ctx) {
			initInAnimation();
			initOutAnimation();
			initRestAnimation();
			
			image = new ImageView(ctx);
			// Laid out at x 53, y 40, so the in-phase draws it between x 53+83 = 136 and 53+50 =
			// 103.
			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				53,
				40);
			image.setLayoutParams(lp);
			File cloud_04 = new File(CURRENT_SKIN, "cloud_04.png");
			if (cloud_04.exists() && cloud_04.canRead()) {
				image.setImageDrawable(BitmapDrawable.createFromPath(cloud_04.getAbsolutePath()));
			} else {
				image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_04));
			}
		}

		private void initInAnimation() {
			inAnimationSet = new AnimationSet(true);
			
			// Unlike the other clouds here, this one slides 33 pixels left (83 to 50) while it
			// appears.
			TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 83,TranslateAnimation.ABSOLUTE, 50,TranslateAnimation.ABSOLUTE, 20,TranslateAnimation.ABSOLUTE, 20);
			ta.setInterpolator(new LinearInterpolator());
			inAnimationSet.addAnimation(ta);
			
			ScaleAnimation scale = new ScaleAnimation(
				0.79999995f, 1.0f, 0.79999995f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f
			);
			scale.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(scale);

			// alpha animation
			AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
			alpha.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(alpha);
			
			inAnimationSet.setDuration(frameToDuration(30));
		}

		private void initOutAnimation() {
			outAnimationSet = new AnimationSet(true);
			
			// Reverses the in-phase, moving from 50 back to 83, so the cloud leaves along the path
			// it came in by.
			TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 50,TranslateAnimation.ABSOLUTE, 83,TranslateAnimation.ABSOLUTE, 20,TranslateAnimation.ABSOLUTE, 20);
			ta.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(ta);
			
			ScaleAnimation scale = new ScaleAnimation(
				1.0f, 0.79999995f, 1.0f, 0.79999995f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f
			);
			scale.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(scale);

			// alpha animation
			AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
			alpha.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(alpha);
			
			

			outAnimationSet.setDuration(frameToDuration(20));
		}

		private void initRestAnimation() {
		}
	}

	/**
	 * Class representing one animation appearance in one fixed
	 * location.
	 * cloud_01.png
	 */
	private static class IcyNightCloud01LeftAnimSet extends ImageViewAndAnimationSets {

		@Override
		public void init(Context ctx) {
			initInAnimation();
			initOutAnimation();
			initRestAnimation();
			
			image = new ImageView(ctx);
			// The negative x of -15 places the view's left edge 15 pixels left of the parent's
			// origin. The in-phase offset from 15 to 30 then moves the drawn left edge from 0 to
			// 15.
			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				-15,
				25);
			image.setLayoutParams(lp);
			File cloud_01 = new File(CURRENT_SKIN, "cloud_01.png");
			if (cloud_01.exists() && cloud_01.canRead()) {
				image.setImageDrawable(BitmapDrawable.createFromPath(cloud_01.getAbsolutePath()));
			} else {
				image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_01));
			}
		}

		private void initInAnimation() {
			inAnimationSet = new AnimationSet(true);
			
			// Drifts 15 pixels right during the in-phase. The out-phase below picks up at 30 and
			// goes back 10 pixels to 20.
			TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 15,TranslateAnimation.ABSOLUTE, 30,TranslateAnimation.ABSOLUTE, 15,TranslateAnimation.ABSOLUTE, 15);
			ta.setInterpolator(new LinearInterpolator());
			inAnimationSet.addAnimation(ta);
			
			ScaleAnimation scale = new ScaleAnimation(
				0.79999995f, 1.0f, 0.79999995f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f
			);
			scale.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(scale);

			// alpha animation
			AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
			alpha.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(alpha);
			
			inAnimationSet.setDuration(frameToDuration(30));
		}

		private void initOutAnimation() {
			outAnimationSet = new AnimationSet(true);
			
			TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 30,TranslateAnimation.ABSOLUTE, 20,TranslateAnimation.ABSOLUTE, 15,TranslateAnimation.ABSOLUTE, 15);
			ta.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(ta);
			
			ScaleAnimation scale = new ScaleAnimation(
				1.0f, 0.79999995f, 1.0f, 0.79999995f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f
			);
			scale.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(scale);

			// alpha animation
			AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
			alpha.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(alpha);
			
			

			outAnimationSet.setDuration(frameToDuration(20));
		}

		private void initRestAnimation() {
		}
	}

	/**
	 * Class representing one animation appearance in one fixed
	 * location.
	 * snow_ice.png
	 */
	private static class IcyNightSnowIceAnimSet extends ImageViewAndAnimationSets {

		@Override
		public void init(Context ctx) {
			initInAnimation();
			initOutAnimation();
			initRestAnimation();
			
			image = new ImageView(ctx);
			// Laid out at x 25, y 50. Only the vertical offset changes in both phases, from 30 to
			// 60 and then from 60 to 80, so the image keeps moving downward.
			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				25,
				50);
			image.setLayoutParams(lp);
			File snow_ice = new File(CURRENT_SKIN, "snow_ice.png");
			if (snow_ice.exists() && snow_ice.canRead()) {
				image.setImageDrawable(BitmapDrawable.createFromPath(snow_ice.getAbsolutePath()));
			} else {
				image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.snow_ice));
			}
		}

		private void initInAnimation() {
			inAnimationSet = new AnimationSet(true);
			
			TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 55,TranslateAnimation.ABSOLUTE, 55,TranslateAnimation.ABSOLUTE, 30,TranslateAnimation.ABSOLUTE, 60);
			ta.setInterpolator(new LinearInterpolator());
			inAnimationSet.addAnimation(ta);
			
			ScaleAnimation scale = new ScaleAnimation(
				0.79999995f, 1.0f, 0.79999995f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f
			);
			scale.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(scale);

			// alpha animation
			AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
			alpha.setInterpolator(new DecelerateInterpolator());
			// The alpha gets its own 15-frame duration. Because the set's duration is never set,
			// each child keeps its own: opacity reaches full after 15 frames while the drop and
			// the scale run for 30.
			alpha.setDuration(frameToDuration(15));
			inAnimationSet.addAnimation(alpha);
			
			// These two durations must be set by hand. Without them, and with no duration on the
			// set, the translate and the scale would keep whatever default duration Animation has.
			ta.setDuration(frameToDuration(30));
			scale.setDuration(frameToDuration(30));
		}

		private void initOutAnimation() {
			outAnimationSet = new AnimationSet(true);
			
			// Continues the fall from y 60, where the in-phase stopped, down to 80, with
			// acceleration.
			TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 55,TranslateAnimation.ABSOLUTE, 55,TranslateAnimation.ABSOLUTE, 60,TranslateAnimation.ABSOLUTE, 80);
			ta.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(ta);
			
			ScaleAnimation scale = new ScaleAnimation(
				1.0f, 0.79999995f, 1.0f, 0.79999995f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f
			);
			scale.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(scale);

			// alpha animation
			AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
			alpha.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(alpha);
			
			// Here the set's duration is set, so all three children last 20 frames, unlike the
			// staggered in-phase.
			outAnimationSet.setDuration(frameToDuration(20));
		}

		private void initRestAnimation() {
		}
	}
}
