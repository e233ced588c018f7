/*
 * Shows a flare image that spins and flashes once during entry. init() builds only the in set,
 * because the out and rest methods are empty. It then places the view at the base position 75, 15
 * offset by getShiftX() and getShiftY(), and loads flare.png from the skin directory or falls back
 * to the bundled drawable.
 */
package com.torlarex.weather.forecastaddon.tablet.anim;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.torlarex.weather.forecastaddon.tablet.R;

import java.io.File;

public class Sun11 extends ImageViewAndAnimationSets {
    public void init(Context ctx) {
        initInAnimation();
        initOutAnimation();
        initRestAnimation();
        image = new ImageView(ctx);
        // The inherited shift values are added to the base coordinates 75, 15 to set the final
        // pixel position.
        AbsoluteLayout.LayoutParams l = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 75 + getShiftX(), 15 + getShiftY());
        image.setLayoutParams(l);
        File downloadedImg = new File(CURRENT_SKIN, "flare.png");
        if (downloadedImg.exists() && downloadedImg.canRead()) {

            image.setImageDrawable(BitmapDrawable.createFromPath(downloadedImg.getAbsolutePath()));
        } else {
            image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.flare));

        }

    }

    private void initInAnimation() {
        // No duration is set on this set, so each child keeps its own duration. The set therefore
        // runs until its longest child ends.
        inAnimationSet = new AnimationSet(true);

        // add rotation
        RotateAnimation r = new RotateAnimation(0, 107, Animation.ABSOLUTE, 52, Animation.ABSOLUTE, 52);
        r.setInterpolator(new AccelerateDecelerateInterpolator());
        // The rotation runs 30 frames, while the fade cycle below takes 50.
        r.setDuration(frameToDuration(30));
        inAnimationSet.addAnimation(r);

        // add alpha
        AlphaAnimation am = new AlphaAnimation(0, 1);
        am.setDuration(frameToDuration(25));
        // With one repeat in REVERSE mode, the alpha rises from 0 to 1 over 25 frames and falls
        // back to 0 over another 25, so the flare flashes and disappears.
        am.setRepeatCount(1);
        am.setRepeatMode(Animation.REVERSE);
        am.setInterpolator(new AccelerateDecelerateInterpolator());
        inAnimationSet.addAnimation(am);

    }

    /**
     * The body is empty, so outAnimationSet is not assigned by this class.
     */
    private void initOutAnimation() {

    }

    private void initRestAnimation() {

    }
}
