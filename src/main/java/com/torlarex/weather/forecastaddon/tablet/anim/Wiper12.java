/*
 * Shows rain streaks across the full parent width that fade in and out once after a delay. init()
 * builds only the in set and stretches the image to the view. It loads raindrop_streaks.png from
 * the skin directory or the bundled drawable. Its 60-frame start offset, 20-frame step and one
 * reversed repeat match the wiper sweep in Wiper11.
 */
package com.torlarex.weather.forecastaddon.tablet.anim;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.torlarex.weather.forecastaddon.tablet.R;

import java.io.File;

public class Wiper12 extends ImageViewAndAnimationSets {
    public void init(Context ctx) {
        initInAnimation();
        initOutAnimation();
        initRestAnimation();

        image = new ImageView(ctx);
        // FILL_PARENT makes the view as wide as its parent, placed at the parent's top-left
        // corner.
        AbsoluteLayout.LayoutParams l = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.FILL_PARENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 0);
        image.setLayoutParams(l);
        // FIT_XY scales the drawable independently in each axis to fill the view, so the image may
        // be stretched.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        File downloadedImg = new File(CURRENT_SKIN, "raindrop_streaks.png");
        if (downloadedImg.exists() && downloadedImg.canRead()) {

            image.setImageDrawable(BitmapDrawable.createFromPath(downloadedImg.getAbsolutePath()));
        } else {
            image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.raindrop_streaks));

        }

    }

    private void initInAnimation() {
        inAnimationSet = new AnimationSet(true);

        //ADD ALPHA
        AlphaAnimation am = new AlphaAnimation(0, 0.75f);
        am.setDuration(frameToDuration(20));
        // In REVERSE mode the single repeat fades back from 0.75 to 0 over another 20 frames,
        // giving a 40-frame cycle.
        am.setRepeatCount(1);
        am.setInterpolator(new LinearInterpolator());
        am.setRepeatMode(Animation.REVERSE);
        //============ offset start
        am.setStartOffset(frameToDuration(60));
        inAnimationSet.addAnimation(am);
    }

    private void initOutAnimation() {

    }

    private void initRestAnimation() {

    }
}
