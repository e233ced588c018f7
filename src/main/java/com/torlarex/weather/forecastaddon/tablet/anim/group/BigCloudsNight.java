/*
 * Builds the layers for the night-time big-clouds scene: a Moon from the parent package, followed
 * by three cloud layers. Each cloud's init builds an in set over frameToDuration(30) and an out
 * set over frameToDuration(20), then places an ImageView at a fixed AbsoluteLayout position. The
 * first cloud slides and fades in, then only fades out. The second slides in both phases, and the
 * third grows without sliding. Only the first cloud checks the inherited CURRENT_SKIN directory
 * for an override image; the other two always use bundled drawables.
 */
package com.torlarex.weather.forecastaddon.tablet.anim.group;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.AbsoluteLayout.LayoutParams;
import android.widget.ImageView;

import com.torlarex.weather.forecastaddon.tablet.R;
import com.torlarex.weather.forecastaddon.tablet.anim.ImageViewAndAnimationSets;
import com.torlarex.weather.forecastaddon.tablet.anim.Moon;

import java.io.File;

public class BigCloudsNight {

	/**
	 * Returns new instances on each call. The Moon here is not given a setShiftX, unlike the one
	 * in the clear-night scene.
	 */
	public static ImageViewAndAnimationSets[] getAnimSet() {
		return new ImageViewAndAnimationSets[] {
				new Moon(), 
				new Cloud01AnimSet(), 
				new Cloud02AnimSet(), 
				new Cloud03AnimSet() 
				};
	}
	
	/**
	 * Cloud pinned at (10, 40) that slides its x offset from 75 to 115 at a y offset of 20 while
	 * growing and fading in. Its left edge moves from screen x 85 to 125, at y 60.
	 */
	public static class Cloud01AnimSet extends ImageViewAndAnimationSets{

