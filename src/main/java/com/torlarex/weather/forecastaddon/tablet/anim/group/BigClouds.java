/*
 * Builds the animated layers for the daytime big-clouds scene: two sun layers from the parent
 * package, followed by four cloud layers defined here. Each cloud's init builds an in set and an
 * out set, then creates an ImageView pinned at a fixed AbsoluteLayout position. The in set slides,
 * grows from just under 0.8 to full size and fades in over frameToDuration(30). The out set
 * slides, shrinks back and fades out over frameToDuration(20). For every cloud the out slide
 * starts where the in slide ended, so the horizontal drift carries on across both phases.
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
import com.torlarex.weather.forecastaddon.tablet.anim.Sun12;
import com.torlarex.weather.forecastaddon.tablet.anim.Sun13;

import java.io.File;

public class BigClouds {
	/**
	 * Builds a new array of new layer objects on each call. init(Context) is not called here; the
	 * cloud layers only get their image and animation sets once it runs.
	 */
	public static ImageViewAndAnimationSets[] getAnimSet() {
		return new ImageViewAndAnimationSets[] {
				new Sun12(), 
				new Sun13(), 
				new CloudSet03(), 
				new CloudSet02(), 
				new CloudSet04(), new CloudSet01() 
				};
	}
	
	/**
	 * Cloud that drifts left at a fixed offset of 45 in y. Its x offset goes from 65 to 25 while
	 * it appears, then from 25 to -15 while it leaves.
	 */
	private static class CloudSet03 extends ImageViewAndAnimationSets {

		/**
		 * Builds the animation sets first, then the view. The layout params need an AbsoluteLayout
		 * parent. The wrap-content view is pinned with its top-left corner at x 60, y 65.
		 */
		@Override
		public void init(Context ctx) {
			initInAnimation();
			initOutAnimation();
			initRestAnimation();
			
			image = new ImageView(ctx);
			LayoutParams lp = new AbsoluteLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 60, 65);
			image.setLayoutParams(lp);
			// Prefers a skin override: cloud_03.png in the inherited CURRENT_SKIN directory is
			// used only if it exists and can be read. Otherwise the bundled cloud_03 drawable is
			// shown. The other cloud layers that check a skin file follow the same pattern.
			File cloud_03 = new File(CURRENT_SKIN, "cloud_03.png");
			if ((cloud_03.exists()) && (cloud_03.canRead())) {
				image.setImageDrawable(BitmapDrawable.createFromPath(cloud_03.getAbsolutePath()));
			} else {
				image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_03));
			}
		}

		private void initInAnimation() {
			inAnimationSet = new AnimationSet(true);
	        // ABSOLUTE offsets are pixels added to the laid-out position. With the view at (60,
	        // 65), the left edge moves from screen x 125 to 85 while the top stays at 110.
	        TranslateAnimation ta = new TranslateAnimation(
	        		TranslateAnimation.ABSOLUTE, 65f, 
	        		TranslateAnimation.ABSOLUTE, 25f, 
	        		TranslateAnimation.ABSOLUTE, 45f, 
	        		TranslateAnimation.ABSOLUTE, 45f);
	        ta.setInterpolator(new LinearInterpolator());
	        inAnimationSet.addAnimation(ta);
	        
			// The pivot sits at half the view's own width and height, so the cloud grows about its
			// centre rather than its top-left corner.
			ScaleAnimation scale = new ScaleAnimation(
					0.79999995f, 1f, 
					0.79999995f, 1f, 
					Animation.RELATIVE_TO_SELF, 0.5f, 
					Animation.RELATIVE_TO_SELF, 0.5f);
			inAnimationSet.addAnimation(scale);
					
	        
	        AlphaAnimation aa1 = new AlphaAnimation(0, 1);
	        aa1.setInterpolator(new DecelerateInterpolator());
	        inAnimationSet.addAnimation(aa1);
	        
	        // A duration set on the AnimationSet is applied to each child, so the slide, scale and
	        // fade all run together over frameToDuration(30).
	        inAnimationSet.setDuration(frameToDuration(30));
		}

		private void initOutAnimation() {
			outAnimationSet = new AnimationSet(true);
	        // Picks up at 25, where the in slide stopped, and carries on another 40 px left to
	        // -15, which is screen x 85 to 45. The scale and fade reverse those of the in set.
	        TranslateAnimation ta = new TranslateAnimation(
	        		TranslateAnimation.ABSOLUTE, 25f, 
	        		TranslateAnimation.ABSOLUTE, -15f, 
	        		TranslateAnimation.ABSOLUTE, 45f, 
	        		TranslateAnimation.ABSOLUTE, 45f);
	        ta.setInterpolator(new LinearInterpolator());
	        outAnimationSet.addAnimation(ta);
	        
			ScaleAnimation scale = new ScaleAnimation(
					1f, 0.79999995f, 
					1f, 0.79999995f, 
					Animation.RELATIVE_TO_SELF, 0.5f, 
					Animation.RELATIVE_TO_SELF, 0.5f);
			outAnimationSet.addAnimation(scale);
					
	        AlphaAnimation aa1 = new AlphaAnimation(1, 0);
	        aa1.setInterpolator(new AccelerateInterpolator());
	        outAnimationSet.addAnimation(aa1);
			outAnimationSet.setDuration(frameToDuration(20));
		}

		/**
		 * Assigns nothing, so this layer builds no rest animation of its own.
		 */
		private void initRestAnimation() {
			// N/A
		}
		
	};
	
	/**
	 * Cloud that drifts right at a fixed offset of 5 in y: from 20 to 60 while it appears, then
	 * from 60 to 100 while it leaves. It is pinned at (0, 25), so its left edge moves from screen
	 * x 20 through 60 to 100, at y 30.
	 */
	private static class CloudSet02 extends ImageViewAndAnimationSets {

		@Override
		public void init(Context ctx) {
			initInAnimation();
			initOutAnimation();
			initRestAnimation();
			
			image = new ImageView(ctx);
			LayoutParams lp = new AbsoluteLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 25);
			image.setLayoutParams(lp);
			File cloud_02 = new File(CURRENT_SKIN, "cloud_02.png");
			if ((cloud_02.exists()) && (cloud_02.canRead())) {
				image.setImageDrawable(BitmapDrawable.createFromPath(cloud_02.getAbsolutePath()));
			} else {
				image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_02));
			}
		}

		private void initInAnimation() {
			inAnimationSet = new AnimationSet(true);
	        // The in slide ends at 60, which is exactly where the out slide in initOutAnimation
	        // begins, so the cloud does not jump between the two phases.
	        TranslateAnimation ta = new TranslateAnimation(
	        		TranslateAnimation.ABSOLUTE, 20f, 
	        		TranslateAnimation.ABSOLUTE, 60f, 
	        		TranslateAnimation.ABSOLUTE, 5f, 
	        		TranslateAnimation.ABSOLUTE, 5f);
	        ta.setInterpolator(new LinearInterpolator());
	        inAnimationSet.addAnimation(ta);
	        
			ScaleAnimation scale = new ScaleAnimation(
					0.79999995f, 1f, 
					0.79999995f, 1f, 
					Animation.RELATIVE_TO_SELF, 0.5f, 
					Animation.RELATIVE_TO_SELF, 0.5f);
			inAnimationSet.addAnimation(scale);
					
	        AlphaAnimation aa1 = new AlphaAnimation(0, 1);
	        aa1.setInterpolator(new DecelerateInterpolator());
	        inAnimationSet.addAnimation(aa1);
	        inAnimationSet.setDuration(frameToDuration(30));
		}

		private void initOutAnimation() {
			outAnimationSet = new AnimationSet(true);
	        TranslateAnimation ta = new TranslateAnimation(
	        		TranslateAnimation.ABSOLUTE, 60f, 
	        		TranslateAnimation.ABSOLUTE, 100f, 
	        		TranslateAnimation.ABSOLUTE, 5f, 
	        		TranslateAnimation.ABSOLUTE, 5f);
	        ta.setInterpolator(new LinearInterpolator());
	        outAnimationSet.addAnimation(ta);
	        
			ScaleAnimation scale = new ScaleAnimation(
					1f, 0.79999995f, 
					1f, 0.79999995f, 
					Animation.RELATIVE_TO_SELF, 0.5f, 
					Animation.RELATIVE_TO_SELF, 0.5f);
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
	 * Cloud that drifts right at an offset of 25 in y: from 50 to 90 in the in set, then from 90
	 * to 130 in the out set. It shares the (30, 45) anchor with CloudSet01, but the two slide in
	 * opposite directions. Starting from screen x 80 and 65, they move apart as the scene runs,
	 * both at y 70.
	 */
	private static class CloudSet04 extends ImageViewAndAnimationSets {

		@Override
		public void init(Context ctx) {
			initInAnimation();
			initOutAnimation();
			initRestAnimation();
			
			image = new ImageView(ctx);
			LayoutParams lp = new AbsoluteLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 30, 45);
			image.setLayoutParams(lp);
			File cloud_04 = new File(CURRENT_SKIN, "cloud_04.png");
			if ((cloud_04.exists()) && (cloud_04.canRead())) {
				image.setImageDrawable(BitmapDrawable.createFromPath(cloud_04.getAbsolutePath()));
			} else {
				image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_04));
			}
		}

		private void initInAnimation() {
			inAnimationSet = new AnimationSet(true);
	        TranslateAnimation ta = new TranslateAnimation(
	        		TranslateAnimation.ABSOLUTE, 50f, 
	        		TranslateAnimation.ABSOLUTE, 90f, 
	        		TranslateAnimation.ABSOLUTE, 25f, 
	        		TranslateAnimation.ABSOLUTE, 25f);
	        ta.setInterpolator(new LinearInterpolator());
	        inAnimationSet.addAnimation(ta);
	        
			ScaleAnimation scale = new ScaleAnimation(
					0.79999995f, 1f, 
					0.79999995f, 1f, 
					Animation.RELATIVE_TO_SELF, 0.5f, 
					Animation.RELATIVE_TO_SELF, 0.5f);
			inAnimationSet.addAnimation(scale);
					
	        AlphaAnimation aa1 = new AlphaAnimation(0, 1);
	        aa1.setInterpolator(new DecelerateInterpolator());
	        inAnimationSet.addAnimation(aa1);
	        inAnimationSet.setDuration(frameToDuration(30));
		}

		private void initOutAnimation() {
			outAnimationSet = new AnimationSet(true);
	        TranslateAnimation ta = new TranslateAnimation(
	        		TranslateAnimation.ABSOLUTE, 90f, 
	        		TranslateAnimation.ABSOLUTE, 130f, 
	        		TranslateAnimation.ABSOLUTE, 25f, 
	        		TranslateAnimation.ABSOLUTE, 25f);
	        ta.setInterpolator(new LinearInterpolator());
	        outAnimationSet.addAnimation(ta);
	        
			ScaleAnimation scale = new ScaleAnimation(
					1f, 0.79999995f, 
					1f, 0.79999995f, 
					Animation.RELATIVE_TO_SELF, 0.5f, 
					Animation.RELATIVE_TO_SELF, 0.5f);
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
	 * Cloud that drifts left from the same (30, 45) anchor as CloudSet04, at an offset of 25 in y.
	 * Its offset goes from 35 to -5 in the in set and from -5 to -45 in the out set. Its left edge
	 * therefore moves from screen x 65 to 25 and then to -15, past the parent's left edge.
	 */
	private static class CloudSet01 extends ImageViewAndAnimationSets {

		@Override
		public void init(Context ctx) {
			initInAnimation();
			initOutAnimation();
			initRestAnimation();
			
			image = new ImageView(ctx);
			LayoutParams lp = new AbsoluteLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 30, 45);
			image.setLayoutParams(lp);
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
	        		TranslateAnimation.ABSOLUTE, 35f, 
	        		TranslateAnimation.ABSOLUTE, -5f, 
	        		TranslateAnimation.ABSOLUTE, 25f, 
	        		TranslateAnimation.ABSOLUTE, 25f);
	        ta.setInterpolator(new DecelerateInterpolator());
	        inAnimationSet.addAnimation(ta);
	        
			ScaleAnimation scale = new ScaleAnimation(
					0.79999995f, 1f, 
					0.79999995f, 1f, 
					Animation.RELATIVE_TO_SELF, 0.5f, 
					Animation.RELATIVE_TO_SELF, 0.5f);
			inAnimationSet.addAnimation(scale);
					
	        AlphaAnimation aa1 = new AlphaAnimation(0, 1);
	        aa1.setInterpolator(new DecelerateInterpolator());
	        inAnimationSet.addAnimation(aa1);
	        inAnimationSet.setDuration(frameToDuration(30));
		}

		private void initOutAnimation() {
			outAnimationSet = new AnimationSet(true);
	        TranslateAnimation ta = new TranslateAnimation(
	        		TranslateAnimation.ABSOLUTE, -5f, 
	        		TranslateAnimation.ABSOLUTE, -45f, 
	        		TranslateAnimation.ABSOLUTE, 25f, 
	        		TranslateAnimation.ABSOLUTE, 25f);
	        ta.setInterpolator(new AccelerateInterpolator());
	        outAnimationSet.addAnimation(ta);
	        
			ScaleAnimation scale = new ScaleAnimation(
					1f, 0.79999995f, 
					1f, 0.79999995f, 
					Animation.RELATIVE_TO_SELF, 0.5f, 
					Animation.RELATIVE_TO_SELF, 0.5f);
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
}
