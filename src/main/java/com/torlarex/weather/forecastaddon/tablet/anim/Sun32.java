/*
 * Animates a smaller sun image that swings in, spins while resting, and swings out. It uses the
 * same motion as the full-size variant but scales between 56% and 75% instead of 75% and 100%.
 * init() fills the in, out and rest sets, positions the view at 75, 15 plus the inherited shifts,
 * and loads sun.png from the skin directory or from the bundled resource. All transforms pivot on
 * the view's centre.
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

public class Sun32 extends ImageViewAndAnimationSets {
    public void init(Context ctx) {
        initInAnimation();
        initOutAnimation();
        initRestAnimation();
        image = new ImageView(ctx);
        // The final position is the base 75, 15 moved by the inherited shifts.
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
        ScaleAnimation sc = new ScaleAnimation(.56f, .75f, .56f, .75f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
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

        // The exit does not retrace the entry: it ends at -45 degrees instead of 70.
        outAnimationSet = new AnimationSet(true);

        //scale
        ScaleAnimation sc = new ScaleAnimation(.75f, .56f, .75f, .56f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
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

        // The exit is 20 frames long, shorter than the 30-frame entry.
        outAnimationSet.setDuration(frameToDuration(20));
    }

    private void initRestAnimation() {

        // The rest set holds one linear rotation about the centre.
        restAnimationSet = new AnimationSet(true);

        // Spins counter-clockwise from 200 degrees back to 0 at constant speed.
        RotateAnimation r20 = new RotateAnimation(200, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        r20.setInterpolator(new LinearInterpolator());
        restAnimationSet.addAnimation(r20);

        // The full 200-degree turn is compressed into 10 frames.
        restAnimationSet.setDuration(frameToDuration(10));
    }
}
