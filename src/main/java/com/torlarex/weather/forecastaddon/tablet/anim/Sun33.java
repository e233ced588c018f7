/*
 * Animates a smaller sun image whose entry and exit both turn clockwise. It scales between 56% and
 * 75% of the drawable's size. init() fills the in and out sets, positions the view at 75, 15 plus
 * the inherited shifts, and loads sun.png from the skin directory or falls back to the bundled
 * drawable. The entry's fade is built as a nested AnimationSet inside the main entry set.
 */
package com.torlarex.weather.forecastaddon.tablet.anim;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.torlarex.weather.forecastaddon.tablet.R;

import java.io.File;

public class Sun33 extends ImageViewAndAnimationSets {
    public void init(Context ctx) {
        initInAnimation();
        initOutAnimation();
        initRestAnimation();
        image = new ImageView(ctx);
        // Same shifted base position, 75, 15, as the other sun variants.
        AbsoluteLayout.LayoutParams l = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 75 + getShiftX(), 15 + getShiftY());
        image.setLayoutParams(l);
        File downloadedImg = new File(CURRENT_SKIN, "sun.png");
        if (downloadedImg.exists() && downloadedImg.canRead()) {

            image.setImageDrawable(BitmapDrawable.createFromPath(downloadedImg.getAbsolutePath()));
        } else {
            image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.sun));

        }

    }

    private void initInAnimation() {
        // The outer set shares its interpolator with its children and applies its 30-frame
        // duration to each of them, including the nested alpha set.
        inAnimationSet = new AnimationSet(true);

        //scale
        ScaleAnimation sc = new ScaleAnimation(.56f, .75f, .56f, .75f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sc.setInterpolator(new LinearInterpolator());
        inAnimationSet.addAnimation(sc);
        // add rotation
        RotateAnimation r = new RotateAnimation(-45, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        r.setInterpolator(new LinearInterpolator());
        inAnimationSet.addAnimation(r);

        // add alpha
        AnimationSet alphaSet = new AnimationSet(false);

        // Fades from fully transparent to fully opaque.
        AlphaAnimation am = new AlphaAnimation(0, 1);
        am.setDuration(frameToDuration(10));
        alphaSet.addAnimation(am);

        // An alpha that starts and ends at 1 holds the image fully opaque.
        AlphaAnimation am2 = new AlphaAnimation(1, 1);
        am.setDuration(frameToDuration(20));
        alphaSet.addAnimation(am2);

        // This interpolator belongs to the nested set itself, which is one child of the outer set.
        alphaSet.setInterpolator(new AccelerateDecelerateInterpolator());
        inAnimationSet.addAnimation(alphaSet);

        inAnimationSet.setDuration(frameToDuration(30));
    }

    private void initOutAnimation() {

        // The exit continues the clockwise turn to 45 degrees while shrinking to 56% and fading
        // out.
        outAnimationSet = new AnimationSet(true);


        //scale
        ScaleAnimation sc = new ScaleAnimation(.75f, .56f, .75f, .56f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sc.setInterpolator(new LinearInterpolator());
        outAnimationSet.addAnimation(sc);
        // add rotation
        RotateAnimation r = new RotateAnimation(0, 45, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        r.setInterpolator(new LinearInterpolator());
        outAnimationSet.addAnimation(r);

        // add alpha
        AlphaAnimation am = new AlphaAnimation(1, 0);
        am.setInterpolator(new LinearInterpolator());
        outAnimationSet.addAnimation(am);

        // 20 frames for the exit, against 30 for the entry.
        outAnimationSet.setDuration(frameToDuration(20));
    }

    /**
     * The body is empty, so restAnimationSet is not assigned by this class.
     */
    private void initRestAnimation() {

    }
}
