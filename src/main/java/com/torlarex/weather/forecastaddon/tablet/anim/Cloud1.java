/*
 * Builds a cloud sprite: an absolutely placed ImageView plus in and out animation sets stored in
 * the inherited fields. init fills both sets, then creates the view and loads its picture from the
 * CURRENT_SKIN directory or the bundled resource. Across both sets the cloud moves left along one
 * row: it grows and fades in, then shrinks and fades out.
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

public class Cloud1 extends ImageViewAndAnimationSets {

    @Override
    public void init(Context ctx) {

        initInAnimation();
        initOutAnimation();
        initRestAnimation();
        image = new ImageView(ctx);
        ViewGroup.LayoutParams lp = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                AbsoluteLayout.LayoutParams.WRAP_CONTENT, getShiftX() + 40, getShiftY() + 55);
        image.setLayoutParams(lp);
        // A readable cloud_04.png in CURRENT_SKIN supplies the picture; a missing or unreadable
        // file falls back to R.drawable.cloud_04.
        File cloud_04 = new File(CURRENT_SKIN, "cloud_04.png");
        if (cloud_04.exists() && cloud_04.canRead()) {
            image.setImageDrawable(BitmapDrawable.createFromPath(cloud_04.getAbsolutePath()));
        } else {
            image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.cloud_04));
        }
    }

    private void initInAnimation() {
        // Passing true makes the set share one interpolator with its children, whereas Cloud2
        // passes false.
        inAnimationSet = new AnimationSet(true);
        // ABSOLUTE values are pixel offsets from the layout position; with zero shifts the cloud
        // slides from 100 to 60 and stays 25 below its row.
        TranslateAnimation ta = new TranslateAnimation(
                Animation.ABSOLUTE, getShiftX() + 100,
                Animation.ABSOLUTE, getShiftX() + 60,
                Animation.ABSOLUTE, getShiftY() + 25,
                Animation.ABSOLUTE, getShiftY() + 25);
        ta.setInterpolator(new LinearInterpolator());
        inAnimationSet.addAnimation(ta);

        // Scaling from 0.799 to full size about the view's center keeps the cloud centred as it
        // grows.
        ScaleAnimation sa = new ScaleAnimation(0.799f, 1f, 0.799f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setInterpolator(new DecelerateInterpolator());
        inAnimationSet.addAnimation(sa);

        AlphaAnimation aa = new AlphaAnimation(0f, 1f);
        inAnimationSet.addAnimation(aa);

        // A duration set on the set is pushed down to every child, so the slide, scale and fade
        // all last frameToDuration(30).
        inAnimationSet.setDuration(frameToDuration(30));

    }
    private void initOutAnimation() {
        outAnimationSet = new AnimationSet(true);
        // Starts at 60, where the in-animation ends, so the cloud leaves without a jump and
        // finishes at offset 0.
        TranslateAnimation ta = new TranslateAnimation(
                Animation.ABSOLUTE, getShiftX() + 60,
                Animation.ABSOLUTE, getShiftX() + 0,
                Animation.ABSOLUTE, getShiftY() + 25,
                Animation.ABSOLUTE, getShiftY() + 25);
        ta.setInterpolator(new LinearInterpolator());
        outAnimationSet.addAnimation(ta);
        ScaleAnimation sa = new ScaleAnimation(1f, 0.799f, 1f, 0.799f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setInterpolator(new AccelerateInterpolator());
        outAnimationSet.addAnimation(sa);

        AlphaAnimation aa = new AlphaAnimation(1f, 0f);
        aa.setInterpolator(new AccelerateInterpolator());
        outAnimationSet.addAnimation(aa);

        outAnimationSet.setDuration(frameToDuration(20));
    }
    private void initRestAnimation() {
    }
}
