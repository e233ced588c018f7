/*
 * Builds the fog scene out of six image layers, each a subclass of ImageViewAndAnimationSets with
 * the same two-step life. getAnimSet creates fresh instances, and a caller must then run init(ctx)
 * on each one, since only init creates the ImageView and fills inAnimationSet and outAnimationSet.
 * Each init builds the entry and exit sets first. It then places the view at fixed AbsoluteLayout
 * coordinates and picks its picture, preferring a PNG from the CURRENT_SKIN directory over the
 * bundled drawable. Motion comes from TranslateAnimation offsets relative to that placement,
 * combined with scale and fade in sets whose lengths come from frameToDuration.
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

public class Fog {
	
	/**
	 * Every call returns six new objects in a fixed order, so no layer is shared between callers.
	 * Three of them (low-down, low-right and low-left) show the same foglow picture at different
	 * positions.
	 */
	public static ImageViewAndAnimationSets[] getAnimSet(){
		return new ImageViewAndAnimationSets[] {new FogLowDownAnimSet(), new Cloud07AnimSet(), 
				new FogHighAnimSet(), new FogTypeAnimSet(), new FogLowRightAnimSet(), new FogLowLeftAnimSet()};
	}
	
	/**
	 * Fades in the foglow picture while it slides straight down from its layout position at
	 * (30,30).
	 */
	public static class FogLowDownAnimSet extends ImageViewAndAnimationSets{

		@Override
		public void init(Context ctx) {
			// The three builders never read image, so building the animations before the view
			// exists is harmless.
			initInAnimation();
			initOutAnimation();
			initRestAnimation();
			
			image = new ImageView(ctx);
			// WRAP_CONTENT sizes the view to its drawable, and the last two arguments are the
			// pixel x and y inside an AbsoluteLayout parent. Every translate offset below is
			// measured from that point.
			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 30, 30);
			image.setLayoutParams(lp);
			
			// a skin image overrides the bundled drawable when present
			File foglow = new File(CURRENT_SKIN, "foglow.png");
			// CURRENT_SKIN comes from the base type. The bundled drawable is used only when the
			// skin file is missing or unreadable.
			if(foglow.exists() && foglow.canRead()){
				image.setImageDrawable(BitmapDrawable.createFromPath(foglow.getAbsolutePath()));
			}else{
				image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.foglow));
			}
		}

		private void initInAnimation() {
			inAnimationSet = new AnimationSet(true);
			// ABSOLUTE values are pixel offsets from the layout position: x stays at 45 while y
			// runs from 10 to 80. The view ends 70 px lower, at (30+45, 30+80) = (75, 110) on
			// screen.
			TranslateAnimation ta = new TranslateAnimation(
					Animation.ABSOLUTE, 45, 
					Animation.ABSOLUTE, 45,
					Animation.ABSOLUTE, 10,
					Animation.ABSOLUTE, 80);
			ta.setInterpolator(new LinearInterpolator());
			inAnimationSet.addAnimation(ta);
			
			AlphaAnimation aa1 = new AlphaAnimation(0, 1);
			aa1.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(aa1);
			
			// frameToDuration receives the span 150 - 120 = 30, and AnimationSet.setDuration hands
			// that length to every child, so the move and the fade finish together.
			inAnimationSet.setDuration(frameToDuration(150 - 120));
		}

		private void initOutAnimation() {
			outAnimationSet = new AnimationSet(true);
			
			// The exit moves diagonally by 70 px on both axes, from offset (10,10) to (80,80),
			// while the fade takes the layer from 1 to 0.
			TranslateAnimation ta = new TranslateAnimation(
					Animation.ABSOLUTE, 10, 
					Animation.ABSOLUTE, 80,
					Animation.ABSOLUTE, 10,
					Animation.ABSOLUTE, 80);
			ta.setInterpolator(new LinearInterpolator());
			outAnimationSet.addAnimation(ta);
			
			AlphaAnimation aa1 = new AlphaAnimation(1, 0);
			aa1.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(aa1);
			
			// The span 140 - 120 = 20 makes the exit shorter than the 30 of the entry.
			outAnimationSet.setDuration(frameToDuration(140 - 120));
		}

		private void initRestAnimation() {}
		
	}
	
	/**
	 * Shows cloud_07 as a half-transparent layer at (30,70) that rises while growing from 0.8 to
	 * full size.
	 */
	public static class Cloud07AnimSet extends ImageViewAndAnimationSets{

		@Override
		public void init(Context ctx) {
			initInAnimation();
			initOutAnimation();
			initRestAnimation();
			
			image = new ImageView(ctx);
			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 30, 70);
			image.setLayoutParams(lp);
			
			File cloud_07 = new File(CURRENT_SKIN, "cloud_07.png");
			if(cloud_07.exists() && cloud_07.canRead()){
				image.setImageDrawable(BitmapDrawable.createFromPath(cloud_07.getAbsolutePath()));
			}else{
				image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_07));
			}
		}

		private void initInAnimation() {
			inAnimationSet = new AnimationSet(true);
			// The y offset goes from 50 to -10, so the view climbs 60 px and ends 10 px above its
			// layout y.
			TranslateAnimation ta = new TranslateAnimation(
					Animation.ABSOLUTE, 45, 
					Animation.ABSOLUTE, 45,
					Animation.ABSOLUTE, 50,
					Animation.ABSOLUTE, -10);
			ta.setInterpolator(new LinearInterpolator());
			inAnimationSet.addAnimation(ta);
			
			ScaleAnimation sa2 = new ScaleAnimation(
					0.79999995f, 1.0f, 
					0.79999995f, 1.0f, 
					Animation.RELATIVE_TO_SELF, 0.5f, 
					Animation.RELATIVE_TO_SELF, 0.5f);
			inAnimationSet.addAnimation(sa2);
			
			// The fade stops at 0.5, and the exit starts from the same 0.5, so this cloud is never
			// drawn fully opaque.
			AlphaAnimation aa1 = new AlphaAnimation(0, 0.5f);
			aa1.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(aa1);
			
			// The entry span is 55 - 25 = 30, and the exit below uses 120 - 100 = 20.
			inAnimationSet.setDuration(frameToDuration(55 - 25));
		}

		private void initOutAnimation() {
			outAnimationSet = new AnimationSet(true);
			
			// The exit starts at the entry's end offset of -10 and sinks 40 px to a y offset of
			// 30, shrinking back to 0.8.
			TranslateAnimation ta = new TranslateAnimation(
					Animation.ABSOLUTE, 45, 
					Animation.ABSOLUTE, 45,
					Animation.ABSOLUTE, -10,
					Animation.ABSOLUTE, 30);
			ta.setInterpolator(new LinearInterpolator());
			outAnimationSet.addAnimation(ta);
			
			ScaleAnimation sa2 = new ScaleAnimation(
					1.0f, 0.79999995f, 
					1.0f, 0.79999995f, 
					Animation.RELATIVE_TO_SELF, 0.5f, 
					Animation.RELATIVE_TO_SELF, 0.5f);
			outAnimationSet.addAnimation(sa2);
			
			AlphaAnimation aa1 = new AlphaAnimation(0.5f, 0);
			aa1.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(aa1);
			
			outAnimationSet.setDuration(frameToDuration(120 - 100));
		}

		private void initRestAnimation() {}
		
	}
	
	/**
	 * Unlike the other fog layers, this one takes its picture only from the bundled foghigh
	 * drawable, and no skin file is checked.
	 */
	public static class FogHighAnimSet extends ImageViewAndAnimationSets{

		@Override
		public void init(Context ctx) {
			initInAnimation();
			initOutAnimation();
			initRestAnimation();
			
			image = new ImageView(ctx);
			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 25, 40);
			image.setLayoutParams(lp);
			
			image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.foghigh));
		}

		private void initInAnimation() {
			inAnimationSet = new AnimationSet(true);
			// Climbs 40 px (y offset 40 to 0) at x offset 40 while growing to 1.25 times its size
			// about its centre. On screen the view moves from (65,80) to (65,40).
			TranslateAnimation ta = new TranslateAnimation(
					Animation.ABSOLUTE, 40, 
					Animation.ABSOLUTE, 40,
					Animation.ABSOLUTE, 40,
					Animation.ABSOLUTE, 0);
			ta.setInterpolator(new LinearInterpolator());
			inAnimationSet.addAnimation(ta);
			
			ScaleAnimation sa2 = new ScaleAnimation(
					1.0f, 1.2500001f, 
					1.0f, 1.2500001f, 
					Animation.RELATIVE_TO_SELF, 0.5f, 
					Animation.RELATIVE_TO_SELF, 0.5f);
			inAnimationSet.addAnimation(sa2);
			
			AlphaAnimation aa1 = new AlphaAnimation(0, 1);
			aa1.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(aa1);
			
			// The entry span is 120 - 90 = 30, the same as FogTypeAnimSet, so both layers finish
			// their entries at once when started together.
			inAnimationSet.setDuration(frameToDuration(120 - 90));
		}

		private void initOutAnimation() {
			outAnimationSet = new AnimationSet(true);
			
			// The exit retraces the entry, with y going from 0 back to 40 as the layer fades from
			// 1 to 0.
			TranslateAnimation ta = new TranslateAnimation(
					Animation.ABSOLUTE, 40, 
					Animation.ABSOLUTE, 40,
					Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE, 40);
			ta.setInterpolator(new LinearInterpolator());
			outAnimationSet.addAnimation(ta);
			
			// The arguments are fromX, toX, fromY, toY: both axes go from 1.25 back to 1.0.
			ScaleAnimation sa2 = new ScaleAnimation(
					1.2500001f, 1.0f, 
					1.2500001f, 1.0f, 
					Animation.RELATIVE_TO_SELF, 0.5f, 
					Animation.RELATIVE_TO_SELF, 0.5f);
			outAnimationSet.addAnimation(sa2);
			
			AlphaAnimation aa1 = new AlphaAnimation(1, 0);
			aa1.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(aa1);
			
			outAnimationSet.setDuration(frameToDuration(120 - 100));
		}

		private void initRestAnimation() {}
		
	}
	
	/**
	 * Grows the fogtype picture into view in place at (85,85). There is no translate, only a scale
	 * between 0.8 and 1.0 and a full fade.
	 */
	public static class FogTypeAnimSet extends ImageViewAndAnimationSets{

		@Override
		public void init(Context ctx) {
			initInAnimation();
			initOutAnimation();
			initRestAnimation();
			
			image = new ImageView(ctx);
			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 85, 85);
			image.setLayoutParams(lp);
			
			File fogtype = new File(CURRENT_SKIN, "fogtype.png");
			if(fogtype.exists() && fogtype.canRead()){
				image.setImageDrawable(BitmapDrawable.createFromPath(fogtype.getAbsolutePath()));
			}else{
				image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.fogtype));
			}
		}

		private void initInAnimation() {
			inAnimationSet = new AnimationSet(true);
			
			// RELATIVE_TO_SELF 0.5 on both axes puts the pivot at the view's centre, so the image
			// grows outward without shifting its middle.
			ScaleAnimation sa2 = new ScaleAnimation(
					0.79999995f, 1.0f, 
					0.79999995f, 1.0f, 
					Animation.RELATIVE_TO_SELF, 0.5f, 
					Animation.RELATIVE_TO_SELF, 0.5f);
			inAnimationSet.addAnimation(sa2);
			
			AlphaAnimation aa1 = new AlphaAnimation(0, 1);
			aa1.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(aa1);
			
			inAnimationSet.setDuration(frameToDuration(120 - 90));
		}

		private void initOutAnimation() {
			outAnimationSet = new AnimationSet(true);
			
			// The exit mirrors the entry, shrinking from 1.0 back to 0.8 about the centre while
			// fading out over the span 120 - 100 = 20.
			ScaleAnimation sa2 = new ScaleAnimation(
					1.0f, 0.79999995f, 
					1.0f, 0.79999995f, 
					Animation.RELATIVE_TO_SELF, 0.5f, 
					Animation.RELATIVE_TO_SELF, 0.5f);
			outAnimationSet.addAnimation(sa2);
			
			AlphaAnimation aa1 = new AlphaAnimation(1, 0);
			aa1.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(aa1);
			
			outAnimationSet.setDuration(frameToDuration(120 - 100));
		}

		private void initRestAnimation() {
		}
		
	}
	
	/**
	 * Places foglow at (15,70) and drifts it right while it grows to 1.25 and fades in, then keeps
	 * drifting as it shrinks and fades out.
	 */
	public static class FogLowRightAnimSet extends ImageViewAndAnimationSets{

		@Override
		public void init(Context ctx) {
			initInAnimation();
			initOutAnimation();
			initRestAnimation();
			
			image = new ImageView(ctx);
			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 15, 70);
			image.setLayoutParams(lp);
			
			File foglow = new File(CURRENT_SKIN, "foglow.png");
			if(foglow.exists() && foglow.canRead()){
				image.setImageDrawable(BitmapDrawable.createFromPath(foglow.getAbsolutePath()));
			}else{
				image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.foglow));
			}
		}

		private void initInAnimation() {
			inAnimationSet = new AnimationSet(true);
			// The x offset goes from 30 to 70, 40 px right, with y held at 50. On screen the view
			// moves from (45,120) to (85,120).
			TranslateAnimation ta = new TranslateAnimation(
					Animation.ABSOLUTE, 30, 
					Animation.ABSOLUTE, 70,
					Animation.ABSOLUTE, 50,
					Animation.ABSOLUTE, 50);
			ta.setInterpolator(new LinearInterpolator());
			inAnimationSet.addAnimation(ta);
			
			ScaleAnimation sa2 = new ScaleAnimation(
					1.0f, 1.2500001f, 
					1.0f, 1.2500001f, 
					Animation.RELATIVE_TO_SELF, 0.5f, 
					Animation.RELATIVE_TO_SELF, 0.5f);
			inAnimationSet.addAnimation(sa2);
			
			AlphaAnimation aa1 = new AlphaAnimation(0, 1);
			aa1.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(aa1);
			
			inAnimationSet.setDuration(frameToDuration(80 - 50));
		}

		private void initOutAnimation() {
			outAnimationSet = new AnimationSet(true);
			
			// The exit continues from x 70 to 100 and drops 5 px, so the layer keeps moving the
			// same way as it fades.
			TranslateAnimation ta = new TranslateAnimation(
					Animation.ABSOLUTE, 70, 
					Animation.ABSOLUTE, 100,
					Animation.ABSOLUTE, 50,
					Animation.ABSOLUTE, 55);
			ta.setInterpolator(new LinearInterpolator());
			outAnimationSet.addAnimation(ta);
			
			// The scale shrinks from 1.25 to 0.9, so the layer ends smaller than the 1.0 the entry
			// started from.
			ScaleAnimation sa2 = new ScaleAnimation(
					1.2500001f, 
					0.9f, 
					1.2500001f, 
					0.9f, 
					Animation.RELATIVE_TO_SELF, 0.5f, 
					Animation.RELATIVE_TO_SELF, 0.5f);
			outAnimationSet.addAnimation(sa2);
			
			AlphaAnimation aa1 = new AlphaAnimation(1, 0);
			aa1.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(aa1);
			
			// The exit span is 100 - 80 = 20, after the entry's 80 - 50 = 30.
			outAnimationSet.setDuration(frameToDuration(100 - 80));
		}

		private void initRestAnimation() {
		}
		
	}
	
	/**
	 * Places foglow at (35,70). Its entry and exit scale, fade and timing match
	 * FogLowRightAnimSet, and only the x direction differs.
	 */
	public static class FogLowLeftAnimSet extends ImageViewAndAnimationSets{

		@Override
		public void init(Context ctx) {
			initInAnimation();
			initOutAnimation();
			initRestAnimation();
			
			image = new ImageView(ctx);
			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 35, 70);
			image.setLayoutParams(lp);
			
			File foglow = new File(CURRENT_SKIN, "foglow.png");
			if(foglow.exists() && foglow.canRead()){
				image.setImageDrawable(BitmapDrawable.createFromPath(foglow.getAbsolutePath()));
			}else{
				image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.foglow));
			}
		}

		private void initInAnimation() {
			inAnimationSet = new AnimationSet(true);
			// Drifts left, the opposite way to FogLowRightAnimSet: x runs from 50 to 10, then from 10 to 0 in
			// the exit. Both layers follow the same y path.
			TranslateAnimation ta = new TranslateAnimation(
					Animation.ABSOLUTE, 50, 
					Animation.ABSOLUTE, 10,
					Animation.ABSOLUTE, 50,
					Animation.ABSOLUTE, 50);
			ta.setInterpolator(new LinearInterpolator());
			inAnimationSet.addAnimation(ta);
			
			ScaleAnimation sa2 = new ScaleAnimation(
					1.0f, 1.2500001f, 
					1.0f, 1.2500001f, 
					Animation.RELATIVE_TO_SELF, 0.5f, 
					Animation.RELATIVE_TO_SELF, 0.5f);
			inAnimationSet.addAnimation(sa2);
			
			AlphaAnimation aa1 = new AlphaAnimation(0, 1);
			aa1.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(aa1);
			
			// Same span as the right-drifting layer, 80 - 50 = 30, so the two low layers move
			// apart in step.
			inAnimationSet.setDuration(frameToDuration(80 - 50));
		}

		private void initOutAnimation() {
			outAnimationSet = new AnimationSet(true);
			
			TranslateAnimation ta = new TranslateAnimation(
					Animation.ABSOLUTE, 10, 
					Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE, 50,
					Animation.ABSOLUTE, 55);
			ta.setInterpolator(new LinearInterpolator());
			outAnimationSet.addAnimation(ta);
			
			// Same exit scale as FogLowRightAnimSet: from 1.25 down to 0.9 about the centre.
			ScaleAnimation sa2 = new ScaleAnimation(
					1.2500001f, 
					0.9f,  
					1.2500001f, 
					0.9f,  
					Animation.RELATIVE_TO_SELF, 0.5f, 
					Animation.RELATIVE_TO_SELF, 0.5f);
			outAnimationSet.addAnimation(sa2);
			
			AlphaAnimation aa1 = new AlphaAnimation(1, 0);
			aa1.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(aa1);
			
			outAnimationSet.setDuration(frameToDuration(100 - 80));
		}

		private void initRestAnimation() {}
		
	}
}
