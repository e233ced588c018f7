/*
 * Animates a full-size sun image that swings in, spins while resting, and swings out. init() fills
 * all three inherited sets: in, out and rest. It then places the view at 75, 15 plus the inherited
 * shifts and loads sun.png from the skin directory, falling back to the bundled sun drawable. Each
 * set uses centre pivots, so the sun turns and scales in place.
 */
package com.torlarex.weather.forecastaddon.tablet.anim;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.torlarex.weather.forecastaddon.tablet.R;

import java.io.File;

public class Sun12 extends ImageViewAndAnimationSets {

    public void init(Context ctx) {
        initInAnimation();
        initOutAnimation();
        initRestAnimation();
        image = new ImageView(ctx);
        // Same base position as the other sun variants, offset by getShiftX() and getShiftY().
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
        inAnimationSet = new AnimationSet(true);

        //scale
        ScaleAnimation sc = new ScaleAnimation(.75f, 1f, .75f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sc.setInterpolator(new AccelerateDecelerateInterpolator());
        inAnimationSet.addAnimation(sc);
        // add rotation
        RotateAnimation r = new RotateAnimation(70, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        r.setInterpolator(new AccelerateDecelerateInterpolator());
        inAnimationSet.addAnimation(r);

        // add alpha
        AlphaAnimation am = new AlphaAnimation(0, 1);
        am.setInterpolator(new AccelerateDecelerateInterpolator());
        inAnimationSet.addAnimation(am);

        inAnimationSet.setDuration(frameToDuration(30));
    }


    private void initOutAnimation() {

        // The exit is not a mirror of the entry: it turns to -45 degrees rather than back to 70,
        // while shrinking to 75% and fading out.
        outAnimationSet = new AnimationSet(true);


        //scale
        ScaleAnimation sc = new ScaleAnimation(1f, .75f, 1f, .75f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sc.setInterpolator(new DecelerateInterpolator());
        outAnimationSet.addAnimation(sc);
        // add rotation
        RotateAnimation r = new RotateAnimation(0, -45, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        r.setInterpolator(new AccelerateDecelerateInterpolator());
        outAnimationSet.addAnimation(r);

        // add alpha
        AlphaAnimation am = new AlphaAnimation(1, 0);
        am.setInterpolator(new AccelerateDecelerateInterpolator());
        outAnimationSet.addAnimation(am);

        // 20 frames, against 30 for the entry.
        outAnimationSet.setDuration(frameToDuration(20));
    }

    private void initRestAnimation() {

        // The rest set holds a single linear rotation about the centre.
        restAnimationSet = new AnimationSet(true);

        // Turns counter-clockwise from 200 degrees to 0. A linear interpolator keeps the angular
        // speed constant.
        RotateAnimation r20 = new RotateAnimation(200, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        r20.setInterpolator(new LinearInterpolator());
        restAnimationSet.addAnimation(r20);

        // The whole 200-degree turn takes only 10 frames.
        restAnimationSet.setDuration(frameToDuration(10));


    }


}
