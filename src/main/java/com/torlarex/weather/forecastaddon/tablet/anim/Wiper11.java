/*
 * Sweeps a rain-wiper image back and forth once after a delay. init() builds only the in set and
 * places the view at 127, -40, partly above the parent's top edge. It loads rain_wiper.png from
 * the skin directory or the bundled drawable. The out and rest methods are empty.
 */
package com.torlarex.weather.forecastaddon.tablet.anim;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.torlarex.weather.forecastaddon.tablet.R;

import java.io.File;

public class Wiper11 extends ImageViewAndAnimationSets {
    public void init(Context ctx) {
        initInAnimation();
        initOutAnimation();
        initRestAnimation();
        image = new ImageView(ctx);
        // The y of -40 starts the image 40 pixels above the top of the parent AbsoluteLayout.
        AbsoluteLayout.LayoutParams l = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 127, -40);
        image.setLayoutParams(l);
        File downloadedImg = new File(CURRENT_SKIN, "rain_wiper.png");
        if (downloadedImg.exists() && downloadedImg.canRead()) {

            image.setImageDrawable(BitmapDrawable.createFromPath(downloadedImg.getAbsolutePath()));
        } else {
            image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.rain_wiper));

        }

    }

    private void initInAnimation() {
        inAnimationSet = new AnimationSet(true);

        // add rotation
        RotateAnimation r = new RotateAnimation(-100, 100, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        r.setDuration(frameToDuration(20));
        r.setInterpolator(new LinearInterpolator());
        // One repeat in REVERSE mode sweeps across in 20 frames and back in 20 more, 40 frames in
        // all.
        r.setRepeatCount(1);
        r.setRepeatMode(Animation.REVERSE);
        //============ offset start
        r.setStartOffset(frameToDuration(60));
        inAnimationSet.addAnimation(r);
    }

    private void initOutAnimation() {

    }

    private void initRestAnimation() {

    }
}
