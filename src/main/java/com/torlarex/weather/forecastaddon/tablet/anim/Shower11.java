/*
 * Builds one showers_02 image at (5, 60) plus the shift. Its in set slides the image down and to
 * the right while it fades in and out, after a delay given as a start frame to the constructor.
 * The out and rest sets stay null.
 */
package com.torlarex.weather.forecastaddon.tablet.anim;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.torlarex.weather.forecastaddon.tablet.R;

import java.io.File;

public class Shower11 extends ImageViewAndAnimationSets
{
  /**
   * Delay of the in set in milliseconds. For example, startFrame 10 gives 303 ms.
   */
  private long offset = 0;
  
  public Shower11(int startFrame)
  {
    this.offset = frameToDuration(startFrame);
  }
  
  @Override
  public void init(Context ctx)
  {
    initInAnimation();
    initOutAnimation();
    initRestAnimation();
    
    image = new ImageView(ctx);
    AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
        5 + getShiftX(), 60 + getShiftY());
    image.setLayoutParams(lp);

    // a skin image overrides the bundled drawable
    File showers_02 = new File(CURRENT_SKIN, "showers_02.png");
    if (showers_02.exists() && showers_02.canRead())
      image.setImageDrawable(BitmapDrawable.createFromPath(showers_02.getAbsolutePath()));
    else
      image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.showers_02));
  }

  private void initInAnimation()
  {
    // false keeps each child's own interpolator. With no duration set on the set, each child also
    // keeps its own length.
    inAnimationSet = new AnimationSet(false);
    {
      // Deltas are measured from the laid-out position. With no shift, the image is drawn moving
      // from (60, 100) to (80, 130) over 15 frames, 454 ms.
      TranslateAnimation ta = new TranslateAnimation(55 + getShiftX(), 75 + getShiftX(), 40 + getShiftY(), 70 + getShiftY());
      {
        ta.setInterpolator(new LinearInterpolator());
        ta.setDuration(frameToDuration(15));
      }
      inAnimationSet.addAnimation(ta);
    }
    {
      AlphaAnimation aa1 = new AlphaAnimation(0.0f, 1.0f);
      {
        aa1.setDuration(frameToDuration(8));
        // One reverse repeat fades the image in over 8 frames (242 ms) and then back out. It ends
        // transparent at 484 ms, just after the 454 ms slide.
        aa1.setRepeatCount(1);
        aa1.setRepeatMode(AlphaAnimation.REVERSE);
        aa1.setInterpolator(new DecelerateInterpolator());
      }
      inAnimationSet.addAnimation(aa1);
    }
    // The offset is on the set, so it delays the slide and the fade together.
    inAnimationSet.setStartOffset(offset);
  }

  private void initOutAnimation()
  {
  }

  private void initRestAnimation()
  {
  }
}
