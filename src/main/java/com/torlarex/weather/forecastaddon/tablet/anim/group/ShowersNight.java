/*
 * Builds the night-time showers scene from the same cloud and rain layers as the daytime Showers
 * class, with identical layout spots, movements, timings and skin file names, but without a sun
 * element. getAnimSet collects the layers into one array, and each private nested class fills the
 * inherited inAnimationSet and outAnimationSet in init(Context). It then creates the inherited
 * image view at a fixed AbsoluteLayout position and loads its picture from CURRENT_SKIN or the
 * bundled drawables. Each layer's out-set begins at the offset, scale and alpha its in-set ends
 * with, so a layer moves from one phase to the next without a jump.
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
import android.widget.ImageView;

import com.torlarex.weather.forecastaddon.tablet.R;
import com.torlarex.weather.forecastaddon.tablet.anim.ImageViewAndAnimationSets;
import com.torlarex.weather.forecastaddon.tablet.anim.RainDrops;
import com.torlarex.weather.forecastaddon.tablet.anim.Shower11;
import com.torlarex.weather.forecastaddon.tablet.anim.Shower14;
import com.torlarex.weather.forecastaddon.tablet.anim.Wiper11;
import com.torlarex.weather.forecastaddon.tablet.anim.Wiper12;

import java.io.File;

/**
 * Stateless holder for the factory method and its layer classes.
 */
public class ShowersNight {
    /**
     * Returns a new 22-entry array on each call, the daytime list without Sun12. The cloud, rain,
     * shower and wiper elements are created here each time. The RainDrops entries are shared
     * static fields, so the same fourteen drop objects sit in this array and in the one from
     * Showers.getAnimSet.
     */
    public static ImageViewAndAnimationSets[] getAnimSet() {
        return (new ImageViewAndAnimationSets[]{
                new Shower11(0).setShiftX(20),
                new Shower14(0).setShiftX(20),
                new Cloud05Animation(),
                new Cloud03Animation(),
                new RainAnimation(),
                new Cloud04Animation(),
                RainDrops.RR1,
                RainDrops.RR2,
                RainDrops.RR3,
                RainDrops.RR4,
                RainDrops.RR5,
                RainDrops.RR6,
                RainDrops.RR7,
                RainDrops.RR8,
                RainDrops.RR9,
                RainDrops.RR10,
                RainDrops.RR11,
                RainDrops.RR12,
                RainDrops.RR13,
                RainDrops.RR14,
                new Wiper11(),
                new Wiper12(),
        });
    }

    /**
     * Cloud at layout spot (20, 15) that keeps moving right at a y offset of 5: from 45 to 65 px
     * while appearing, then from 65 to 85 px while disappearing.
     */
    private static class Cloud05Animation extends ImageViewAndAnimationSets {

        /**
         * Creates both animation sets first, then the view; the sets do not read the view.
         */
        @Override
        public void init(Context ctx) {
            initInAnimation();
            initOutAnimation();
            initRestAnimation();
            image = new ImageView(ctx);
            // The drawable's natural size is used, with the top-left at (20, 15). At the end of
            // the in-phase the cloud shows at (85, 20).
            final AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 20, 15);
            image.setLayoutParams(lp);

