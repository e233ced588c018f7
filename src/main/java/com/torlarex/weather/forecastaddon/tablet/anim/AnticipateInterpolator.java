package com.torlarex.weather.forecastaddon.tablet.anim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

/**
 * An interpolator where the change starts backward then flings forward.
 *
 */
public class AnticipateInterpolator implements Interpolator {
    /**
     * Default tension. The no-argument and Context constructors both leave it at 2.0f.
     */
    private float mTension = 2.0f;

    public AnticipateInterpolator() {
        mTension = 2.0f;
    }

    /**
     * @param tension Amount of anticipation. When tension equals 0.0f, there is
     * no anticipation and the interpolator becomes a simple acceleration
     * interpolator.
     */
    public AnticipateInterpolator(float tension) {
        mTension = tension;
    }

    public AnticipateInterpolator(Context context, AttributeSet attrs) {
    }

    /**
     * With tension 2, t = 0.5 gives 0.25 * (1.5 - 2) = -0.125, which is the backward dip. t = 0
     * gives 0 and t = 1 gives 1.
     */
    public float getInterpolation(float t) {
        // a(t) = t * t * ((tension + 1) * t - tension)
        return t * t * ((mTension + 1) * t - mTension);
    }
}
