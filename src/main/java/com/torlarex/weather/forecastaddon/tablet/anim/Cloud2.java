/*
 * Builds a second cloud sprite: an absolutely placed ImageView with in, out and rest animation
 * sets kept in the inherited fields, all built by init before the view is created. The picture
 * comes from cloud_01.png in the CURRENT_SKIN directory when readable, else from the bundled
 * resource. This cloud moves right: in, it slides from offset 30 to 40 while growing and fading
 * in; out, it goes on to 100 while shrinking and fading; rest moves it back from 40 to 0.
 */
package com.torlarex.weather.forecastaddon.tablet.anim;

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

import java.io.File;

public class Cloud2 extends ImageViewAndAnimationSets {

    @Override
    public void init(Context ctx) {

        initInAnimation();
        initOutAnimation();
        initRestAnimation();
        image = new ImageView(ctx);
        ViewGroup.LayoutParams lp = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                AbsoluteLayout.LayoutParams.WRAP_CONTENT, getShiftX() - 30, getShiftY() + 55);
        image.setLayoutParams(lp);
        File cloud_01 = new File(CURRENT_SKIN, "cloud_01.png");
        if (cloud_01.exists() && cloud_01.canRead()) {
            image.setImageDrawable(BitmapDrawable.createFromPath(cloud_01.getAbsolutePath()));
        } else {
            image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_01));
        }
    }

    private void initInAnimation() {
        // false lets each child keep its own interpolator, so the slide stays linear while the
        // scale decelerates.
        inAnimationSet = new AnimationSet(false);
        TranslateAnimation ta = new TranslateAnimation(
                Animation.ABSOLUTE, getShiftX() + 30,
                Animation.ABSOLUTE, getShiftX() + 40,
                Animation.ABSOLUTE, getShiftY() + 25,
                Animation.ABSOLUTE, getShiftY() + 25);
        ta.setInterpolator(new LinearInterpolator());
        inAnimationSet.addAnimation(ta);
        // Without pivot arguments the scale pivots on the view's top-left corner, unlike Cloud1,
        // which scales about its center.
        ScaleAnimation sa = new ScaleAnimation(0.799f, 1f, 0.799f, 1f);
        sa.setInterpolator(new DecelerateInterpolator());
        inAnimationSet.addAnimation(sa);

        AlphaAnimation aa = new AlphaAnimation(0f, 1f);
        inAnimationSet.addAnimation(aa);

        // The set's duration is pushed down to each child, giving all three frameToDuration(30).
        inAnimationSet.setDuration(frameToDuration(30));

    }
    private void initOutAnimation() {
        outAnimationSet = new AnimationSet(false);
        // Starts at 40, where the in-animation stops, so the hand-off has no jump.
        TranslateAnimation ta = new TranslateAnimation(
                Animation.ABSOLUTE, getShiftX() + 40,
                Animation.ABSOLUTE, getShiftX() + 100,
                Animation.ABSOLUTE, getShiftY() + 25,
                Animation.ABSOLUTE, getShiftY() + 25);
        ta.setInterpolator(new LinearInterpolator());
        outAnimationSet.addAnimation(ta);
        ScaleAnimation sa = new ScaleAnimation(1f, 0.799f, 1f, 0.799f);
        sa.setInterpolator(new AccelerateInterpolator());
        outAnimationSet.addAnimation(sa);

        AlphaAnimation aa = new AlphaAnimation(1f, 0f);
        aa.setInterpolator(new AccelerateInterpolator());
        outAnimationSet.addAnimation(aa);

        outAnimationSet.setDuration(frameToDuration(20));
    }
    private void initRestAnimation() {
        restAnimationSet = new AnimationSet(false);
        TranslateAnimation ta = new TranslateAnimation(
                Animation.ABSOLUTE, getShiftX() + 40,
                Animation.ABSOLUTE, getShiftX() + 0,
                Animation.ABSOLUTE, getShiftY() + 25,
                Animation.ABSOLUTE, getShiftY() + 25);
        restAnimationSet.addAnimation(ta);

        // Unlike the other sets, this duration is a raw 10 milliseconds rather than a frame count,
        // so the move back to offset 0 is almost instant.
        restAnimationSet.setDuration(10);
    }
}
