/*
 * Supplies the animation used when there is no known condition. getAnimSet returns a new
 * one-element array holding a set that shows weather_dunno. Its init builds a scale-and-fade
 * in-animation and out-animation, with no translation, and then places the image at a fixed spot.
 * The image is loaded from the skin directory when readable, otherwise from the bundled drawable.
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
import android.view.animation.ScaleAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.torlarex.weather.forecastaddon.tablet.R;
import com.torlarex.weather.forecastaddon.tablet.anim.ImageViewAndAnimationSets;

import java.io.File;

public class NA {

	// all animation for this group
	public static ImageViewAndAnimationSets[] getAnimSet() {
		ImageViewAndAnimationSets[] ANIM_SET = {
				new WeatherDunnoAnimSet()
			};
		return ANIM_SET;
	}
	
	/**
	 * Class representing one animation appearance in one fixed
	 * location.
	 * weather_dunno.png
	 */
	private static class WeatherDunnoAnimSet extends ImageViewAndAnimationSets {

		@Override
		public void init(Context ctx) {
			initInAnimation();
			initOutAnimation();
			initRestAnimation();
			
			image = new ImageView(ctx);
			// Fixed at x 85, y 50. With no translate in either phase, this is where the image
			// stays throughout.
			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				85,
				50);
			image.setLayoutParams(lp);
			File weather_dunno = new File(CURRENT_SKIN, "weather_dunno.png");
			if (weather_dunno.exists() && weather_dunno.canRead()) {
				image.setImageDrawable(BitmapDrawable.createFromPath(weather_dunno.getAbsolutePath()));
			} else {
				image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.weather_dunno));
			}
		}

		private void initInAnimation() {
			inAnimationSet = new AnimationSet(true);
			
			// No interpolator is set on this scale, unlike the alpha below, so it keeps whatever
			// the set assigns.
			ScaleAnimation scale = new ScaleAnimation(
				0.79999995f, 1.0f, 0.79999995f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f
			);
			
			inAnimationSet.addAnimation(scale);
			
			// alpha animation
			AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
			alpha.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(alpha);
			
			// 30 frames apply to both the scale and the fade-in, since the duration is set on the
			// set.
			inAnimationSet.setDuration(frameToDuration(30));
		}

		private void initOutAnimation() {
			outAnimationSet = new AnimationSet(true);
			
			// Shrinks about the centre from full size back to 0.79999995 while the alpha below
			// fades the image out over 20 frames.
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
			
			outAnimationSet.setDuration(frameToDuration(20));
		}

		private void initRestAnimation() {
		}
	}
}
