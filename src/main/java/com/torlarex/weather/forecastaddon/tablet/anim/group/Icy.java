/*
 * Assembles the icy scene from six layers. The first three are sun layers from the shared anim
 * package, each given setShiftY(-20). The other three are private layers that show cloud and
 * snow-ice images. The private layers follow the ImageViewAndAnimationSets contract: init(ctx)
 * must run before use, builds the entry and exit sets, and then places an ImageView at fixed
 * AbsoluteLayout coordinates, preferring a CURRENT_SKIN PNG over the bundled drawable. Their
 * entries give each child its own duration, so the fade ends before the motion does. Their exits
 * use one length for the whole set.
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
import com.torlarex.weather.forecastaddon.tablet.anim.Sun11;
import com.torlarex.weather.forecastaddon.tablet.anim.Sun12;
import com.torlarex.weather.forecastaddon.tablet.anim.Sun13;

import java.io.File;

public class Icy {
	/**
	 * Each call returns a new array of new instances. The value returned by setShiftY is what goes
	 * into the array, so that method's return type must fit ImageViewAndAnimationSets.
	 */
	public static ImageViewAndAnimationSets[] getAnimSet(){
		return new ImageViewAndAnimationSets[] {
				new Sun11().setShiftY(-20), 
				new Sun12().setShiftY(-20),
				new Sun13().setShiftY(-20),
				new IcyCloud01AnimationSet(), 
				new IcyCloud03AnimationSet(), 
				new IcySnowIceAnimationSet(), 
				};
	}
	/**
	 * Places cloud_01 at (45,50) and slides it right 40 px while it grows from 0.8 to 1.0 and
	 * fades in. On exit it keeps moving right while it shrinks and fades.
	 */
	private static class IcyCloud01AnimationSet extends ImageViewAndAnimationSets{

		@Override
		public void init(Context ctx) {
			initInAnimation();
			initOutAnimation();
			initRestAnimation();
			
			image = new ImageView(ctx);
			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 
					ViewGroup.LayoutParams.WRAP_CONTENT, 45, 50);
			image.setLayoutParams(lp);
			
			// a skin image overrides the bundled drawable when present
			File cloud_01 = new File(CURRENT_SKIN, "cloud_01.png");
			// The bundled R.drawable.cloud_01 is used only when the skin file is missing or
			// unreadable.
			if(cloud_01.exists() && cloud_01.canRead()){
				image.setImageDrawable(BitmapDrawable.createFromPath(cloud_01.getAbsolutePath()));
			}else{
				image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_01));
			}
		}

		private void initInAnimation() {
			inAnimationSet = new AnimationSet(true);
			// These are pixel offsets from the layout position: x runs from 50 to 90 with y held
			// at 30. The view ends on screen at (45+90, 50+30) = (135, 80).
			TranslateAnimation ta = new TranslateAnimation(
					Animation.ABSOLUTE, 50, 
					Animation.ABSOLUTE, 90,
					Animation.ABSOLUTE, 30,
					Animation.ABSOLUTE, 30);
			ta.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(ta);
			
			ScaleAnimation sa2 = new ScaleAnimation(
					0.79999995f, 1.0f, 
					0.79999995f, 1.0f, 
					Animation.RELATIVE_TO_SELF, 0.5f, 
					Animation.RELATIVE_TO_SELF, 0.5f);
			sa2.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(sa2);
			
			AlphaAnimation aa1 = new AlphaAnimation(0, 1);
			aa1.setInterpolator(new DecelerateInterpolator());
			// The set's own duration is never set, so each child keeps its own length and the set
			// lasts as long as its longest child. Calling setDuration on the set would overwrite
			// all three.
			aa1.setDuration(frameToDuration(15));
			inAnimationSet.addAnimation(aa1);
			
			// 24 frames for the entry against 20 for the exit; the fade keeps its own 15.
			ta.setDuration(frameToDuration(24));
			sa2.setDuration(frameToDuration(24));
		}

		private void initOutAnimation() {
			outAnimationSet = new AnimationSet(true);
			// The exit begins at the entry's end offset of 90, so the cloud moves right another 30
			// px as it shrinks back to 0.8 and fades.
			TranslateAnimation ta = new TranslateAnimation(
					Animation.ABSOLUTE, 90, 
					Animation.ABSOLUTE, 120,
					Animation.ABSOLUTE, 30,
					Animation.ABSOLUTE, 30);
			ta.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(ta);
			
			ScaleAnimation sa2 = new ScaleAnimation(
					1.0f, 0.79999995f, 
					1.0f, 0.79999995f, 
					Animation.RELATIVE_TO_SELF, 0.5f, 
					Animation.RELATIVE_TO_SELF, 0.5f);
			sa2.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(sa2);
			
			AlphaAnimation aa1 = new AlphaAnimation(1, 0);
			aa1.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(aa1);
			
			// Here the single value frameToDuration(20) set on the set drives all three children
			// together.
			outAnimationSet.setDuration(frameToDuration(20));
		}

		private void initRestAnimation() {}
		
	}

	/**
	 * Places cloud_03 at (35,40) and moves it left. The entry runs x from 35 to -5 and the exit
	 * from -5 to -20, with y held at 20.
	 */
	private static class IcyCloud03AnimationSet extends ImageViewAndAnimationSets{

		@Override
		public void init(Context ctx) {
			initInAnimation();
			initOutAnimation();
			initRestAnimation();
			
			image = new ImageView(ctx);
			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 
					ViewGroup.LayoutParams.WRAP_CONTENT, 35, 40);
			image.setLayoutParams(lp);
			
			File cloud_03 = new File(CURRENT_SKIN, "cloud_03.png");
			if(cloud_03.exists() && cloud_03.canRead()){
				image.setImageDrawable(BitmapDrawable.createFromPath(cloud_03.getAbsolutePath()));
			}else{
				image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_03));
			}
		}

		private void initInAnimation() {
			inAnimationSet = new AnimationSet(true);
			// The offset crosses zero, so the view ends 5 px left of its layout x. On screen its x
			// goes from 70 to 30.
			TranslateAnimation ta = new TranslateAnimation(
					Animation.ABSOLUTE, 35, 
					Animation.ABSOLUTE, -5,
					Animation.ABSOLUTE, 20,
					Animation.ABSOLUTE, 20);
			ta.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(ta);
			
			ScaleAnimation sa2 = new ScaleAnimation(
					0.79999995f, 1.0f, 
					0.79999995f, 1.0f, 
					Animation.RELATIVE_TO_SELF, 0.5f, 
					Animation.RELATIVE_TO_SELF, 0.5f);
			sa2.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(sa2);
			
			AlphaAnimation aa1 = new AlphaAnimation(0, 1);
			aa1.setInterpolator(new DecelerateInterpolator());
			aa1.setDuration(frameToDuration(15));
			inAnimationSet.addAnimation(aa1);
			
			// The move and the scale get 30 against the fade's 15, so the cloud is fully opaque
			// before its slide ends.
			ta.setDuration(frameToDuration(30));
			sa2.setDuration(frameToDuration(30));
		}

		private void initOutAnimation() {
			outAnimationSet = new AnimationSet(true);
			TranslateAnimation ta = new TranslateAnimation(
					Animation.ABSOLUTE, -5, 
					Animation.ABSOLUTE, -20,
					Animation.ABSOLUTE, 20,
					Animation.ABSOLUTE, 20);
			ta.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(ta);
			
			ScaleAnimation sa2 = new ScaleAnimation(
					1.0f, 0.79999995f, 
					1.0f, 0.79999995f, 
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			sa2.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(sa2);
			
			AlphaAnimation aa1 = new AlphaAnimation(1, 0);
			aa1.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(aa1);
			
			outAnimationSet.setDuration(frameToDuration(20));
		}

		private void initRestAnimation() {}
		
	}

	/**
	 * Places the snow-ice picture at (35,50) and drops it straight down at x offset 45. The y
	 * offset goes from 30 to 70 on entry and from 70 to 110 on exit, 40 px each time.
	 */
	private static class IcySnowIceAnimationSet extends ImageViewAndAnimationSets{

		@Override
		public void init(Context ctx) {
			initInAnimation();
			initOutAnimation();
			initRestAnimation();
			
			image = new ImageView(ctx);
			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 
					ViewGroup.LayoutParams.WRAP_CONTENT, 35, 50);
			image.setLayoutParams(lp);
			
			File snow_ice = new File(CURRENT_SKIN, "snow_ice.png");
			if(snow_ice.exists() && snow_ice.canRead()){
				image.setImageDrawable(BitmapDrawable.createFromPath(snow_ice.getAbsolutePath()));
			}else{
				image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.snow_ice));
			}
		}

		private void initInAnimation() {
			inAnimationSet = new AnimationSet(true);
			TranslateAnimation ta = new TranslateAnimation(
					Animation.ABSOLUTE, 45, 
					Animation.ABSOLUTE, 45,
					Animation.ABSOLUTE, 30,
					Animation.ABSOLUTE, 70);
			// The fall uses a LinearInterpolator, while the clouds in this group use decelerate
			// and accelerate interpolators for their horizontal moves.
			ta.setInterpolator(new LinearInterpolator());
			inAnimationSet.addAnimation(ta);
			
			ScaleAnimation sa2 = new ScaleAnimation(
					0.79999995f, 1.0f, 
					0.79999995f, 1.0f, 
					Animation.RELATIVE_TO_SELF, 0.5f, 
					Animation.RELATIVE_TO_SELF, 0.5f);
			sa2.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(sa2);
			
			AlphaAnimation aa1 = new AlphaAnimation(0, 1);
			aa1.setInterpolator(new DecelerateInterpolator());
			aa1.setDuration(frameToDuration(15));
			inAnimationSet.addAnimation(aa1);
			
			ta.setDuration(frameToDuration(30));
			sa2.setDuration(frameToDuration(30));
		}

		private void initOutAnimation() {
			outAnimationSet = new AnimationSet(true);
			// The exit starts at y offset 70, where the entry stopped, so the fall continues
			// without a jump. On screen the view goes from (80,120) to (80,160).
			TranslateAnimation ta = new TranslateAnimation(
					Animation.ABSOLUTE, 45, 
					Animation.ABSOLUTE, 45,
					Animation.ABSOLUTE, 70,
					Animation.ABSOLUTE, 110);
			ta.setInterpolator(new LinearInterpolator());
			outAnimationSet.addAnimation(ta);
			
			ScaleAnimation sa2 = new ScaleAnimation(
					1.0f, 0.79999995f, 
					1.0f, 0.79999995f, 
					Animation.RELATIVE_TO_SELF, 0.5f, 
					Animation.RELATIVE_TO_SELF, 0.5f);
			sa2.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(sa2);
			
			AlphaAnimation aa1 = new AlphaAnimation(1, 0);
			aa1.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(aa1);
			
			outAnimationSet.setDuration(frameToDuration(20));
		}

		private void initRestAnimation() {}
		
	}
}
