/*
 * Builds a falling sleet particle: an absolutely placed ImageView and one in-animation that drops
 * it down a fixed column while it turns, stays at half size and fades in then out. init builds the
 * set, then the view, and loads snow_sleet.png from the CURRENT_SKIN directory or the bundled
 * resource. initInAnimation is package-visible so FallingIce1 and FallingSnowFlake1 reuse this
 * motion with their own pictures.
 */
package com.torlarex.weather.forecastaddon.tablet.anim;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.torlarex.weather.forecastaddon.tablet.R;

import java.io.File;

public class FallingSleet1 extends ImageViewAndAnimationSets {

    @Override
    public void init(Context ctx) {
        initInAnimation();
        initOutAnimation();
        initRestAnimation();
        image = new ImageView(ctx);
        ViewGroup.LayoutParams lp = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                AbsoluteLayout.LayoutParams.WRAP_CONTENT, getShiftX() + 50, getShiftY() + 40);
        image.setLayoutParams(lp);
        File snow_sleet = new File(CURRENT_SKIN, "snow_sleet.png");
        if (snow_sleet.exists() && snow_sleet.canRead()) {
            image.setImageDrawable(BitmapDrawable.createFromPath(snow_sleet.getAbsolutePath()));
        } else {
            image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.snow_sleet));
        }
    }

    void initInAnimation() {
        // false, and no duration on the set, so each child runs with the duration and interpolator
        // given to it.
        inAnimationSet = new AnimationSet(false);

        RotateAnimation rotate = new RotateAnimation(0f, 45f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(frameToDuration(30));

        inAnimationSet.addAnimation(rotate);
        // Start and end are both 0.5, so the particle stays at half size for the whole fall,
        // scaled from its top-left corner.
        ScaleAnimation sa = new ScaleAnimation(0.5f, 0.5f, 0.5f, 0.5f
        );
        sa.setDuration(frameToDuration(30));
        inAnimationSet.addAnimation(sa);
        // With zero shifts the particle falls from offset 20 to 130 at a fixed x of 100, speeding
        // up as it goes.
        TranslateAnimation ta = new TranslateAnimation(
                Animation.ABSOLUTE, getShiftX() + 100,
                Animation.ABSOLUTE, getShiftX() + 100,
                Animation.ABSOLUTE, getShiftY() + 20,
                Animation.ABSOLUTE, getShiftY() + 130);
        ta.setInterpolator(new AccelerateInterpolator());
        ta.setDuration(frameToDuration(30));
        inAnimationSet.addAnimation(ta);

        AlphaAnimation aa1 = new AlphaAnimation(0f, 1f);
        aa1.setDuration(frameToDuration(15));
        // One reverse repeat plays the fade twice, 15 frames in and 15 out, so it spans the same
        // 30 frames as the fall.
        aa1.setRepeatCount(1);
        aa1.setRepeatMode(AlphaAnimation.REVERSE);
        aa1.setInterpolator(new AccelerateDecelerateInterpolator());
        inAnimationSet.addAnimation(aa1);
    }

    private void initOutAnimation() {
    }
    private void initRestAnimation() {
    }
}
