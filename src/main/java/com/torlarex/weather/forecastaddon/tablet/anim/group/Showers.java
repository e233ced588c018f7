/*
 * Builds the daytime showers scene. getAnimSet returns an array of animation elements, and four
 * private nested classes supply the cloud and rain layers; the sun, shower, drop and wiper
 * elements come from other classes in the anim package. Each nested class extends
 * ImageViewAndAnimationSets, and its init(Context) fills the inherited inAnimationSet and
 * outAnimationSet before creating the inherited image view. That view is placed at a fixed spot in
 * an AbsoluteLayout, and its picture comes from the CURRENT_SKIN folder, or from the bundled
 * drawables if the skin file is missing. In every layer the in-set ends at the translation, scale
 * and alpha the out-set starts from, so switching phases causes no visible jump.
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
import com.torlarex.weather.forecastaddon.tablet.anim.Sun12;
import com.torlarex.weather.forecastaddon.tablet.anim.Wiper11;
import com.torlarex.weather.forecastaddon.tablet.anim.Wiper12;

import java.io.File;

/**
 * Holds no state of its own, only the static factory and the layer classes it instantiates.
 */
public class Showers {
    /**
     * Builds a fresh array on each call, with 23 entries in the order written. The sun, the
     * shower, cloud, rain and wiper elements are new objects each time. The fourteen RainDrops
     * entries are static fields, so the same instances appear in every array returned here and by
     * ShowersNight.getAnimSet.
     */
    public static ImageViewAndAnimationSets[] getAnimSet() {
        // setShiftX is chained on each shower element, so the array holds whatever that call
        // returns, and the result must be assignable to ImageViewAndAnimationSets.
        return(new ImageViewAndAnimationSets []{
                new Sun12(),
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
     * Cloud layer laid out at (20, 15) that drifts right in both phases. It moves from offset 45
     * to 65 px while fading in, then from 65 to 85 px while shrinking and fading out. Its vertical
     * offset stays at 5 px throughout.
     */
    private static class Cloud05Animation extends ImageViewAndAnimationSets {

        /**
         * Both animation sets are built before the view is created, since they depend only on
         * constants, not on the image.
         */
        @Override
        public void init(Context ctx) {
            initInAnimation();
            initOutAnimation();
            initRestAnimation();
            image = new ImageView(ctx);
            // WRAP_CONTENT sizes the view to its drawable, and x=20, y=15 fix its top-left corner
            // in the parent. The translations below are added to this spot, so at the end of the
            // in-phase the cloud is drawn at (20 + 65, 15 + 5) = (85, 20).
            final AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 20, 15);
            image.setLayoutParams(lp);

            // CURRENT_SKIN comes from the base type; a cloud_05.png found there replaces the
            // bundled picture.
            File cloud_05 = new File(CURRENT_SKIN, "cloud_05.png");
            // The skin file is used only when it both exists and is readable; otherwise
            // R.drawable.cloud_05 is loaded from the app's resources.
            if (cloud_05.exists() && cloud_05.canRead()) {
                image.setImageDrawable(BitmapDrawable.createFromPath(cloud_05.getAbsolutePath()));
            } else {
                image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_05));
            }
        }

        /**
         * Slides the cloud 20 px right at a fixed y offset of 5 while it fades from transparent to
         * opaque. The set itself gets no duration, so each child keeps its own. The slide uses
         * frameToDuration(30) and the fade frameToDuration(15).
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

            
            // The fade's count of 15 against the slide's 30 lets the cloud become fully visible
            // before it stops moving.
            final AlphaAnimation aa1 = new AlphaAnimation(0.0f, 1.0f);
            aa1.setInterpolator(new DecelerateInterpolator());
            aa1.setDuration(frameToDuration(15));
            inAnimationSet.addAnimation(aa1);

        }

        /**
         * Continues the rightward drift from offset 65 to 85 px, shrinks the cloud and fades it
         * out.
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

            // The scale runs from 1.0 to just under 0.8 on both axes, starting at the unscaled
            // size the in-phase ends with. The RELATIVE_TO_SELF 0.5 pivots keep the view's centre
            // fixed, so it shrinks toward the middle rather than toward its top-left corner.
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

            // A duration set on the AnimationSet is pushed to every child, so translation, scale
            // and fade all share the length frameToDuration(20). That is why none of them sets its
            // own.
            outAnimationSet.setDuration(frameToDuration(20));
        }

        private void initRestAnimation() {
        }

    }

    /**
     * Cloud layer laid out at (0, 45) and kept at a vertical offset of 25 px. It moves 10 px right
     * while fading in (offset 30 to 40) and 50 px further while leaving (40 to 90).
     */
    private static class Cloud03Animation extends ImageViewAndAnimationSets {

        @Override
        public void init(Context ctx) {
            initInAnimation();
            initOutAnimation();
            initRestAnimation();
            image = new ImageView(ctx);
            // Top-left at x=0, y=45. Adding the in-phase end offset puts the cloud at (0 + 40, 45
            // + 25) = (40, 70).
            final AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 45);
            image.setLayoutParams(lp);

            File cloud_03 = new File(CURRENT_SKIN, "cloud_03.png");
            // Uses the skin's cloud_03.png when it exists and is readable, and R.drawable.cloud_03
            // otherwise.
            if (cloud_03.exists() && cloud_03.canRead()) {
                image.setImageDrawable(BitmapDrawable.createFromPath(cloud_03.getAbsolutePath()));
            } else {
                image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_03));
            }
        }

        /**
         * The set has no duration of its own, so the slide keeps frameToDuration(30) and the fade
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
         * The exit covers 50 px, five times the in-phase distance, under the count 20 instead of
         * 30.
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
            // Applies one length to the slide, the shrink to just under 0.8 around the centre, and
            // the fade, so all three end together.
            outAnimationSet.setDuration(frameToDuration(20));
        }

        private void initRestAnimation() {
        }

    }

    /**
     * The only cloud here that moves left. It is laid out at (40, 35) with a y offset of 15,
     * shifts from offset 70 to 60 while entering and from 60 to 20 while leaving.
     */
    private static class Cloud04Animation extends ImageViewAndAnimationSets {

        @Override
        public void init(Context ctx) {
            initInAnimation();
            initOutAnimation();
            initRestAnimation();
            image = new ImageView(ctx);
            // The cloud is drawn at (40 + 70, 35 + 15) = (110, 50) when the in-phase starts, and
            // at (40 + 20, 50) = (60, 50) when the out-phase ends.
            final AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 40, 35);
            image.setLayoutParams(lp);

            File cloud_04 = new File(CURRENT_SKIN, "cloud_04.png");
            // Falls back to R.drawable.cloud_04 when the skin's cloud_04.png is absent or
            // unreadable.
            if (cloud_04.exists() && cloud_04.canRead()) {
                image.setImageDrawable(BitmapDrawable.createFromPath(cloud_04.getAbsolutePath()));
            } else {
                image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_04));
            }
        }

        /**
         * A 10 px leftward slide over frameToDuration(30), with the fade-in finishing sooner at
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
         * A 40 px leftward exit that shrinks the cloud about its centre and fades it out. All
         * three parts share frameToDuration(20) through the set.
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
     * Rain sheet laid out at (25, 30) that falls diagonally. Each phase moves it 10 px right and
     * 30 px down. It grows from just under 0.8 to full size on the way in and shrinks back on the
     * way out.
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
            // Loads rain.png from the skin folder when it exists and is readable, otherwise
            // R.drawable.rain.
            if (rain.exists() && rain.canRead()) {
                image.setImageDrawable(BitmapDrawable.createFromPath(rain.getAbsolutePath()));
            } else {
                image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.rain));
            }
        }

        /**
         * Unlike the cloud in-sets, this set carries its own duration, frameToDuration(30), which
         * overrides its children. The slide, growth and fade-in therefore all finish at the same
         * moment.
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

            // Grows about the view's centre from just under 0.8 to 1.0, the factor the out-set
            // starts from.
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
         * Picks up at offset (65, 40), where the in-phase stopped, and carries on to (75, 70).
         * With the layout spot, the sheet ends drawn at (25 + 75, 30 + 70) = (100, 100).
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

            // The set's duration is applied to the slide, the shrink and the fade alike.
            outAnimationSet.setDuration(frameToDuration(20));
        }

        private void initRestAnimation() {
        }

    }

}
