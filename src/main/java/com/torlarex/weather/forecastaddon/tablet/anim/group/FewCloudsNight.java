/*
 * Builds the night few-clouds scene from Moon and two cloud parts. Each cloud's init first builds
 * its in and out AnimationSets. It then creates an ImageView anchored in an AbsoluteLayout and
 * loads its picture from CURRENT_SKIN when the file exists and is readable, otherwise from the
 * bundled drawable. The clouds use different anchors and offsets from the daytime few-clouds
 * group, and here each scale animation also has its own interpolator. Both cloud classes are
 * public static, so code outside this class can create them directly.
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
import com.torlarex.weather.forecastaddon.tablet.anim.Moon;

import java.io.File;

public class FewCloudsNight
{
	/**
	 * Builds fresh instances on each call. The trailing comma after Cloud01AnimSet adds no element, so the
	 * array holds three.
	 */
	public static ImageViewAndAnimationSets[] getAnimSet()
	{
		return new ImageViewAndAnimationSets[] {
			new Moon(),
			new Cloud03AnimSet(),
			new Cloud01AnimSet(),
		};
	}

	/**
	 * Cloud with resting origin x 60, y 40. It slides left on entry and then drifts a little back
	 * to the right on exit.
	 */
	public static class Cloud03AnimSet extends ImageViewAndAnimationSets
	{
		@Override
		public void init(Context ctx)
		{
			initInAnimation();
			initOutAnimation();
			initRestAnimation();

			this.image = new ImageView(ctx);

			// The arguments after the sizes are x then y, giving a resting origin of (60, 40).
			// Each translation below is added to this point.
			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				60, 40);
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

			// Starting from layout x 60, the cloud is drawn from x 100 to x 30, a 70 px slide
			// left, and held at y 60 (40 + 20).
			TranslateAnimation ta = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, 40,
				TranslateAnimation.ABSOLUTE, -30,
				TranslateAnimation.ABSOLUTE, 20,
				TranslateAnimation.ABSOLUTE, 20);
			ta.setInterpolator(new LinearInterpolator());
			inAnimationSet.addAnimation(ta);

			// Grows from just under 0.8 to 1 about the view's own centre, so scaling leaves the
			// translated position unchanged.
			ScaleAnimation scale = new ScaleAnimation(
				0.79999995f, 1f, 0.79999995f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
			scale.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(scale);

			AlphaAnimation aa1 = new AlphaAnimation(0, 1);
			aa1.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(aa1);

			// The set's duration is applied to all three children, so the slide, scale and fade
			// all end together after 30 frames.
			inAnimationSet.setDuration(ImageViewAndAnimationSets.frameToDuration(30));
		}

		private void initOutAnimation()
		{
			outAnimationSet = new AnimationSet(true);

			// Begins at offset -30, where the entry stopped, then moves 10 px right to x 40 while
			// it shrinks and fades.
			TranslateAnimation ta = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, -30,
				TranslateAnimation.ABSOLUTE, -20,
				TranslateAnimation.ABSOLUTE, 20,
				TranslateAnimation.ABSOLUTE, 20);
			ta.setInterpolator(new LinearInterpolator());
			outAnimationSet.addAnimation(ta);

			ScaleAnimation scale = new ScaleAnimation(
				1f, 0.79999995f, 1f, 0.79999995f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
			scale.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(scale);

			AlphaAnimation aa1 = new AlphaAnimation(1, 0);
			aa1.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(aa1);

			// The exit runs 20 frames, against 30 frames for the entry.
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
	 * Cloud with resting origin x 10, y 45 that moves rightward in both phases.
	 */
	public static class Cloud01AnimSet extends ImageViewAndAnimationSets
	{
		@Override
		public void init(Context ctx)
		{
			initInAnimation();
			initOutAnimation();
			initRestAnimation();

			this.image = new ImageView(ctx);

			// Resting origin is (10, 45), and the offsets below are measured from this point.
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

			// Starting from layout x 10, the cloud is drawn from x 80 to x 120 at y 70 (45 + 25),
			// starting and ending slowly.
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
			scale.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(scale);

			AlphaAnimation aa1 = new AlphaAnimation(0, 1);
			aa1.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(aa1);

			inAnimationSet.setDuration(ImageViewAndAnimationSets.frameToDuration(30));
		}

		private void initOutAnimation()
		{
			outAnimationSet = new AnimationSet(true);

			// Offsets 100 to 180 draw the cloud from x 110 to x 190. It gathers speed as it
			// shrinks and fades.
			TranslateAnimation ta = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, 100,
				TranslateAnimation.ABSOLUTE, 180,
				TranslateAnimation.ABSOLUTE, 25,
				TranslateAnimation.ABSOLUTE, 25);
			ta.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(ta);

			ScaleAnimation scale = new ScaleAnimation(
				1f, 0.79999995f, 1f, 0.79999995f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
			scale.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(scale);

			AlphaAnimation aa1 = new AlphaAnimation(1, 0);
			aa1.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(aa1);

			// The exit uses 20 frames, against 30 frames for the entry.
			outAnimationSet.setDuration(ImageViewAndAnimationSets.frameToDuration(20));
		}

		private void initRestAnimation()
		{
		}
	}
}
