/*
 * Builds the daytime few-clouds scene. getAnimSet returns Sun11, Sun12 and Sun13 followed by the
 * two cloud parts defined here. Each cloud's init first fills inAnimationSet and outAnimationSet,
 * then creates an ImageView pinned at fixed AbsoluteLayout coordinates. Its picture comes from
 * cloud_0N.png in CURRENT_SKIN when that file exists and is readable, and from the bundled
 * drawable otherwise. Each cloud keeps drifting in one direction: it slides, grows and fades in,
 * then continues the same way while shrinking and fading out.
 */
package com.torlarex.weather.forecastaddon.tablet.anim.group;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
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
import com.torlarex.weather.forecastaddon.tablet.anim.Sun11;
import com.torlarex.weather.forecastaddon.tablet.anim.Sun12;
import com.torlarex.weather.forecastaddon.tablet.anim.Sun13;

import java.io.File;

public class FewClouds
{
	/**
	 * Builds fresh instances on every call, so each caller gets its own objects to init. The array
	 * order is Sun11, Sun12, Sun13, Cloud03Set, Cloud01Set.
	 */
	public static ImageViewAndAnimationSets[] getAnimSet()
	{
		return new ImageViewAndAnimationSets[] {
			new Sun11(),
			new Sun12(),
			new Sun13(),
			new Cloud03Set(),
			new Cloud01Set()
		};
	}

	/**
	 * Cloud whose resting origin is x 50, y 40 and which moves leftward through both its in and
	 * out phases.
	 */
	private static class Cloud03Set extends ImageViewAndAnimationSets
	{
		@Override
		public void init(Context ctx)
		{
			initInAnimation();
			initOutAnimation();
			initRestAnimation();

			this.image = new ImageView(ctx);

			// The arguments after the two sizes are x then y, giving a resting origin of (50, 40).
			// Every TranslateAnimation below adds its offsets to this point.
			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				50, 40);
			image.setLayoutParams(lp);

			// Prefer the skin's image, fall back to the bundled drawable
			File cloud_03 = new File(CURRENT_SKIN, "cloud_03.png");
			if (cloud_03.exists() && cloud_03.canRead())
			{
				image.setImageDrawable(BitmapDrawable.createFromPath(cloud_03.getAbsolutePath()));
			}
			else
			{
				image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_03));
			}
		}

		private void initInAnimation()
		{
			inAnimationSet = new AnimationSet(true);

			// ABSOLUTE values are pixel offsets from the laid-out position. Starting from x 50,
			// the cloud is drawn from x 90 to x 30, and it stays at y 60 (40 + 20) the whole time.
			TranslateAnimation ta = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, 40,
				TranslateAnimation.ABSOLUTE, -20,
				TranslateAnimation.ABSOLUTE, 20,
				TranslateAnimation.ABSOLUTE, 20);
			ta.setInterpolator(new LinearInterpolator());
			inAnimationSet.addAnimation(ta);

			// Grows from just under 0.8 to full size about its own centre, so the scaling does not
			// pull the cloud off its translated path.
			ScaleAnimation scale = new ScaleAnimation(
				0.79999995f, 1f, 0.79999995f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
			inAnimationSet.addAnimation(scale);

			AlphaAnimation aa1 = new AlphaAnimation(0, 1);
			aa1.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(aa1);

			// setDuration on an AnimationSet is pushed to every child, so the slide, scale and
			// fade all run for the same 30-frame span.
			inAnimationSet.setDuration(ImageViewAndAnimationSets.frameToDuration(30));
		}

		private void initOutAnimation()
		{
			outAnimationSet = new AnimationSet(true);

			// Starts at offset -20, where the in animation ended, so the exit continues left from
			// x 30 to x 0 with no jump.
			TranslateAnimation ta = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, -20,
				TranslateAnimation.ABSOLUTE, -50,
				TranslateAnimation.ABSOLUTE, 20,
				TranslateAnimation.ABSOLUTE, 20);
			ta.setInterpolator(new LinearInterpolator());
			outAnimationSet.addAnimation(ta);

			ScaleAnimation scale = new ScaleAnimation(
				1f, 0.79999995f, 1f, 0.79999995f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
			outAnimationSet.addAnimation(scale);

			AlphaAnimation aa1 = new AlphaAnimation(1, 0);
			aa1.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(aa1);

			// This exit gets 20 frames, compared with the 30 frames used for the entry.
			outAnimationSet.setDuration(ImageViewAndAnimationSets.frameToDuration(20));
		}

		/**
		 * Adds nothing to any animation set.
		 */
		private void initRestAnimation()
		{
		}
	}

	/**
	 * Cloud whose resting origin is x 10, y 45 and which moves rightward through both its phases.
	 */
	private static class Cloud01Set extends ImageViewAndAnimationSets
	{
		@Override
		public void init(Context ctx)
		{
			initInAnimation();
			initOutAnimation();
			initRestAnimation();

			this.image = new ImageView(ctx);

			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				10, 45);
			image.setLayoutParams(lp);

			// Prefer the skin's image, fall back to the bundled drawable
			File cloud_01 = new File(CURRENT_SKIN, "cloud_01.png");
			if (cloud_01.exists() && cloud_01.canRead())
			{
				image.setImageDrawable(BitmapDrawable.createFromPath(cloud_01.getAbsolutePath()));
			}
			else
			{
				image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_01));
			}
		}

		private void initInAnimation()
		{
			inAnimationSet = new AnimationSet(true);

			// From layout x 10, the cloud is drawn from x 80 to x 120 at y 70 (45 + 25), easing
			// both into and out of the motion.
			TranslateAnimation ta = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, 70,
				TranslateAnimation.ABSOLUTE, 110,
				TranslateAnimation.ABSOLUTE, 25,
				TranslateAnimation.ABSOLUTE, 25);
			ta.setInterpolator(new AccelerateDecelerateInterpolator());
			inAnimationSet.addAnimation(ta);

			ScaleAnimation scale = new ScaleAnimation(
				0.79999995f, 1f, 0.79999995f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
			inAnimationSet.addAnimation(scale);

			AlphaAnimation aa1 = new AlphaAnimation(0, 1);
			aa1.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(aa1);

			inAnimationSet.setDuration(ImageViewAndAnimationSets.frameToDuration(30));
		}

		private void initOutAnimation()
		{
			outAnimationSet = new AnimationSet(true);

			// Resumes at offset 110, the in animation's end point, and carries on to x 190 as it
			// fades and shrinks.
			TranslateAnimation ta = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, 110,
				TranslateAnimation.ABSOLUTE, 180,
				TranslateAnimation.ABSOLUTE, 25,
				TranslateAnimation.ABSOLUTE, 25);
			ta.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(ta);

			ScaleAnimation scale = new ScaleAnimation(
				1f, 0.79999995f, 1f, 0.79999995f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
			outAnimationSet.addAnimation(scale);

			AlphaAnimation aa1 = new AlphaAnimation(1, 0);
			aa1.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(aa1);

			// As with the other cloud, the exit runs 20 frames against 30 for the entry.
			outAnimationSet.setDuration(ImageViewAndAnimationSets.frameToDuration(20));
		}

		private void initRestAnimation()
		{
		}
	}
}
