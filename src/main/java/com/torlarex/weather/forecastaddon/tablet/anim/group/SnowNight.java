/*
 * Builds the night snow scene as an array of eight animated entries: three falling-flake entries
 * given shifts of 15 and 5, four cloud images and one snow-flurries image. Each nested class
 * extends ImageViewAndAnimationSets and, in init, fills the inherited image, inAnimationSet and
 * outAnimationSet fields. The picture comes from a PNG in CURRENT_SKIN when that file exists and
 * is readable, else from the bundled drawable of the same name. For every entry here, the out set
 * starts at the offset, scale and alpha where the in set ends, so the two phases join without a
 * jump.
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
import com.torlarex.weather.forecastaddon.tablet.anim.FallingSnowFlake1;
import com.torlarex.weather.forecastaddon.tablet.anim.FallingSnowFlake2;
import com.torlarex.weather.forecastaddon.tablet.anim.FallingSnowFlake3;
import com.torlarex.weather.forecastaddon.tablet.anim.ImageViewAndAnimationSets;

import java.io.File;

public class SnowNight {

    /**
     * Every entry is created with new on each call, so two scenes built from this method share no
     * animation objects. The flake setters are chained, so each must return a value usable as
     * ImageViewAndAnimationSets for the array to hold it.
     */
    public static ImageViewAndAnimationSets[] getAnimSet(){

        return new ImageViewAndAnimationSets[]{
                new FallingSnowFlake1(). setShiftX(15).setShiftY(5),
                new FallingSnowFlake2().setShiftX(15).setShiftY(5),
                new FallingSnowFlake3().setShiftX(15).setShiftY(5),
                new Cloud03AnimSet(),
                new Cloud06AnimSet(),
                new Cloud04AnimSet(),
                new Cloud01AnimSet(),
                new SnowFlurriesAnimSet()
        };
    }

    /**
     * A cloud laid out at (20, 25) slides right from offset 50 to 80 while growing and fading in.
     * It then slides back to 50 while shrinking and fading out. Its in movement lasts 24 frames.
     */
    private static class Cloud03AnimSet extends ImageViewAndAnimationSets {

        /**
         * Both set builders touch only the animation fields, so their order against each other
         * does not matter. The ImageView, however, must exist before its layout params and
         * drawable are set.
         */
        @Override
        public void init(Context ctx) {

            // Each builder assigns a fresh AnimationSet, so calling init again replaces the
            // earlier sets instead of adding children to them.
            initInAnimation();
            initOutAnimation();
            initRestAnimation();

            image = new ImageView(ctx);

            // set initial position
            AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    20,    // left
                    25     // top
            );
            // AbsoluteLayout places the view at left 20, top 25 px. The ABSOLUTE translation
            // offsets below are added to that position, so during the in set the cloud is drawn
            // from x 70 to x 100 at y 30.
            image.setLayoutParams(lp);

            // The file name must stay paired with R.drawable.cloud_03. If the skin file is missing
            // or unreadable, the packaged drawable is shown instead.
            File f = new File(CURRENT_SKIN, "cloud_03.png");
            if (f.exists() && f.canRead()) {
                image.setImageDrawable(BitmapDrawable.createFromPath(f.getAbsolutePath()));
            } else {
                image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_03));
            }
        }

        private void initRestAnimation() {

        }

        /*
         *
         * total 24 frames
         *
         */
        private void initInAnimation() {

            // No duration is ever set on this set, so each child keeps the duration given to it
            // further down.
            inAnimationSet = new AnimationSet(true);

            // translation
            TranslateAnimation ta = new TranslateAnimation(
                    TranslateAnimation.ABSOLUTE,
                    50f,      // fromXValue
                    TranslateAnimation.ABSOLUTE,
                    80f,      // toXValue
                    TranslateAnimation.ABSOLUTE,
                    5f,       // fromYValue
                    TranslateAnimation.ABSOLUTE,
                    5f        // toYValue
            );
            // X runs from 50 to 80 while Y stays at 5, a 30 px move to the right. The out set
            // starts at X 80 and Y 5, so changing this end point means changing that start as
            // well.
            ta.setInterpolator(new LinearInterpolator());
            inAnimationSet.addAnimation(ta);

            // scale up from 80%
            ScaleAnimation s = new ScaleAnimation(
                    0.79999995f, 1,            // fromXValue, toXValue
                    0.79999995f, 1,            // fromYValue, toYValue
                    Animation.RELATIVE_TO_SELF,
                    0.5f,                   // pivotX
                    Animation.RELATIVE_TO_SELF,
                    0.5f                    // pivotY
            );
            // Pivot 0.5, 0.5 relative to the view's own size keeps the cloud centred as it grows
            // from just under 0.8 to full size. Ending at 1 matches the scale the out set starts
            // from.
            s.setInterpolator(new DecelerateInterpolator());
            inAnimationSet.addAnimation(s);

            // fade in over 15 frames
            AlphaAnimation a = new AlphaAnimation(0, 1);
            a.setInterpolator(new DecelerateInterpolator());
            // The fade has its own 15 frames, so the cloud is fully opaque well before its slide
            // and growth finish.
            a.setDuration(frameToDuration(15));
            inAnimationSet.addAnimation(a);

            // This entry runs 24 frames, while every other cloud in this scene uses 30. The fade
            // keeps its own 15.
            ta.setDuration(frameToDuration(24));
            s.setDuration(frameToDuration(24));
        }

        /**
         * Mirrors the in set: offset 80 back to 50 at Y 5, scale 1 down to about 0.8, alpha 1 to
         * 0.
         */
        private void initOutAnimation(){

            outAnimationSet = new AnimationSet(true);

            // translation
            TranslateAnimation ta = new TranslateAnimation(
                    TranslateAnimation.ABSOLUTE,
                    80f,      // fromXValue
                    TranslateAnimation.ABSOLUTE,
                    50f,      // toXValue
                    TranslateAnimation.ABSOLUTE,
                    5f,       // fromYValue
                    TranslateAnimation.ABSOLUTE,
                    5f        // toYValue
            );
            ta.setInterpolator(new AccelerateInterpolator());
            outAnimationSet.addAnimation(ta);

            // scale down to 80%
            ScaleAnimation s = new ScaleAnimation(
                    1, 0.79999995f,            // fromXValue, toXValue
                    1, 0.79999995f,            // fromYValue, toYValue
                    Animation.RELATIVE_TO_SELF,
                    0.5f,                   // pivotX
                    Animation.RELATIVE_TO_SELF,
                    0.5f                    // pivotY
            );
            s.setInterpolator(new AccelerateInterpolator());
            outAnimationSet.addAnimation(s);

            // fade out
            AlphaAnimation a = new AlphaAnimation(1f, 0);
            a.setInterpolator(new AccelerateInterpolator());
            outAnimationSet.addAnimation(a);

            // A duration set on the AnimationSet overrides its children's durations, so the slide,
            // shrink and fade all run for 20 frames.
            outAnimationSet.setDuration(frameToDuration(20));
        }
    }

    /**
     * A cloud laid out at (30, 5) with a Y offset of -15, so it is drawn 10 px above the parent's
     * top edge. On the way in it slides right by 40 px. On the way out it drops straight down 30
     * px instead of sliding sideways.
     */
    private static class Cloud06AnimSet extends ImageViewAndAnimationSets {

        @Override
        public void init(Context ctx) {

            initInAnimation();
            initOutAnimation();
            initRestAnimation();

            image = new ImageView(ctx);

            // set initial position
            AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    30,    // left
                    5     // top
            );
            image.setLayoutParams(lp);

            // Uses the same skin lookup as the other entries, with cloud_06.png paired to
            // R.drawable.cloud_06.
            File f = new File(CURRENT_SKIN, "cloud_06.png");
            if (f.exists() && f.canRead()) {
                image.setImageDrawable(BitmapDrawable.createFromPath(f.getAbsolutePath()));
            } else {
                image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_06));
            }
        }

        private void initRestAnimation() {

        }

        /*
         *
         * total 30 frames
         *
         */
        private void initInAnimation() {

            inAnimationSet = new AnimationSet(true);

            // translation
            TranslateAnimation ta = new TranslateAnimation(
                    TranslateAnimation.ABSOLUTE,
                    10f,      // fromXValue
                    TranslateAnimation.ABSOLUTE,
                    50f,      // toXValue
                    TranslateAnimation.ABSOLUTE,
                    -15f,       // fromYValue
                    TranslateAnimation.ABSOLUTE,
                    -15f        // toYValue
            );
            // X goes from 10 to 50 at a fixed Y of -15. With left 30 and top 5, the cloud is drawn
            // from (40, -10) to (80, -10).
            ta.setInterpolator(new LinearInterpolator());
            inAnimationSet.addAnimation(ta);

            // scale up from 80%
            ScaleAnimation s = new ScaleAnimation(
                    0.79999995f, 1,            // fromXValue, toXValue
                    0.79999995f, 1,            // fromYValue, toYValue
                    Animation.RELATIVE_TO_SELF,
                    0.5f,                   // pivotX
                    Animation.RELATIVE_TO_SELF,
                    0.5f                    // pivotY
            );
            // This growth runs for the full 30 frames set below, while the fade reaches full alpha
            // at frame 15.
            s.setInterpolator(new DecelerateInterpolator());
            inAnimationSet.addAnimation(s);

            // fade in over 15 frames
            AlphaAnimation a = new AlphaAnimation(0, 1);
            a.setInterpolator(new DecelerateInterpolator());
            a.setDuration(frameToDuration(15));
            inAnimationSet.addAnimation(a);

            // Move and scale both last 30 frames and the fade lasts 15, so the in phase as a whole
            // lasts 30 frames.
            ta.setDuration(frameToDuration(30));
            s.setDuration(frameToDuration(30));
        }

        private void initOutAnimation(){

            outAnimationSet = new AnimationSet(true);

            // translation
            TranslateAnimation ta = new TranslateAnimation(
                    TranslateAnimation.ABSOLUTE,
                    50f,      // fromXValue
                    TranslateAnimation.ABSOLUTE,
                    50f,      // toXValue
                    TranslateAnimation.ABSOLUTE,
                    -15f,       // fromYValue
                    TranslateAnimation.ABSOLUTE,
                    15f        // toYValue
            );
            // Only Y changes here, from -15 to 15. X stays at 50, where the in set ended, so the
            // cloud sinks 30 px in place.
            ta.setInterpolator(new AccelerateInterpolator());
            outAnimationSet.addAnimation(ta);

            // scale down to 80%
            ScaleAnimation s = new ScaleAnimation(
                    1, 0.79999995f,            // fromXValue, toXValue
                    1, 0.79999995f,            // fromYValue, toYValue
                    Animation.RELATIVE_TO_SELF,
                    0.5f,                   // pivotX
                    Animation.RELATIVE_TO_SELF,
                    0.5f                    // pivotY
            );
            s.setInterpolator(new AccelerateInterpolator());
            outAnimationSet.addAnimation(s);

            // fade out
            AlphaAnimation a = new AlphaAnimation(1f, 0);
            a.setInterpolator(new AccelerateInterpolator());
            outAnimationSet.addAnimation(a);

            // The set-level 20 frames overrides each child, so the drop, shrink and fade all end
            // together.
            outAnimationSet.setDuration(frameToDuration(20));
        }
    }

    /**
     * A cloud laid out at (30, 20) that keeps moving right through both phases, at a fixed Y
     * offset of 10. The X offset goes from 50 to 90 on the way in, then from 90 to 120 on the way
     * out.
     */
    private static class Cloud04AnimSet extends ImageViewAndAnimationSets {

        @Override
        public void init(Context ctx) {

            initInAnimation();
            initOutAnimation();
            initRestAnimation();

            image = new ImageView(ctx);

            // set initial position
            AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    30,       // left
                    20        // top
            );
            image.setLayoutParams(lp);

            // The skin file cloud_04.png is used only when it exists and is readable; otherwise
            // R.drawable.cloud_04 is used.
            File f = new File(CURRENT_SKIN, "cloud_04.png");
            if (f.exists() && f.canRead()) {
                image.setImageDrawable(BitmapDrawable.createFromPath(f.getAbsolutePath()));
            } else {
                image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_04));
            }
        }

        private void initRestAnimation() {

        }

        /*
         *
         * total 30 frames
         *
         */
        private void initInAnimation() {

            inAnimationSet = new AnimationSet(true);

            // translation
            TranslateAnimation ta = new TranslateAnimation(
                    TranslateAnimation.ABSOLUTE,
                    50f,      // fromXValue
                    TranslateAnimation.ABSOLUTE,
                    90f,      // toXValue
                    TranslateAnimation.ABSOLUTE,
                    10f,       // fromYValue
                    TranslateAnimation.ABSOLUTE,
                    10f        // toYValue
            );
            // With left 30 and top 20, the cloud is drawn from x 80 to x 120 at y 30. It then
            // reaches x 150 by the end of the out set.
            ta.setInterpolator(new LinearInterpolator());
            inAnimationSet.addAnimation(ta);

            // scale up from 80%
            ScaleAnimation s = new ScaleAnimation(
                    0.79999995f, 1,            // fromXValue, toXValue
                    0.79999995f, 1,            // fromYValue, toYValue
                    Animation.RELATIVE_TO_SELF,
                    0.5f,                   // pivotX
                    Animation.RELATIVE_TO_SELF,
                    0.5f                    // pivotY
            );
            // Growth runs over the same 30 frames as the slide, so full size is reached exactly
            // when the cloud stops at offset 90.
            s.setInterpolator(new DecelerateInterpolator());
            inAnimationSet.addAnimation(s);

            // fade in over 15 frames
            AlphaAnimation a = new AlphaAnimation(0, 1);
            a.setInterpolator(new DecelerateInterpolator());
            a.setDuration(frameToDuration(15));
            inAnimationSet.addAnimation(a);

            // The in set finishes after 30 frames, when move and scale end. The fade has been
            // complete since frame 15.
            ta.setDuration(frameToDuration(30));
            s.setDuration(frameToDuration(30));
        }

        private void initOutAnimation(){

            outAnimationSet = new AnimationSet(true);

            // translation
            TranslateAnimation ta = new TranslateAnimation(
                    TranslateAnimation.ABSOLUTE,
                    90f,      // fromXValue
                    TranslateAnimation.ABSOLUTE,
                    120f,      // toXValue
                    TranslateAnimation.ABSOLUTE,
                    10f,       // fromYValue
                    TranslateAnimation.ABSOLUTE,
                    10f        // toYValue
            );
            // Starts at X 90, where the in set stopped, and carries on rightward rather than
            // reversing.
            ta.setInterpolator(new AccelerateInterpolator());
            outAnimationSet.addAnimation(ta);

            // scale down to 80%
            ScaleAnimation s = new ScaleAnimation(
                    1, 0.79999995f,            // fromXValue, toXValue
                    1, 0.79999995f,            // fromYValue, toYValue
                    Animation.RELATIVE_TO_SELF,
                    0.5f,                   // pivotX
                    Animation.RELATIVE_TO_SELF,
                    0.5f                    // pivotY
            );
            s.setInterpolator(new AccelerateInterpolator());
            outAnimationSet.addAnimation(s);

            // fade out
            AlphaAnimation a = new AlphaAnimation(1f, 0);
            a.setInterpolator(new AccelerateInterpolator());
            outAnimationSet.addAnimation(a);

            // The out set covers 30 px in 20 frames, against 40 px in 30 frames on the way in.
            outAnimationSet.setDuration(frameToDuration(20));
        }
    }

    /**
     * A cloud laid out at (10, 15) that moves left through both phases. The offset goes from 50 to
     * 10 on the way in, then from 10 to -10 on the way out, so at the end it is drawn at x 0.
     */
    private static class Cloud01AnimSet extends ImageViewAndAnimationSets {

        @Override
        public void init(Context ctx) {

            initInAnimation();
            initOutAnimation();
            initRestAnimation();

            image = new ImageView(ctx);

            // set initial position
            AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    10,    // left
                    15     // top
            );
            image.setLayoutParams(lp);

            // The skin lookup uses cloud_01.png, falling back to R.drawable.cloud_01 when the file
            // is absent or unreadable.
            File f = new File(CURRENT_SKIN, "cloud_01.png");
            if (f.exists() && f.canRead()) {
                image.setImageDrawable(BitmapDrawable.createFromPath(f.getAbsolutePath()));
            } else {
                image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_01));
            }
        }

        private void initRestAnimation() {

        }

        /*
         *
         * total 30 frames
         *
         */
        private void initInAnimation() {

            inAnimationSet = new AnimationSet(true);

            // translation
            TranslateAnimation ta = new TranslateAnimation(
                    TranslateAnimation.ABSOLUTE,
                    50f,      // fromXValue
                    TranslateAnimation.ABSOLUTE,
                    10f,      // toXValue
                    TranslateAnimation.ABSOLUTE,
                    5f,       // fromYValue
                    TranslateAnimation.ABSOLUTE,
                    5f        // toYValue
            );
            // A 40 px move to the left at Y 5. With left 10 and top 15, the cloud is drawn from x
            // 60 to x 20 at y 20.
            ta.setInterpolator(new LinearInterpolator());
            inAnimationSet.addAnimation(ta);

            // scale up from 80%
            ScaleAnimation s = new ScaleAnimation(
                    0.79999995f, 1,            // fromXValue, toXValue
                    0.79999995f, 1,            // fromYValue, toYValue
                    Animation.RELATIVE_TO_SELF,
                    0.5f,                   // pivotX
                    Animation.RELATIVE_TO_SELF,
                    0.5f                    // pivotY
            );
            s.setInterpolator(new DecelerateInterpolator());
            inAnimationSet.addAnimation(s);

            // fade in over 15 frames
            AlphaAnimation a = new AlphaAnimation(0, 1);
            a.setInterpolator(new DecelerateInterpolator());
            a.setDuration(frameToDuration(15));
            inAnimationSet.addAnimation(a);

            // Slide and growth share 30 frames, and the fade set above ends at frame 15.
            ta.setDuration(frameToDuration(30));
            s.setDuration(frameToDuration(30));
        }

        private void initOutAnimation(){

            outAnimationSet = new AnimationSet(true);

            // translation
            TranslateAnimation ta = new TranslateAnimation(
                    TranslateAnimation.ABSOLUTE,
                    10f,      // fromXValue
                    TranslateAnimation.ABSOLUTE,
                    -10f,      // toXValue
                    TranslateAnimation.ABSOLUTE,
                    5f,       // fromYValue
                    TranslateAnimation.ABSOLUTE,
                    5f        // toYValue
            );
            // Continues left by 20 px from the in set's end. A negative offset only draws the view
            // left of its layout position; the layout itself is not changed.
            ta.setInterpolator(new AccelerateInterpolator());
            outAnimationSet.addAnimation(ta);

            // scale down to 80%
            ScaleAnimation s = new ScaleAnimation(
                    1, 0.79999995f,            // fromXValue, toXValue
                    1, 0.79999995f,            // fromYValue, toYValue
                    Animation.RELATIVE_TO_SELF,
                    0.5f,                   // pivotX
                    Animation.RELATIVE_TO_SELF,
                    0.5f                    // pivotY
            );
            s.setInterpolator(new AccelerateInterpolator());
            outAnimationSet.addAnimation(s);

            // fade out
            AlphaAnimation a = new AlphaAnimation(1f, 0);
            a.setInterpolator(new AccelerateInterpolator());
            outAnimationSet.addAnimation(a);

            // As with the other entries, the set's 20 frames replace any child duration.
            outAnimationSet.setDuration(frameToDuration(20));
        }
    }

    /**
     * A flurries image laid out at (25, 30) that moves only vertically, with X held at 55. The Y
     * offset goes from 30 to 70 on the way in and from 70 to 100 on the way out.
     */
    private static class SnowFlurriesAnimSet extends ImageViewAndAnimationSets {

        @Override
        public void init(Context ctx) {

            initInAnimation();
            initOutAnimation();
            initRestAnimation();

            image = new ImageView(ctx);

            // set initial position
            AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    25,    // left
                    30     // top
            );
            image.setLayoutParams(lp);

            // The skin file snow_flurries.png is paired with R.drawable.snow_flurries, and the
            // drawable is used when the file is missing or unreadable.
            File f = new File(CURRENT_SKIN, "snow_flurries.png");
            if (f.exists() && f.canRead()) {
                image.setImageDrawable(BitmapDrawable.createFromPath(f.getAbsolutePath()));
            } else {
                image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.snow_flurries));
            }
        }

        private void initRestAnimation() {

        }

        /*
         *
         * total 30 frames
         *
         */
        private void initInAnimation() {

            inAnimationSet = new AnimationSet(true);

            // translation
            TranslateAnimation ta = new TranslateAnimation(
                    TranslateAnimation.ABSOLUTE,
                    55f,      // fromXValue
                    TranslateAnimation.ABSOLUTE,
                    55f,      // toXValue
                    TranslateAnimation.ABSOLUTE,
                    30f,       // fromYValue
                    TranslateAnimation.ABSOLUTE,
                    70f        // toYValue
            );
            // The image is drawn at x 80 while y goes from 60 to 100. During the out set it
            // continues down to y 130.
            ta.setInterpolator(new LinearInterpolator());
            inAnimationSet.addAnimation(ta);

            // scale up from 80%
            ScaleAnimation s = new ScaleAnimation(
                    0.79999995f, 1,            // fromXValue, toXValue
                    0.79999995f, 1,            // fromYValue, toYValue
                    Animation.RELATIVE_TO_SELF,
                    0.5f,                   // pivotX
                    Animation.RELATIVE_TO_SELF,
                    0.5f                    // pivotY
            );
            s.setInterpolator(new DecelerateInterpolator());
            inAnimationSet.addAnimation(s);

            // fade in over 15 frames
            AlphaAnimation a = new AlphaAnimation(0, 1);
            a.setInterpolator(new DecelerateInterpolator());
            a.setDuration(frameToDuration(15));
            inAnimationSet.addAnimation(a);

            // The fall and growth take 30 frames; the fade is done by frame 15.
            ta.setDuration(frameToDuration(30));
            s.setDuration(frameToDuration(30));
        }

        private void initOutAnimation(){

            outAnimationSet = new AnimationSet(true);

            // translation
            TranslateAnimation ta = new TranslateAnimation(
                    TranslateAnimation.ABSOLUTE,
                    55f,      // fromXValue
                    TranslateAnimation.ABSOLUTE,
                    55f,      // toXValue
                    TranslateAnimation.ABSOLUTE,
                    70f,       // fromYValue
                    TranslateAnimation.ABSOLUTE,
                    100        // toYValue
            );
            // The end Y is written as the int 100, which Java widens to a float for this
            // constructor. Only Y moves: 30 px in 20 frames.
            ta.setInterpolator(new AccelerateInterpolator());
            outAnimationSet.addAnimation(ta);

            // scale down to 80%
            ScaleAnimation s = new ScaleAnimation(
                    1, 0.79999995f,            // fromXValue, toXValue
                    1, 0.79999995f,            // fromYValue, toYValue
                    Animation.RELATIVE_TO_SELF,
                    0.5f,                   // pivotX
                    Animation.RELATIVE_TO_SELF,
                    0.5f                    // pivotY
            );
            s.setInterpolator(new AccelerateInterpolator());
            outAnimationSet.addAnimation(s);

            // fade out
            AlphaAnimation a = new AlphaAnimation(1f, 0);
            a.setInterpolator(new AccelerateInterpolator());
            outAnimationSet.addAnimation(a);

            // The 20 frames set here cover the drop, the shrink and the fade alike.
            outAnimationSet.setDuration(frameToDuration(20));
        }
    }

}
