/*
 * Builds the storm scene as an array of 24 entries: two shower entries, lightning, two sun
 * entries, three clouds defined here, fourteen rain drops and two wiper entries. Each nested cloud
 * class fills the inherited image, inAnimationSet and outAnimationSet fields in init. It loads a
 * PNG from CURRENT_SKIN when that file is readable and the bundled drawable otherwise. Each
 * cloud's out set starts at the X offset where its in set ends and slides back toward where it
 * began.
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
import com.torlarex.weather.forecastaddon.tablet.anim.Lightning;
import com.torlarex.weather.forecastaddon.tablet.anim.RainDrops;
import com.torlarex.weather.forecastaddon.tablet.anim.Shower11;
import com.torlarex.weather.forecastaddon.tablet.anim.Shower14;
import com.torlarex.weather.forecastaddon.tablet.anim.Sun32;
import com.torlarex.weather.forecastaddon.tablet.anim.Sun33;
import com.torlarex.weather.forecastaddon.tablet.anim.Wiper11;
import com.torlarex.weather.forecastaddon.tablet.anim.Wiper12;

import java.io.File;

public class Storm {

    /**
     * The shower, lightning, sun, cloud and wiper entries are new objects on every call. The
     * RainDrops entries are static fields instead, so every array built here holds whatever those
     * fields refer to at call time.
     */
    public static ImageViewAndAnimationSets[] getAnimSet(){

        return new ImageViewAndAnimationSets[]{
                new Shower11(0). setShiftX(20),
                new Shower14(0).setShiftX(20),
                new Lightning(),
                new Sun32().setShiftY(-10),
                new Sun33().setShiftY(-10),
                new Cloud01AnimSet(),
                new Cloud04AnimSet(),
                new Cloud03AnimSet(),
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
                new Wiper12()
        };
    }

    /**
     * A cloud laid out at (40, 40) that slides left from offset 40 to -10 while growing and fading
     * in. It then slides back right to 40 while shrinking and fading out.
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
                    40,    // initial position left
                    40     // initial position top
            );
            image.setLayoutParams(lp);

            // The skin file cloud_01.png is used when it exists and is readable; otherwise
            // R.drawable.cloud_01 is used.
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
         * durations are set per animation; the longest is 30 frames
         *
         */
        private void initInAnimation() {

            inAnimationSet = new AnimationSet(true);

            // translation over 30 frames
            TranslateAnimation ta = new TranslateAnimation(
                    TranslateAnimation.ABSOLUTE,
                    40f,      // fromXValue
                    TranslateAnimation.ABSOLUTE,
                    -10f,     // toXValue
                    TranslateAnimation.ABSOLUTE,
                    20f,      // fromYValue
                    TranslateAnimation.ABSOLUTE,
                    20f       // toYValue
            );
            // With left 40 and top 40, the cloud is drawn from x 80 to x 30 at y 60.
            ta.setInterpolator(new DecelerateInterpolator());
            ta.setDuration(frameToDuration(30));
            inAnimationSet.addAnimation(ta);

            // scale up from 80% over 15 frames
            ScaleAnimation s = new ScaleAnimation(
                    0.79999995f, 1,            // fromXValue, toXValue
                    0.79999995f, 1,            // fromYValue, toYValue
                    Animation.RELATIVE_TO_SELF,
                    0.5f,                   // pivotX
                    Animation.RELATIVE_TO_SELF,
                    0.5f                    // pivotY
            );
            // The cloud reaches full size and opacity at frame 15, halfway through the 30-frame
            // slide.
            s.setDuration(frameToDuration(15));
            inAnimationSet.addAnimation(s);

            // fade in over 15 frames
            AlphaAnimation a = new AlphaAnimation(0, 1);
            a.setInterpolator(new DecelerateInterpolator());
            a.setDuration(frameToDuration(15));
            inAnimationSet.addAnimation(a);
        }

        private void initOutAnimation(){

            outAnimationSet = new AnimationSet(true);

            // translation
            TranslateAnimation ta = new TranslateAnimation(
                    TranslateAnimation.ABSOLUTE,
                    -10f,      // fromXValue
                    TranslateAnimation.ABSOLUTE,
                    40f,       // toXValue
                    TranslateAnimation.ABSOLUTE,
                    20f,       // fromYValue
                    TranslateAnimation.ABSOLUTE,
                    20f        // toYValue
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
            // This scale gets no duration of its own; the set's 20 frames below apply to it.
            outAnimationSet.addAnimation(s);

            // fade out
            AlphaAnimation a = new AlphaAnimation(1f, 0);
            a.setInterpolator(new AccelerateInterpolator());
            outAnimationSet.addAnimation(a);

            // The set-level duration overrides all three children, so the 50 px return, shrink and
            // fade each last 20 frames.
            outAnimationSet.setDuration(frameToDuration(20));
        }
    }

    /**
     * A cloud laid out at (30, 40) that slides right from offset 30 to 90 on the way in. On the
     * way out it slides back left to 40, which stops short of its starting 30.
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
                    30,    // initial position left
                    40     // initial position top
            );
            image.setLayoutParams(lp);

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
                    30f,      // fromXValue
                    TranslateAnimation.ABSOLUTE,
                    90f,      // toXValue
                    TranslateAnimation.ABSOLUTE,
                    20f,      // fromYValue
                    TranslateAnimation.ABSOLUTE,
                    20f       // toYValue
            );
            // With left 30 and top 40, the cloud is drawn from x 60 to x 120 at y 60.
            ta.setInterpolator(new DecelerateInterpolator());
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
            inAnimationSet.addAnimation(s);

            // fade in
            AlphaAnimation a = new AlphaAnimation(0, 1);
            a.setInterpolator(new DecelerateInterpolator());
            inAnimationSet.addAnimation(a);

            // This 30-frame duration is set on the AnimationSet, so it overrides every child.
            // Move, scale and fade all take 30 frames, whereas Cloud01's fade ends at 15.
            inAnimationSet.setDuration(frameToDuration(30));
        }

        private void initOutAnimation(){

            outAnimationSet = new AnimationSet(true);

            // translation
            TranslateAnimation ta = new TranslateAnimation(
                    TranslateAnimation.ABSOLUTE,
                    90f,      // fromXValue
                    TranslateAnimation.ABSOLUTE,
                    40f,       // toXValue
                    TranslateAnimation.ABSOLUTE,
                    20f,       // fromYValue
                    TranslateAnimation.ABSOLUTE,
                    20f        // toYValue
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
            outAnimationSet.addAnimation(s);

            // fade out
            AlphaAnimation a = new AlphaAnimation(1f, 0);
            a.setInterpolator(new AccelerateInterpolator());
            outAnimationSet.addAnimation(a);

            // The out set covers 50 px in 20 frames and ends 10 px right of where the in set
            // began.
            outAnimationSet.setDuration(frameToDuration(20));
        }
    }

    /**
     * A cloud laid out at (50, 50) that slides left from offset 108 to 68 while growing and fading
     * in. It then returns to 108 while shrinking and fading out.
     */
    private static class Cloud03AnimSet extends ImageViewAndAnimationSets {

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
                    50,    // initial position left
                    50     // initial position top
            );
            image.setLayoutParams(lp);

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
         * total 30 frames
         *
         */
        private void initInAnimation() {

            inAnimationSet = new AnimationSet(true);

            // translation
            TranslateAnimation ta = new TranslateAnimation(
                    TranslateAnimation.ABSOLUTE,
                    108f,      // fromXValue
                    TranslateAnimation.ABSOLUTE,
                    68f,       // toXValue
                    TranslateAnimation.ABSOLUTE,
                    30f,       // fromYValue
                    TranslateAnimation.ABSOLUTE,
                    30f        // toYValue
            );
            // With the layout at (50, 50), the cloud is drawn from x 158 to x 118 at y 80.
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
            inAnimationSet.addAnimation(s);

            // fade in
            AlphaAnimation a = new AlphaAnimation(0, 1);
            a.setInterpolator(new DecelerateInterpolator());
            inAnimationSet.addAnimation(a);

            // As in Cloud04, one 30-frame duration covers all three children.
            inAnimationSet.setDuration(frameToDuration(30));
        }

        private void initOutAnimation(){

            outAnimationSet = new AnimationSet(true);

            // translation
            TranslateAnimation ta = new TranslateAnimation(
                    TranslateAnimation.ABSOLUTE,
                    68f,      // fromXValue
                    TranslateAnimation.ABSOLUTE,
                    108f,       // toXValue
                    TranslateAnimation.ABSOLUTE,
                    30f,       // fromYValue
                    TranslateAnimation.ABSOLUTE,
                    30f        // toYValue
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
            outAnimationSet.addAnimation(s);

            // fade out
            AlphaAnimation a = new AlphaAnimation(1f, 0);
            a.setInterpolator(new AccelerateInterpolator());
            outAnimationSet.addAnimation(a);

            // The 40 px return takes 20 frames and ends at offset 108, the in set's start, so in
            // and out together close the loop.
            outAnimationSet.setDuration(frameToDuration(20));
        }
    }

}