		@Override
		public void init(Context ctx) {
			initInAnimation();
			initOutAnimation();
			initRestAnimation();
			
			image = new ImageView(ctx);
			LayoutParams lp = new AbsoluteLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 10, 40);
			image.setLayoutParams(lp);
			// Same skin-first lookup as the daytime clouds: cloud_01.png from CURRENT_SKIN is used
			// when it exists and can be read, otherwise the bundled drawable.
			File cloud_01 = new File(CURRENT_SKIN, "cloud_01.png");
			if ((cloud_01.exists()) && (cloud_01.canRead())) {
				image.setImageDrawable(BitmapDrawable.createFromPath(cloud_01.getAbsolutePath()));
			} else {
				image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_01));
			}
		}

		private void initInAnimation() {
			inAnimationSet = new AnimationSet(true);
	        TranslateAnimation ta = new TranslateAnimation(
	        		TranslateAnimation.ABSOLUTE, 75, 
	        		TranslateAnimation.ABSOLUTE, 115, 
	        		TranslateAnimation.ABSOLUTE, 20, 
	        		TranslateAnimation.ABSOLUTE, 20);
	        ta.setInterpolator(new DecelerateInterpolator());
	        inAnimationSet.addAnimation(ta);
	        
			ScaleAnimation scale = new ScaleAnimation(
					0.79999995f, 1f, 
					0.79999995f, 1f, 
					Animation.RELATIVE_TO_SELF, 0.5f, 
					Animation.RELATIVE_TO_SELF, 0.5f);
			scale.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(scale);
					
	        AlphaAnimation aa1 = new AlphaAnimation(0, 1);
	        aa1.setInterpolator(new DecelerateInterpolator());
	        inAnimationSet.addAnimation(aa1);
	        inAnimationSet.setDuration(frameToDuration(30));
		}

		/**
		 * The out set holds only a fade from opaque to transparent, with no slide and no scale.
		 */
		private void initOutAnimation() {
			outAnimationSet = new AnimationSet(true);
	        AlphaAnimation aa1 = new AlphaAnimation(1, 0);
	        aa1.setInterpolator(new AccelerateInterpolator());
	        outAnimationSet.addAnimation(aa1);
			outAnimationSet.setDuration(frameToDuration(20));
		}

		private void initRestAnimation() {
			// N/A
		}
		
	};
	
	/**
	 * Cloud pinned at (60, 40) that slides left in its in set and right in its out set.
	 */
	public static class Cloud02AnimSet extends ImageViewAndAnimationSets {

		@Override
		public void init(Context ctx) {
			initInAnimation();
			initOutAnimation();
			initRestAnimation();
			
			image = new ImageView(ctx);
			LayoutParams lp = new AbsoluteLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 60, 40);
			image.setLayoutParams(lp);
			// Always uses the bundled cloud_02 drawable; this layer consults no skin file.
			image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_02));
		}

		private void initInAnimation() {
			inAnimationSet = new AnimationSet(true);
	        // The offset runs from -5 to -45 at y 20, so the left edge moves from screen x 55 to
	        // 15, at y 60, while the cloud grows and fades in.
	        TranslateAnimation ta = new TranslateAnimation(
	        		TranslateAnimation.ABSOLUTE, -5, 
	        		TranslateAnimation.ABSOLUTE, -45, 
	        		TranslateAnimation.ABSOLUTE, 20, 
	        		TranslateAnimation.ABSOLUTE, 20);
	        ta.setInterpolator(new DecelerateInterpolator());
	        inAnimationSet.addAnimation(ta);
	        
			ScaleAnimation scale = new ScaleAnimation(
					0.79999995f, 1f, 
					0.79999995f, 1f, 
					Animation.RELATIVE_TO_SELF, 0.5f, 
					Animation.RELATIVE_TO_SELF, 0.5f);
			scale.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(scale);
					
	        AlphaAnimation aa1 = new AlphaAnimation(0, 1);
	        aa1.setInterpolator(new DecelerateInterpolator());
	        inAnimationSet.addAnimation(aa1);
	        inAnimationSet.setDuration(frameToDuration(30));
		}

		private void initOutAnimation() {
			outAnimationSet = new AnimationSet(true);
	        // The offset runs from 60 to 92 at y 15. That is a 32 px move right, from screen x 120
	        // to 152 at y 55, while the cloud shrinks back and fades out.
	        TranslateAnimation ta = new TranslateAnimation(
	        		TranslateAnimation.ABSOLUTE, 60, 
	        		TranslateAnimation.ABSOLUTE, 92, 
	        		TranslateAnimation.ABSOLUTE, 15, 
	        		TranslateAnimation.ABSOLUTE, 15);
	        ta.setInterpolator(new LinearInterpolator());
	        outAnimationSet.addAnimation(ta);
	        
			ScaleAnimation scale = new ScaleAnimation(
					1f, 0.79999995f, 
					1f, 0.79999995f, 
					Animation.RELATIVE_TO_SELF, 0.5f, 
					Animation.RELATIVE_TO_SELF, 0.5f);
			scale.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(scale);
					
	        AlphaAnimation aa1 = new AlphaAnimation(1, 0);
	        aa1.setInterpolator(new AccelerateInterpolator());
	        outAnimationSet.addAnimation(aa1);
			outAnimationSet.setDuration(frameToDuration(20));
		}

		private void initRestAnimation() {
			// N/A
		}
		
	};
	
	/**
	 * Cloud pinned at (10, 15) that uses the bundled cloud_03 image with no skin lookup. It never
	 * slides; it only scales and fades.
	 */
	public static class Cloud03AnimSet extends ImageViewAndAnimationSets {

		@Override
		public void init(Context ctx) {
			initInAnimation();
			initOutAnimation();
			initRestAnimation();
			
			image = new ImageView(ctx);
			LayoutParams lp = new AbsoluteLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 10, 15);
			image.setLayoutParams(lp);
			image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_03));
		}

		private void initInAnimation() {
			inAnimationSet = new AnimationSet(true);
			// Grows unevenly about its centre: width goes from 0.5 to 0.75 and height from 0.5 to
			// just under 0.7 of the image size. The cloud therefore ends up flatter than its
			// drawable.
			ScaleAnimation scale = new ScaleAnimation(
					0.5f, 0.75f, 
					0.5f, 0.6999999f, 
					Animation.RELATIVE_TO_SELF, 0.5f, 
					Animation.RELATIVE_TO_SELF, 0.5f);
			scale.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(scale);
					
	        AlphaAnimation aa1 = new AlphaAnimation(0, 1);
	        aa1.setInterpolator(new DecelerateInterpolator());
	        inAnimationSet.addAnimation(aa1);
	        inAnimationSet.setDuration(frameToDuration(30));
		}

		/**
		 * The out set is a plain fade from opaque to transparent over frameToDuration(20).
		 */
		private void initOutAnimation() {
			outAnimationSet = new AnimationSet(true);
	        AlphaAnimation aa1 = new AlphaAnimation(1, 0);
	        aa1.setInterpolator(new AccelerateInterpolator());
	        outAnimationSet.addAnimation(aa1);
			outAnimationSet.setDuration(frameToDuration(20));
		}

		private void initRestAnimation() {
			// N/A
		}
		
	};
	
}