            File cloud_05 = new File(CURRENT_SKIN, "cloud_05.png");
            // The skin picture is taken only if the file exists and can be read; otherwise the
            // packaged cloud_05 drawable is used.
            if (cloud_05.exists() && cloud_05.canRead()) {
                image.setImageDrawable(BitmapDrawable.createFromPath(cloud_05.getAbsolutePath()));
            } else {
                image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_05));
            }
        }

        /**
         * Because the set itself has no duration, the slide runs for frameToDuration(30) and the
         * fade-in for frameToDuration(15). The cloud is therefore opaque while it is still
         * sliding.
         */
        private void initInAnimation() {
            inAnimationSet = new AnimationSet(true);
            final TranslateAnimation ta = new TranslateAnimation(
                    Animation.ABSOLUTE, 45f,
                    Animation.ABSOLUTE, 65f,
                    Animation.ABSOLUTE, 5f,
                    Animation.ABSOLUTE, 5f
            );
            ta.setInterpolator(new LinearInterpolator());
            inAnimationSet.addAnimation(ta);
            ta.setDuration(frameToDuration(30));

            final AlphaAnimation aa1 = new AlphaAnimation(0.0f, 1.0f);
            aa1.setInterpolator(new DecelerateInterpolator());
            aa1.setDuration(frameToDuration(15));
            inAnimationSet.addAnimation(aa1);

        }

        /**
         * Rightward exit from offset 65 to 85 px combined with a shrink and a fade.
         */
        private void initOutAnimation() {
            outAnimationSet = new AnimationSet(true);
            final TranslateAnimation ta = new TranslateAnimation(
                    Animation.ABSOLUTE, 65f,
                    Animation.ABSOLUTE, 85f,
                    Animation.ABSOLUTE, 5f,
                    Animation.ABSOLUTE, 5f
            );
            ta.setInterpolator(new LinearInterpolator());
            outAnimationSet.addAnimation(ta);

            // Scales from 1.0 to just under 0.8 around the view's centre (pivot 0.5 of its own
            // width and height). It starts from the full size the in-phase leaves it at.
            final ScaleAnimation sa = new ScaleAnimation(
                    1.0f,
                    0.79999995f,
                    1.0f,
                    0.79999995f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            outAnimationSet.addAnimation(sa);

            final AlphaAnimation aa1 = new AlphaAnimation(1.0f, 0.0f);
            aa1.setInterpolator(new AccelerateInterpolator());
            outAnimationSet.addAnimation(aa1);

            // Setting the duration on the set gives the slide, the scale and the fade the same
            // length.
            outAnimationSet.setDuration(frameToDuration(20));
        }

        private void initRestAnimation() {
        }

    }

    /**
     * Cloud placed at (0, 45) with a fixed y offset of 25. It moves right 10 px on entry (30 to
     * 40) and 50 px on exit (40 to 90).
     */
    private static class Cloud03Animation extends ImageViewAndAnimationSets {

        @Override
        public void init(Context ctx) {
            initInAnimation();
            initOutAnimation();
            initRestAnimation();
            image = new ImageView(ctx);
            // With the entry's final offset, the cloud is drawn at (0 + 40, 45 + 25) = (40, 70).
            final AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 45);
            image.setLayoutParams(lp);

            File cloud_03 = new File(CURRENT_SKIN, "cloud_03.png");
            // A readable cloud_03.png in the skin folder wins; otherwise R.drawable.cloud_03 is
            // used.
            if (cloud_03.exists() && cloud_03.canRead()) {
                image.setImageDrawable(BitmapDrawable.createFromPath(cloud_03.getAbsolutePath()));
            } else {
                image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_03));
            }
        }

        /**
         * No set duration, so the slide keeps frameToDuration(30) and the fade
         * frameToDuration(15).
         */
        private void initInAnimation() {
            inAnimationSet = new AnimationSet(true);
            final TranslateAnimation ta = new TranslateAnimation(
                    Animation.ABSOLUTE, 30f,
                    Animation.ABSOLUTE, 40f,
                    Animation.ABSOLUTE, 25f,
                    Animation.ABSOLUTE, 25f
            );
            ta.setInterpolator(new LinearInterpolator());
            ta.setDuration(frameToDuration(30));
            inAnimationSet.addAnimation(ta);

            final AlphaAnimation aa1 = new AlphaAnimation(0.0f, 1.0f);
            aa1.setInterpolator(new DecelerateInterpolator());
            aa1.setDuration(frameToDuration(15));
            inAnimationSet.addAnimation(aa1);

        }

        /**
         * Covers five times the entry's distance under a smaller count (20 against 30) while
         * shrinking and fading.
         */
        private void initOutAnimation() {
            outAnimationSet = new AnimationSet(true);
            final TranslateAnimation ta = new TranslateAnimation(
                    Animation.ABSOLUTE, 40f,
                    Animation.ABSOLUTE, 90f,
                    Animation.ABSOLUTE, 25f,
                    Animation.ABSOLUTE, 25f
            );
            ta.setInterpolator(new LinearInterpolator());
            outAnimationSet.addAnimation(ta);
            final ScaleAnimation sa = new ScaleAnimation(
                    1.0f,
                    0.79999995f,
                    1.0f,
                    0.79999995f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            outAnimationSet.addAnimation(sa);
            final AlphaAnimation aa1 = new AlphaAnimation(1.0f, 0.0f);
            aa1.setInterpolator(new AccelerateInterpolator());
            outAnimationSet.addAnimation(aa1);
            // Overrides each child's length, so the slide, scale and fade end together.
            outAnimationSet.setDuration(frameToDuration(20));
        }

        private void initRestAnimation() {
        }

    }

    /**
     * The one cloud that travels left. It is placed at (40, 35) with a y offset of 15, and moves
     * from offset 70 to 60 on entry and from 60 to 20 on exit.
     */
    private static class Cloud04Animation extends ImageViewAndAnimationSets {

        @Override
        public void init(Context ctx) {
            initInAnimation();
            initOutAnimation();
            initRestAnimation();
            image = new ImageView(ctx);
            // Its on-screen x runs from 40 + 70 = 110 at the start of the entry to 40 + 20 = 60 at
            // the end of the exit, with y held at 35 + 15 = 50.
            final AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 40, 35);
            image.setLayoutParams(lp);

            File cloud_04 = new File(CURRENT_SKIN, "cloud_04.png");
            // The braces are omitted here, but each branch is still a single call: the skin file
            // or R.drawable.cloud_04.
            if (cloud_04.exists() && cloud_04.canRead())
                image.setImageDrawable(BitmapDrawable.createFromPath(cloud_04.getAbsolutePath()));
            else
                image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_04));
        }

        /**
         * Moves 10 px left over frameToDuration(30), while the fade-in completes over
         * frameToDuration(15).
         */
        private void initInAnimation() {
            inAnimationSet = new AnimationSet(true);
            final TranslateAnimation ta = new TranslateAnimation(
                    Animation.ABSOLUTE, 70f,
                    Animation.ABSOLUTE, 60f,
                    Animation.ABSOLUTE, 15f,
                    Animation.ABSOLUTE, 15f
            );
            ta.setInterpolator(new LinearInterpolator());
            inAnimationSet.addAnimation(ta);
            ta.setDuration(frameToDuration(30));

            final AlphaAnimation aa1 = new AlphaAnimation(0.0f, 1.0f);
            aa1.setInterpolator(new DecelerateInterpolator());
            aa1.setDuration(frameToDuration(15));
            inAnimationSet.addAnimation(aa1);

        }

        /**
         * Exit slide of 40 px to the left, shrinking about the centre and fading. The set's
         * frameToDuration(20) applies to all three parts.
         */
        private void initOutAnimation() {
            outAnimationSet = new AnimationSet(true);
            final TranslateAnimation ta = new TranslateAnimation(
                    Animation.ABSOLUTE, 60f,
                    Animation.ABSOLUTE, 20f,
                    Animation.ABSOLUTE, 15f,
                    Animation.ABSOLUTE, 15f
            );
            ta.setInterpolator(new LinearInterpolator());
            outAnimationSet.addAnimation(ta);
            final ScaleAnimation sa = new ScaleAnimation(
                    1.0f,
                    0.79999995f,
                    1.0f,
                    0.79999995f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            outAnimationSet.addAnimation(sa);
            final AlphaAnimation aa1 = new AlphaAnimation(1.0f, 0.0f);
            aa1.setInterpolator(new AccelerateInterpolator());
            outAnimationSet.addAnimation(aa1);
            outAnimationSet.setDuration(frameToDuration(20));
        }

        private void initRestAnimation() {
        }

    }

    /**
     * Rain sheet placed at (25, 30) that moves down and to the right, 10 px across and 30 px down
     * in each phase. It scales up from just under 0.8 on entry and back down on exit.
     */
    private static class RainAnimation extends ImageViewAndAnimationSets {

        @Override
        public void init(Context ctx) {
            initInAnimation();
            initOutAnimation();
            initRestAnimation();
            image = new ImageView(ctx);
            final AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 25, 30);
            image.setLayoutParams(lp);

            File rain = new File(CURRENT_SKIN, "rain.png");
            // Uses the skin's rain.png if it exists and is readable, otherwise R.drawable.rain.
            if (rain.exists() && rain.canRead())
                image.setImageDrawable(BitmapDrawable.createFromPath(rain.getAbsolutePath()));
            else
                image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.rain));
        }

        /**
         * The duration is set on the set, not on the children, so the slide, growth and fade-in
         * share frameToDuration(30) and end at the same time.
         */
        private void initInAnimation() {
            inAnimationSet = new AnimationSet(true);
            final TranslateAnimation ta = new TranslateAnimation(
                    Animation.ABSOLUTE, 55f,
                    Animation.ABSOLUTE, 65f,
                    Animation.ABSOLUTE, 10f,
                    Animation.ABSOLUTE, 40f
            );
            ta.setInterpolator(new LinearInterpolator());
            inAnimationSet.addAnimation(ta);

            // Enlarges about the view's centre to 1.0, the factor the exit begins with.
            final ScaleAnimation sa = new ScaleAnimation(
                    0.79999995f,
                    1.0f,
                    0.79999995f,
                    1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            inAnimationSet.addAnimation(sa);

            final AlphaAnimation aa1 = new AlphaAnimation(0.0f, 1.0f);
            aa1.setInterpolator(new DecelerateInterpolator());
            inAnimationSet.addAnimation(aa1);
            inAnimationSet.setDuration(frameToDuration(30));

        }

        /**
         * Continues from offset (65, 40) to (75, 70). Added to the layout spot, the sheet finishes
         * drawn at (100, 100).
         */
        private void initOutAnimation() {
            outAnimationSet = new AnimationSet(true);
            final TranslateAnimation ta = new TranslateAnimation(
                    Animation.ABSOLUTE, 65f,
                    Animation.ABSOLUTE, 75f,
                    Animation.ABSOLUTE, 40f,
                    Animation.ABSOLUTE, 70f
            );
            ta.setInterpolator(new LinearInterpolator());
            outAnimationSet.addAnimation(ta);

            final ScaleAnimation sa = new ScaleAnimation(
                    1.0f,
                    0.79999995f,
                    1.0f,
                    0.79999995f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            outAnimationSet.addAnimation(sa);

            final AlphaAnimation aa1 = new AlphaAnimation(1.0f, 0.0f);
            aa1.setInterpolator(new AccelerateInterpolator());
            outAnimationSet.addAnimation(aa1);
            // Gives the slide, the shrink and the fade-out the same frameToDuration(20) length.
            outAnimationSet.setDuration(frameToDuration(20));
        }

        private void initRestAnimation() {
        }

    }

}
