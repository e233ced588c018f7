/*
 * Defines, inside Rain, one nested set that shows cloud_05 at x 20, y 15. Its init builds an
 * in-animation that slides the cloud right and fades it in, and an out-animation that continues
 * the slide while it shrinks and fades. It then loads the image from CURRENT_SKIN if readable, or
 * from the bundled drawable.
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
import com.torlarex.weather.forecastaddon.tablet.anim.ImageViewAndAnimationSets;

import java.io.File;

public class Rain {
	
	/**
	 * Class representing one animation appearance in one fixed
	 * location.
	 */
	private static class RainCloud05AnimSet extends ImageViewAndAnimationSets {

		@Override
		public void init(Context ctx) {
			initInAnimation();
			initOutAnimation();
			initRestAnimation();
			
			image = new ImageView(ctx);
			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				20,
				15);
			image.setLayoutParams(lp);
			File cloud_05 = new File(CURRENT_SKIN, "cloud_05.png");
			if (cloud_05.exists() && cloud_05.canRead()) {
				image.setImageDrawable(BitmapDrawable.createFromPath(cloud_05.getAbsolutePath()));
			} else {
				image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_05));
			}
		}

		private void initInAnimation() {
			inAnimationSet = new AnimationSet(true);
			
			// Slides from 45 to 65 pixels right. The out-phase starts at 65 and goes on to 85, so
			// the cloud travels one way across both phases, 40 pixels in total.
			TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 45,TranslateAnimation.ABSOLUTE, 65,TranslateAnimation.ABSOLUTE, 5,TranslateAnimation.ABSOLUTE, 5);
			ta.setInterpolator(new LinearInterpolator());
			inAnimationSet.addAnimation(ta);
			// The set has no duration of its own, so each child keeps its own: the slide lasts 30
			// frames.
			ta.setDuration(frameToDuration(30));

			// alpha animation
			AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
			alpha.setInterpolator(new DecelerateInterpolator());
			// The fade-in uses only 15 frames, so the cloud is fully opaque before its 30-frame
			// slide ends. This in-phase has no scale, unlike the out-phase.
			alpha.setDuration(frameToDuration(15));
			inAnimationSet.addAnimation(alpha);
		}

		private void initOutAnimation() {
			outAnimationSet = new AnimationSet(true);
			
			TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 65,TranslateAnimation.ABSOLUTE, 85,TranslateAnimation.ABSOLUTE, 5,TranslateAnimation.ABSOLUTE, 5);
			ta.setInterpolator(new LinearInterpolator());
			outAnimationSet.addAnimation(ta);
			
			ScaleAnimation scale = new ScaleAnimation(
				1.0f, 0.79999995f, 1.0f, 0.79999995f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f
			);
			outAnimationSet.addAnimation(scale);

			// alpha animation
			AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
			alpha.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(alpha);
			
			// The set's 20 frames apply to all three out-phase children, overriding nothing set on
			// them individually.
			outAnimationSet.setDuration(frameToDuration(20));
		}

		private void initRestAnimation() {
		}
	}
}
