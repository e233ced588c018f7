/*
 * Supplies the animation layers for a night thunderstorm scene: getAnimSet puts five shared shower
 * entries, two lightning layers, the four cloud layers defined here, fourteen shared rain drops
 * and two wipers into one array. Each cloud class fills the inherited image, inAnimationSet and
 * outAnimationSet fields in init. The image comes from a PNG in the CURRENT_SKIN directory, or
 * from the bundled drawable of the same name when that file is missing. For every cloud, the out
 * animation starts at the offset and opacity where its in animation ends, so playing them in
 * sequence causes no jump. Durations are given in frames and converted by frameToDuration: 30
 * frames for entry and 20 for exit.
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
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.torlarex.weather.forecastaddon.tablet.R;
import com.torlarex.weather.forecastaddon.tablet.anim.ImageViewAndAnimationSets;
import com.torlarex.weather.forecastaddon.tablet.anim.Lightning;
import com.torlarex.weather.forecastaddon.tablet.anim.Lightning2;
import com.torlarex.weather.forecastaddon.tablet.anim.RainDrops;
import com.torlarex.weather.forecastaddon.tablet.anim.Wiper11;
import com.torlarex.weather.forecastaddon.tablet.anim.Wiper12;

import java.io.File;

public class StormNight {

    /**
     * Builds a new array on each call. Shower.ANIM_SET entries and RainDrops.RR1–RR14 are read
     * from static fields, so every call returns those same instances. Lightning, Lightning2, the
     * cloud layers and the wipers are created fresh each time.
     */
    public static ImageViewAndAnimationSets[] getAnimSet(){
        // The array always holds 5 + 2 + 4 + 14 + 2 = 27 entries. Indexes 7 to 10 hold the cloud
        // layers in the order 03, 06, 04, 01.
        return new ImageViewAndAnimationSets[]{Shower.ANIM_SET[0],Shower.ANIM_SET[1],
                Shower.ANIM_SET[2],Shower.ANIM_SET[3],Shower.ANIM_SET[4],
                new Lightning(),new Lightning2(),
                new Cloud03AnimSet(),new Cloud06AnimSet(),new Cloud04AnimSet(),new Cloud01AnimSet(),
                RainDrops.RR1,RainDrops.RR2,RainDrops.RR3,RainDrops.RR4,RainDrops.RR5,
                RainDrops.RR6,RainDrops.RR7,RainDrops.RR8,RainDrops.RR9,RainDrops.RR10,
                RainDrops.RR11,RainDrops.RR12,RainDrops.RR13,RainDrops.RR14,
                new Wiper11(),new Wiper12()
        };
    }

    /**
     * This cloud fades in without moving, then drifts left while fading out. It peaks at 0.7
     * opacity rather than full opacity.
     */
    public static class Cloud03AnimSet extends ImageViewAndAnimationSets {

        @Override
        public void init(Context ctx) {
            // Neither animation set depends on ctx or on the view, so building them before the
            // ImageView is harmless. Each init call replaces the image and both sets with new
            // objects.
            initInAnimation();
            initOutAnimation();
            initRestAnimation();
            image = new ImageView(ctx);
            // AbsoluteLayout coordinates are pixels. The image keeps its natural size and its
            // top-left corner sits at x=70, y=35.
            AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 70, 35);
            image.setLayoutParams(lp);

            // The skin file is used only when it both exists and is readable. Otherwise the
            // packaged R.drawable.cloud_03 resource is loaded, so a missing skin file still leaves
            // the view with an image.
            File cloud_03 = new File(CURRENT_SKIN, "cloud_03.png");

            if (cloud_03.exists() && cloud_03.canRead()) {
                image.setImageDrawable(BitmapDrawable.createFromPath(cloud_03.getAbsolutePath()));
            } else {
                image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_03));
            }
        }

        private void initInAnimation() {
            inAnimationSet = new AnimationSet(true);
            // ABSOLUTE offsets are pixels added to the layout position. Because from and to are
            // both (80, 15), the cloud stays at x=70+80=150, y=35+15=50 and only its alpha
            // changes.
            TranslateAnimation ta = new TranslateAnimation(Animation.ABSOLUTE, 80.0f,
                    Animation.ABSOLUTE, 80.0f, Animation.ABSOLUTE, 15.0f,
                    Animation.ABSOLUTE, 15.0f);
            ta.setInterpolator(new LinearInterpolator());
            inAnimationSet.addAnimation(ta);
            AlphaAnimation aa1 = new AlphaAnimation(0.0f, 0.7f);
            aa1.setInterpolator(new DecelerateInterpolator());
            inAnimationSet.addAnimation(aa1);
            // Setting the duration on the set applies the 30-frame length to both child
            // animations, the translate and the alpha.
            inAnimationSet.setDuration(frameToDuration(30));
        }

        private void initOutAnimation() {
            outAnimationSet = new AnimationSet(true);
            // Starts at x offset 80, where the in set rests, and moves to offset 40. The cloud
            // slides from x=150 to x=110 at y=50 while fading out from 0.7, the in set's final
            // alpha.
            TranslateAnimation ta2 = new TranslateAnimation(Animation.ABSOLUTE, 80.0f,
                    Animation.ABSOLUTE, 40.0f, Animation.ABSOLUTE, 15,
                    Animation.ABSOLUTE, 15);
            ta2.setInterpolator(new AccelerateInterpolator());
            outAnimationSet.addAnimation(ta2);
            AlphaAnimation aa2 = new AlphaAnimation(0.7f, 0.0f);
            aa2.setInterpolator(new AccelerateInterpolator());
            outAnimationSet.addAnimation(aa2);
            // The exit is 20 frames, shorter than the 30-frame entry.
            outAnimationSet.setDuration(frameToDuration(20));
        }

        private void initRestAnimation() {
        }

    }

    /**
     * This cloud enters moving right and keeps moving right as it leaves, reaching full opacity in
     * between.
     */
    public static class Cloud06AnimSet extends ImageViewAndAnimationSets {

        @Override
        public void init(Context ctx) {
            initInAnimation();
            initOutAnimation();
            initRestAnimation();
            image = new ImageView(ctx);
            // The layout origin is (30, 5), so every offset below is added to these values.
            AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 30, 5);
            image.setLayoutParams(lp);

            File cloud_06 = new File(CURRENT_SKIN, "cloud_06.png");

            if (cloud_06.exists() && cloud_06.canRead()) {
                image.setImageDrawable(BitmapDrawable.createFromPath(cloud_06.getAbsolutePath()));
            } else {
                image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_06));
            }
        }

        private void initInAnimation() {
            inAnimationSet = new AnimationSet(true);
            // The x offset runs from 10 to 50, moving the cloud from x=40 to x=80 at y=10 while it
            // fades from 0 to full opacity.
            TranslateAnimation ta = new TranslateAnimation(Animation.ABSOLUTE, 10.0f,
                    Animation.ABSOLUTE, 50.0f, Animation.ABSOLUTE, 5,
                    Animation.ABSOLUTE, 5);
            ta.setInterpolator(new LinearInterpolator());
            inAnimationSet.addAnimation(ta);
            AlphaAnimation aa1 = new AlphaAnimation(0.0f, 1f);
            aa1.setInterpolator(new DecelerateInterpolator());
            inAnimationSet.addAnimation(aa1);
            inAnimationSet.setDuration(frameToDuration(30));
        }

        private void initOutAnimation() {
            outAnimationSet = new AnimationSet(true);
            // Continues right from offset 50 to 90, which is x=80 to x=120. The exit picks up
            // exactly where the entry stopped.
            TranslateAnimation ta2 = new TranslateAnimation(Animation.ABSOLUTE, 50.0f,
                    Animation.ABSOLUTE, 90.0f, Animation.ABSOLUTE, 5,
                    Animation.ABSOLUTE, 5);
            ta2.setInterpolator(new AccelerateInterpolator());
            outAnimationSet.addAnimation(ta2);
            AlphaAnimation aa2 = new AlphaAnimation(1f, 0.0f);
            aa2.setInterpolator(new AccelerateInterpolator());
            outAnimationSet.addAnimation(aa2);
            outAnimationSet.setDuration(frameToDuration(20));
        }

        private void initRestAnimation() {

        }

    }

    /**
     * This cloud slides right on entry and retraces the same path back on exit.
     */
    public static class Cloud04AnimSet extends ImageViewAndAnimationSets {

        @Override
        public void init(Context ctx) {
            initInAnimation();
            initOutAnimation();
            initRestAnimation();
            image = new ImageView(ctx);
            // The layout origin is (30, 40).
            AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 30, 40);
            image.setLayoutParams(lp);

            File cloud_04 = new File(CURRENT_SKIN, "cloud_04.png");

            // The same fallback applies as in the other clouds: a skin file that is missing or
            // unreadable leads to the bundled cloud_04 resource.
            if (cloud_04.exists() && cloud_04.canRead()) {
                image.setImageDrawable(BitmapDrawable.createFromPath(cloud_04.getAbsolutePath()));
            } else {
                image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_04));
            }
        }

        private void initInAnimation() {
            inAnimationSet = new AnimationSet(true);
            // Moves from x=30+50=80 to x=30+103=133 at a fixed y=40+20=60 while fading in to full
            // opacity.
            TranslateAnimation ta = new TranslateAnimation(Animation.ABSOLUTE, 50.0f,
                    Animation.ABSOLUTE, 103.0f, Animation.ABSOLUTE, 20.0f,
                    Animation.ABSOLUTE, 20.0f);
            ta.setInterpolator(new LinearInterpolator());
            inAnimationSet.addAnimation(ta);
            AlphaAnimation aa1 = new AlphaAnimation(0.0f, 1f);
            aa1.setInterpolator(new DecelerateInterpolator());
            inAnimationSet.addAnimation(aa1);
            inAnimationSet.setDuration(frameToDuration(30));
        }

        private void initOutAnimation() {
            outAnimationSet = new AnimationSet(true);
            // Reverses the entry path from offset 103 back to 50, returning from x=133 to x=80 as
            // it fades out.
            TranslateAnimation ta2 = new TranslateAnimation(Animation.ABSOLUTE, 103.0f,
                    Animation.ABSOLUTE, 50.0f, Animation.ABSOLUTE, 20.0f,
                    Animation.ABSOLUTE, 20.0f);
            ta2.setInterpolator(new AccelerateInterpolator());
            outAnimationSet.addAnimation(ta2);
            AlphaAnimation aa2 = new AlphaAnimation(1f, 0.0f);
            aa2.setInterpolator(new AccelerateInterpolator());
            outAnimationSet.addAnimation(aa2);
            outAnimationSet.setDuration(frameToDuration(20));
        }

        private void initRestAnimation() {

        }

    }

    /**
     * This cloud enters moving left, then turns back right as it fades out.
     */
    public static class Cloud01AnimSet extends ImageViewAndAnimationSets {

        @Override
        public void init(Context ctx) {
            initInAnimation();
            initOutAnimation();
            initRestAnimation();
            image = new ImageView(ctx);
            // The layout origin is (50, 15).
            AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 50, 15);
            image.setLayoutParams(lp);

            File cloud_01 = new File(CURRENT_SKIN, "cloud_01.png");

            if (cloud_01.exists() && cloud_01.canRead()) {
                image.setImageDrawable(BitmapDrawable.createFromPath(cloud_01.getAbsolutePath()));
            } else {
                image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_01));
            }
        }

        private void initInAnimation() {
            inAnimationSet = new AnimationSet(true);
            // The offset drops from 55 to 15, taking the cloud from x=105 to x=65 at y=30 as it
            // fades in.
            TranslateAnimation ta = new TranslateAnimation(Animation.ABSOLUTE, 55.0f,
                    Animation.ABSOLUTE, 15.0f, Animation.ABSOLUTE, 15.0f,
                    Animation.ABSOLUTE, 15.0f);
            ta.setInterpolator(new LinearInterpolator());
            inAnimationSet.addAnimation(ta);
            AlphaAnimation aa1 = new AlphaAnimation(0.0f, 1f);
            aa1.setInterpolator(new DecelerateInterpolator());
            inAnimationSet.addAnimation(aa1);
            inAnimationSet.setDuration(frameToDuration(30));
        }

        private void initOutAnimation() {
            outAnimationSet = new AnimationSet(true);
            // Turns back from offset 15 to 30, which is x=65 to x=80. It starts at the entry's end
            // point, so the direction reverses without a jump.
            TranslateAnimation ta2 = new TranslateAnimation(Animation.ABSOLUTE, 15.0f,
                    Animation.ABSOLUTE, 30.0f, Animation.ABSOLUTE, 15,
                    Animation.ABSOLUTE, 15);
            ta2.setInterpolator(new AccelerateInterpolator());
            outAnimationSet.addAnimation(ta2);
            AlphaAnimation aa2 = new AlphaAnimation(1f, 0.0f);
            aa2.setInterpolator(new AccelerateInterpolator());
            outAnimationSet.addAnimation(aa2);
            // Like the other clouds, the exit lasts 20 frames.
            outAnimationSet.setDuration(frameToDuration(20));
        }

        private void initRestAnimation() {

        }

    }
}
