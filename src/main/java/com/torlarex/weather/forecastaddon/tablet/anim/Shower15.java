/*
 * Builds one showers_01 image at (8, 62) plus the shift, with an in set and an out set that follow
 * one continuous path. Coming in, after a delay given to the constructor, it drifts mostly to the
 * right while fading in. Going out, it continues from the in slide's end down and to the right,
 * speeding up as it shrinks slightly and fades. The rest set stays null.
 */
package com.torlarex.weather.forecastaddon.tablet.anim;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.torlarex.weather.forecastaddon.tablet.R;

import java.io.File;

public class Shower15 extends ImageViewAndAnimationSets
{
  /**
   * Delay of the in set in milliseconds. For example, startFrame 20 gives 606 ms.
   */
  private long offset = 0;
  
  public Shower15(int startFrame)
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
        8 + getShiftX(), 62 + getShiftY());
    image.setLayoutParams(lp);

    // a skin image overrides the bundled drawable
    File showers_01 = new File(CURRENT_SKIN, "showers_01.png");
    if (showers_01.exists() && showers_01.canRead())
      image.setImageDrawable(BitmapDrawable.createFromPath(showers_01.getAbsolutePath()));
    else
      image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.showers_01));
  }

  private void initInAnimation()
  {
    inAnimationSet = new AnimationSet(true);
    {
      // Deltas are measured from the layout position. With no shift, the image is drawn from (66,
      // 104) to (86, 114) over 15 frames (454 ms), while the fade-in takes 10 frames (303 ms).
      TranslateAnimation ta = new TranslateAnimation(58 + getShiftX(), 78 + getShiftX(), 42 + getShiftY(), 52 + getShiftY());
      {
        ta.setInterpolator(new LinearInterpolator());
        ta.setDuration(frameToDuration(15));
      }
      inAnimationSet.addAnimation(ta);
    }
    {
      AlphaAnimation aa1 = new AlphaAnimation(0.0f, 1.0f);
      {
        aa1.setDuration(frameToDuration(10));
        aa1.setInterpolator(new DecelerateInterpolator());
      }
      inAnimationSet.addAnimation(aa1);
    }
    // The delay is set on the set, so the slide and the fade share one start.
    inAnimationSet.setStartOffset(offset);
  }

  private void initOutAnimation()
  {
    outAnimationSet = new AnimationSet(false);
    {
      // This starts at the in set's end deltas (78, 52), so there is no jump between the sets,
      // then drops a further 60 pixels while moving 30 to the right.
      TranslateAnimation ta = new TranslateAnimation(78 + getShiftX(), 108 + getShiftX(), 52 + getShiftY(), 112 + getShiftY());
      ta.setInterpolator(new AccelerateInterpolator());
      outAnimationSet.addAnimation(ta);
    }
    {
      // Without a pivot, the image shrinks toward its top-left corner.
      ScaleAnimation sa = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f);
      sa.setInterpolator(new AccelerateInterpolator());
      outAnimationSet.addAnimation(sa);
    }
    {
      AlphaAnimation aa1 = new AlphaAnimation(1f, 0f);
      {
        aa1.setInterpolator(new AccelerateInterpolator());
      }
      outAnimationSet.addAnimation(aa1);
    }
    // All three children run together for 20 frames, 606 ms, because the set pushes this duration
    // down to them.
    outAnimationSet.setDuration(frameToDuration(20));
  }

  private void initRestAnimation()
  {
  }
}
