package com.torlarex.weather.forecastaddon.tablet.anim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class OvershootInterpolator implements Interpolator
{
  private float mTension = 3F;

  public OvershootInterpolator()
  {
    mTension = 3F;
  }

  public OvershootInterpolator(float tension)
  {
    mTension = tension;
  }

  public OvershootInterpolator(Context context, AttributeSet attrs)
  {
  }

  /**
   * With t shifted down by 1 this returns t²((T+1)t + T) + 1, so 0 maps to 0 and 1 maps to 1,
   * passing above 1 in between.
   */
  @Override
  public float getInterpolation(float t)
  {
    t -= 1F;
    return t * t * ((mTension + 1F) * t + mTension) + 1F;
  }
}
