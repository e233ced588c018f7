package com.torlarex.weather.forecastaddon.tablet.anim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

/**
 * An interpolator where the change starts backward, then flings forward and
 * overshoots the last value, then comes back.
 *
 */
public class AnticipateOvershootInterpolator implements Interpolator {
    private float mTension;

    public AnticipateOvershootInterpolator() {
        // Default tension 2.0 is scaled by 1.5, giving 3.0.
        mTension = 2.0f * 1.5f;
    }

    /**
     * @param tension Amount of anticipation/overshoot. When tension equals 0.0f,
     * there is no anticipation/overshoot and the interpolator becomes a simple
     * acceleration/deceleration interpolator.
     */
    public AnticipateOvershootInterpolator(float tension) {
        // Scaled by the same 1.5 as the default, so passing 2.0f here matches the no-argument
        // form.
        mTension = tension * 1.5f;
    }

    /**
     * The two factors multiply. For example, 2.0f and 1.5f give 3.0, the default.
     */
    public AnticipateOvershootInterpolator(float tension, float extraTension) {
        mTension = tension * extraTension;
    }

    public AnticipateOvershootInterpolator(Context context, AttributeSet attrs) {
    }

    private static float a(float t, float s) {
        return t * t * ((s + 1) * t - s);
    }

    private static float o(float t, float s) {
        return t * t * ((s + 1) * t + s);
    }

    /**
     * Each half is squeezed into half the time and half the range. Both halves give 0.5 at t =
     * 0.5, so the curve is continuous and runs from 0 at t = 0 to 1 at t = 1.
     */
    public float getInterpolation(float t) {
        // a(t, s) = t * t * ((s + 1) * t - s)
        // o(t, s) = t * t * ((s + 1) * t + s)
        // f(t) = 0.5 * a(t * 2, s) if t < 0.5
        // f(t) = 0.5 * (o(t * 2 - 2, s) + 2) if t >= 0.5
        return (t < 0.5f) ? (a(t * 2.0f, mTension) * 0.5f) : (o(t * 2.0f - 2.0f, mTension) + 2.0f) * 0.5f;
    }
}
