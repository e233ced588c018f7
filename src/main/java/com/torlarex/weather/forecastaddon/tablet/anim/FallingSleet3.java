/*
 * Builds a falling sleet particle from the fall_ice picture: an absolutely placed ImageView and
 * one in-animation that drops it at constant speed down a fixed column while it turns and fades in
 * then out. init builds the set first, then creates the view and loads the picture from the
 * CURRENT_SKIN directory or the bundled resource. FallingIce3 and FallingSnowFlake3 reuse
 * initInAnimation with their own pictures.
 */
package com.torlarex.weather.forecastaddon.tablet.anim;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.torlarex.weather.forecastaddon.tablet.R;

import java.io.File;

public class FallingSleet3 extends ImageViewAndAnimationSets {

    @Override
    public void init(Context ctx) {

        initInAnimation();
        initOutAnimation();
        initRestAnimation();

        image = new ImageView(ctx);
        ViewGroup.LayoutParams lp = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                AbsoluteLayout.LayoutParams.WRAP_CONTENT, getShiftX() + 60, getShiftY() + 30);
        image.setLayoutParams(lp);
        File fall_ice = new File(CURRENT_SKIN, "fall_ice.png");
        if (fall_ice.exists() && fall_ice.canRead()) {
            image.setImageDrawable(BitmapDrawable.createFromPath(fall_ice.getAbsolutePath()));
        } else {
            image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.fall_ice));
        }
    }

    void initInAnimation() {
        // false, and the set has no duration, so each child keeps its own interpolator and
        // duration.
        inAnimationSet = new AnimationSet(false);


        // With zero shifts it drops from offset 10 to 130 at x 110; the linear interpolator keeps
        // the speed even, unlike the accelerating fall of the other two sleet classes.
        TranslateAnimation ta = new TranslateAnimation(
                Animation.ABSOLUTE, getShiftX() + 110,
                Animation.ABSOLUTE, getShiftX() + 110,
                Animation.ABSOLUTE, getShiftY() + 10,
                Animation.ABSOLUTE, getShiftY() + 130);
        ta.setInterpolator(new LinearInterpolator());
        inAnimationSet.addAnimation(ta);
        // A negative angle turns it 90 degrees counter-clockwise about its center.
        RotateAnimation rotate = new RotateAnimation(0f, -90f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        inAnimationSet.addAnimation(rotate);

        AlphaAnimation aa1 = new AlphaAnimation(0f, 1f);
        aa1.setDuration(frameToDuration(15));
        // The reverse repeat runs the fade 15 frames in, then 15 frames out.
        aa1.setRepeatCount(1);
        aa1.setRepeatMode(AlphaAnimation.REVERSE);
        aa1.setInterpolator(new AccelerateDecelerateInterpolator());
        inAnimationSet.addAnimation(aa1);

        // The translate and rotate take 30 frames; the fade keeps its own 15.
        ta.setDuration(frameToDuration(30));
        rotate.setDuration(frameToDuration(30));
    }

    private void initOutAnimation() {
    }
    private void initRestAnimation() {
    }
}
