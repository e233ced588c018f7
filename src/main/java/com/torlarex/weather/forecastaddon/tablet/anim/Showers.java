/*
 * Builds an animated showers image for a tablet weather display. init() first fills the inherited
 * in and out animation sets, then creates an ImageView at a fixed position inside an
 * AbsoluteLayout. The drawable comes from showers_02.png in the current skin directory when that
 * file exists and is readable, and otherwise from the bundled resource. The entry animation grows,
 * turns upright and fades in, and the exit plays the same motion in reverse over a shorter span.
 */
package com.torlarex.weather.forecastaddon.tablet.anim;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.torlarex.weather.forecastaddon.tablet.R;

import java.io.File;

public class Showers extends ImageViewAndAnimationSets {
    public void init(Context ctx) {
        initInAnimation();
        initOutAnimation();
        initRestAnimation();

        // None of the init*Animation methods read image, so the animation sets can be built before
        // the view exists.
        image = new ImageView(ctx);
        // Places the image at x=75, y=30 pixels in the parent AbsoluteLayout, sized to wrap its
        // drawable.
        AbsoluteLayout.LayoutParams l = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 75, 30);
        image.setLayoutParams(l);
        File downloadedImg = new File(CURRENT_SKIN, "showers_02.png");
        // Both checks must pass to use the skin file; otherwise the packaged showers_02 drawable
        // is used.
        if (downloadedImg.exists() && downloadedImg.canRead()) {

            image.setImageDrawable(BitmapDrawable.createFromPath(downloadedImg.getAbsolutePath()));
        } else {
            image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.showers_02));

        }

    }

    private void initInAnimation() {
        // Passing true tells the set to share its interpolator with the animations added to it.
        inAnimationSet = new AnimationSet(true);

        // add scale
        ScaleAnimation sc = new ScaleAnimation(.79f, 1f, .79f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sc.setInterpolator(new DecelerateInterpolator());
        inAnimationSet.addAnimation(sc);
        //rotate
        RotateAnimation r = new RotateAnimation(-25, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        r.setInterpolator(new AccelerateDecelerateInterpolator());
        inAnimationSet.addAnimation(r);
        // add alpha
        AlphaAnimation am = new AlphaAnimation(0, 1);
        am.setInterpolator(new DecelerateInterpolator());
        inAnimationSet.addAnimation(am);

        // A duration set on an AnimationSet is pushed to each child, so scale, rotation and fade
        // all run together over the 30-frame span.
        inAnimationSet.setDuration(frameToDuration(30));
    }

    private void initOutAnimation() {
        // Mirrors the entry set: it shrinks to 79%, turns to -25 degrees and fades out.
        outAnimationSet = new AnimationSet(true);
        // add scale
        ScaleAnimation sc = new ScaleAnimation(1f, .79f, 1f, .79f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sc.setInterpolator(new DecelerateInterpolator());
        outAnimationSet.addAnimation(sc);

        //rotate
        RotateAnimation r = new RotateAnimation(0, -25, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        r.setInterpolator(new AccelerateDecelerateInterpolator());
        outAnimationSet.addAnimation(r);
        // add alpha
        AlphaAnimation am = new AlphaAnimation(1, 0);
        am.setInterpolator(new DecelerateInterpolator());
        outAnimationSet.addAnimation(am);

        // The exit runs for 20 frames, shorter than the 30-frame entry.
        outAnimationSet.setDuration(frameToDuration(20));
    }

    /**
     * The body is empty, so this class never assigns restAnimationSet.
     */
    private void initRestAnimation() {

    }
}
