/*
 * Builds the layered animation for a snow forecast scene. getAnimSet returns a fixed list: three
 * sun pieces lifted by a Y shift, three falling-flake layers shifted right and down, and four
 * local layers (three clouds and a snow-flurries image). Each local layer's init builds its in and
 * out AnimationSets first, then creates its ImageView at a fixed AbsoluteLayout position and loads
 * its picture from the current skin folder, falling back to a bundled drawable. Every in set grows
 * the view from about 0.8 to full size while fading in. Every out set shrinks it back while fading
 * out. The image field stays unset until init has run.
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
import com.torlarex.weather.forecastaddon.tablet.anim.FallingSnowFlake1;
import com.torlarex.weather.forecastaddon.tablet.anim.FallingSnowFlake2;
import com.torlarex.weather.forecastaddon.tablet.anim.FallingSnowFlake3;
import com.torlarex.weather.forecastaddon.tablet.anim.ImageViewAndAnimationSets;
import com.torlarex.weather.forecastaddon.tablet.anim.Sun11;
import com.torlarex.weather.forecastaddon.tablet.anim.Sun32;
import com.torlarex.weather.forecastaddon.tablet.anim.Sun33;

import java.io.File;

public class Snow {

	/**
	 * A new array with new instances is built on every call, so separate callers never share layer
	 * objects or their animation state. The setShiftX/setShiftY calls are chained because each
	 * returns the layer itself, which then becomes the array element.
	 */
	public static ImageViewAndAnimationSets[] getAnimSet() {
		return new ImageViewAndAnimationSets[] {
				new Sun11().setShiftY(-20),
				new Sun32().setShiftY(-20),
				new Sun33().setShiftY(-20),
				new FallingSnowFlake1().setShiftX(20).setShiftY(5),
				new FallingSnowFlake2().setShiftX(20).setShiftY(5),
				new FallingSnowFlake3().setShiftX(20).setShiftY(5),
				new Cloud03Animation(),
				new Cloud04Animation(),
				new Cloud01Animation(),
				new SnowFlurriesAnimation(),
		};
	}

	/**
	 * Cloud layer that slides left into place and then slides back out the way it came.
	 */
	private static class Cloud03Animation extends ImageViewAndAnimationSets {
		@Override
		public void init(Context ctx) {
			// The animation sets do not depend on ctx, so they are built before the view exists.
			initInAnimation();
			initOutAnimation();
			initRestAnimation();
			
			image = new ImageView(ctx);
			// The x/y arguments are pixel positions that only apply when the view sits in an
			// AbsoluteLayout. Both size values are WRAP_CONTENT, so the view takes the size of the
			// loaded drawable.
			LayoutParams lp = new AbsoluteLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, // width
					LayoutParams.WRAP_CONTENT, // height
					40, // x
					48 // y
					);
			image.setLayoutParams(lp);
			// A skin file overrides the bundled image only when it both exists and can be read.
			// Otherwise the packaged R.drawable resource is used.
			File cloud_03 = new File(CURRENT_SKIN, "cloud_03.png");
			if (cloud_03.exists() && cloud_03.canRead())
				image.setImageDrawable(BitmapDrawable
						.createFromPath(cloud_03.getAbsolutePath()));
			else
				image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_03));
		}
	
		private void initInAnimation() {
			// The in set for this cloud combines a move, a scale and a fade, so all three run
			// together over the same duration.
			inAnimationSet = new AnimationSet(true);
	
			// The ABSOLUTE values are pixel offsets added to the layout position (40, 48). The
			// view therefore starts drawn at x 40+70=110 and ends at x 80, with y held at
			// 48+28=76.
			TranslateAnimation ta = new TranslateAnimation(
					Animation.ABSOLUTE, 70, // from x
					Animation.ABSOLUTE, 40, // to x
					Animation.ABSOLUTE, 28, // from y
					Animation.ABSOLUTE, 28 // to y
					);
			ta.setInterpolator(new LinearInterpolator());
			inAnimationSet.addAnimation(ta);
	
			// The scale pivots on the view's centre, so the cloud grows evenly in place instead of
			// spreading from its top-left corner.
			ScaleAnimation sa = new ScaleAnimation(
					0.79999995f, 1, // fromX toX
					0.79999995f, 1, // fromY toY
					Animation.RELATIVE_TO_SELF, 0.5f, // pivotX
					Animation.RELATIVE_TO_SELF, 0.5f // pivotY
					);
			sa.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(sa);
	
			AlphaAnimation aa1 = new AlphaAnimation(0, 1);
			aa1.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(aa1);
			// The duration is set on the whole set after its children are added, so every child
			// runs for 24 frames converted by frameToDuration.
			inAnimationSet.setDuration(frameToDuration(24));
		}
	
		private void initOutAnimation() {
			outAnimationSet = new AnimationSet(true);
	
			// Mirrors the in move, taking the offset from 40 back to 70, so the cloud leaves
			// toward where it entered.
			TranslateAnimation ta = new TranslateAnimation(
					Animation.ABSOLUTE, 40, // from x
					Animation.ABSOLUTE, 70, // to x
					Animation.ABSOLUTE, 28, // from y
					Animation.ABSOLUTE, 28 // to y
					);
			ta.setInterpolator(new LinearInterpolator());
			outAnimationSet.addAnimation(ta);
	
			ScaleAnimation sa = new ScaleAnimation(
					1, 0.79999995f, // fromX toX
					1, 0.79999995f, // fromY toY
					Animation.RELATIVE_TO_SELF, 0.5f, // pivotX
					Animation.RELATIVE_TO_SELF, 0.5f // pivotY
					);
			sa.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(sa);
	
			AlphaAnimation aa1 = new AlphaAnimation(1, 0);
			aa1.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(aa1);
	
			// The exit takes 20 frames, which is shorter than the 24-frame entrance.
			outAnimationSet.setDuration(frameToDuration(20));
		}
	
		private void initRestAnimation() {
		}
	}

	/**
	 * Cloud layer that drifts rightward in one direction through both phases, rather than
	 * returning.
	 */
	private static class Cloud04Animation extends ImageViewAndAnimationSets {
		@Override
		public void init(Context ctx) {
			initInAnimation();
			initOutAnimation();
			initRestAnimation();
			
			image = new ImageView(ctx);
			// This is the same position (20, 33) that Cloud01Animation uses. The two clouds start
			// from the same offset and then separate, because their moves run in opposite
			// directions.
			LayoutParams lp = new AbsoluteLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, // width
					LayoutParams.WRAP_CONTENT, // height
					20, // x
					33 // y
					);
			image.setLayoutParams(lp);
			File cloud_04 = new File(CURRENT_SKIN, "cloud_04.png");
			if (cloud_04.exists() && cloud_04.canRead())
				image.setImageDrawable(BitmapDrawable
						.createFromPath(cloud_04.getAbsolutePath()));
			else
				image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_04));
		}
	
		private void initInAnimation() {
			inAnimationSet = new AnimationSet(true);
	
			// The offset moves from 50 to 100, so the cloud's drawn x goes from 20+50=70 to 120,
			// while its y stays at 33+13=46.
			TranslateAnimation ta = new TranslateAnimation(
					Animation.ABSOLUTE, 50, // from x
					Animation.ABSOLUTE, 100, // to x
					Animation.ABSOLUTE, 13, // from y
					Animation.ABSOLUTE, 13 // to y
					);
			ta.setInterpolator(new LinearInterpolator());
			inAnimationSet.addAnimation(ta);
	
			ScaleAnimation sa = new ScaleAnimation(
					0.79999995f, 1, // fromX toX
					0.79999995f, 1, // fromY toY
					Animation.RELATIVE_TO_SELF, 0.5f, // pivotX
					Animation.RELATIVE_TO_SELF, 0.5f // pivotY
					);
			sa.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(sa);
	
			AlphaAnimation aa1 = new AlphaAnimation(0, 1);
			aa1.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(aa1);
			// The in phase runs 30 frames here, compared with 24 for Cloud03Animation.
			inAnimationSet.setDuration(frameToDuration(30));
		}
	
		private void initOutAnimation() {
			outAnimationSet = new AnimationSet(true);
	
			// The out move starts at 100, exactly where the in move ended, and carries on to 140
			// (drawn x 160). This lets the cloud keep drifting right without a jump.
			TranslateAnimation ta = new TranslateAnimation(
					Animation.ABSOLUTE, 100, // from x
					Animation.ABSOLUTE, 140, // to x
					Animation.ABSOLUTE, 13, // from y
					Animation.ABSOLUTE, 13 // to y
					);
			ta.setInterpolator(new LinearInterpolator());
			outAnimationSet.addAnimation(ta);
	
			ScaleAnimation sa = new ScaleAnimation(
					1, 0.79999995f, // fromX toX
					1, 0.79999995f, // fromY toY
					Animation.RELATIVE_TO_SELF, 0.5f, // pivotX
					Animation.RELATIVE_TO_SELF, 0.5f // pivotY
					);
			sa.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(sa);
	
			AlphaAnimation aa1 = new AlphaAnimation(1, 0);
			aa1.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(aa1);
	
			outAnimationSet.setDuration(frameToDuration(20));
		}
	
		private void initRestAnimation() {
		}
	}

	/**
	 * Cloud layer that moves leftward through both phases, opposite to Cloud04Animation.
	 */
	private static class Cloud01Animation extends ImageViewAndAnimationSets {
		@Override
		public void init(Context ctx) {
			initInAnimation();
			initOutAnimation();
			initRestAnimation();
			
			image = new ImageView(ctx);
			LayoutParams lp = new AbsoluteLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, // width
					LayoutParams.WRAP_CONTENT, // height
					20, // x
					33 // y
					);
			image.setLayoutParams(lp);
			File cloud_01 = new File(CURRENT_SKIN, "cloud_01.png");
			if (cloud_01.exists() && cloud_01.canRead())
				image.setImageDrawable(BitmapDrawable
						.createFromPath(cloud_01.getAbsolutePath()));
			else
				image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_01));
		}
	
		private void initInAnimation() {
			inAnimationSet = new AnimationSet(true);
	
			// The offset falls from 50 to 10, so the drawn x goes from 20+50=70 to 30.
			TranslateAnimation ta = new TranslateAnimation(
					Animation.ABSOLUTE, 50, // from x
					Animation.ABSOLUTE, 10, // to x
					Animation.ABSOLUTE, 13, // from y
					Animation.ABSOLUTE, 13 // to y
					);
			ta.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(ta);
	
			ScaleAnimation sa = new ScaleAnimation(
					0.79999995f, 1, // fromX toX
					0.79999995f, 1, // fromY toY
					Animation.RELATIVE_TO_SELF, 0.5f, // pivotX
					Animation.RELATIVE_TO_SELF, 0.5f // pivotY
					);
			sa.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(sa);
	
			AlphaAnimation aa1 = new AlphaAnimation(0, 1);
			aa1.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(aa1);
			inAnimationSet.setDuration(frameToDuration(30));
		}
	
		private void initOutAnimation() {
			outAnimationSet = new AnimationSet(true);
	
			// The out move starts at 10, where the in move stopped, and ends at -20. This draws
			// the cloud at x 0, its layout x plus the offset.
			TranslateAnimation ta = new TranslateAnimation(
					Animation.ABSOLUTE, 10, // from x
					Animation.ABSOLUTE, -20, // to x
					Animation.ABSOLUTE, 13, // from y
					Animation.ABSOLUTE, 13 // to y
					);
			ta.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(ta);
	
			ScaleAnimation sa = new ScaleAnimation(
					1, 0.79999995f, // fromX toX
					1, 0.79999995f, // fromY toY
					Animation.RELATIVE_TO_SELF, 0.5f, // pivotX
					Animation.RELATIVE_TO_SELF, 0.5f // pivotY
					);
			sa.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(sa);
	
			AlphaAnimation aa1 = new AlphaAnimation(1, 0);
			aa1.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(aa1);
	
			outAnimationSet.setDuration(frameToDuration(20));
		}
	
		private void initRestAnimation() {
		}
	}

	/**
	 * Snow-flurries layer that moves straight down: it falls into place during the in phase and
	 * keeps falling during the out phase.
	 */
	private static class SnowFlurriesAnimation extends ImageViewAndAnimationSets {
		@Override
		public void init(Context ctx) {
			initInAnimation();
			initOutAnimation();
			initRestAnimation();
			
			image = new ImageView(ctx);
			// The layout position is (35, 50), and the constant x offset of 65 below fixes the
			// drawn x at 100 for both phases.
			LayoutParams lp = new AbsoluteLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, // width
					LayoutParams.WRAP_CONTENT, // height
					35, // x
					50 // y
					);
			image.setLayoutParams(lp);
			File snow_flurries = new File(CURRENT_SKIN, "snow_flurries.png");
			if (snow_flurries.exists() && snow_flurries.canRead())
				image.setImageDrawable(BitmapDrawable
						.createFromPath(snow_flurries.getAbsolutePath()));
			else
				image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.snow_flurries));
		}
	
		private void initInAnimation() {
			inAnimationSet = new AnimationSet(true);
	
			// Only y changes here. The offset goes from 30 to 50, so the drawn y goes from
			// 50+30=80 to 100.
			TranslateAnimation ta = new TranslateAnimation(
					Animation.ABSOLUTE, 65, // from x
					Animation.ABSOLUTE, 65, // to x
					Animation.ABSOLUTE, 30, // from y
					Animation.ABSOLUTE, 50 // to y
					);
			ta.setInterpolator(new LinearInterpolator());
			inAnimationSet.addAnimation(ta);
	
			ScaleAnimation sa = new ScaleAnimation(
					0.79999995f, 1, // fromX toX
					0.79999995f, 1, // fromY toY
					Animation.RELATIVE_TO_SELF, 0.5f, // pivotX
					Animation.RELATIVE_TO_SELF, 0.5f // pivotY
					);
			sa.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(sa);
	
			AlphaAnimation aa1 = new AlphaAnimation(0, 1);
			aa1.setInterpolator(new DecelerateInterpolator());
			inAnimationSet.addAnimation(aa1);
			inAnimationSet.setDuration(frameToDuration(30));
		}
	
		private void initOutAnimation() {
			outAnimationSet = new AnimationSet(true);
	
			// The out move continues from y offset 50 to 70 (drawn y 100 to 120), the same
			// 20-pixel step as the in move, but in 20 frames instead of 30.
			TranslateAnimation ta = new TranslateAnimation(
					Animation.ABSOLUTE, 65, // from x
					Animation.ABSOLUTE, 65, // to x
					Animation.ABSOLUTE, 50, // from y
					Animation.ABSOLUTE, 70 // to y
					);
			ta.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(ta);
	
			ScaleAnimation sa = new ScaleAnimation(
					1, 0.79999995f, // fromX toX
					1, 0.79999995f, // fromY toY
					Animation.RELATIVE_TO_SELF, 0.5f, // pivotX
					Animation.RELATIVE_TO_SELF, 0.5f // pivotY
					);
			sa.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(sa);
	
			AlphaAnimation aa1 = new AlphaAnimation(1, 0);
			aa1.setInterpolator(new AccelerateInterpolator());
			outAnimationSet.addAnimation(aa1);
	
			outAnimationSet.setDuration(frameToDuration(20));
		}
	
		private void initRestAnimation() {
		}
	}
}
