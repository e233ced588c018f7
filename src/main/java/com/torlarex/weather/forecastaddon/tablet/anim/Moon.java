/*
 * Builds the moon image at (75, 30) plus the shift, with an in set and an out set that mirror each
 * other around its centre. Coming in, it grows from 80% to full size, turns from -25 degrees to
 * upright and fades in over 30 frames. Going out, it shrinks back, keeps turning to +25 degrees
 * and fades away over 20 frames. The rest set stays null.
 */
package com.torlarex.weather.forecastaddon.tablet.anim;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.torlarex.weather.forecastaddon.tablet.R;

import java.io.File;

public class Moon extends ImageViewAndAnimationSets
{
  @Override
  public void init(Context ctx)
  {
    initInAnimation();
    initOutAnimation();
    initRestAnimation();
    
    image = new ImageView(ctx);
    AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
        75 + getShiftX(), 30 + getShiftY());
    image.setLayoutParams(lp);

    // a skin image overrides the bundled drawable
    File moon = new File(CURRENT_SKIN, "moon.png");
    if (moon.exists() && moon.canRead())
      image.setImageDrawable(BitmapDrawable.createFromPath(moon.getAbsolutePath()));
    else
      image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.moon));
  }

  private void initInAnimation()
  {
    inAnimationSet = new AnimationSet(true);
    {
      // The pivot sits at 0.5 of the image's own width and height, so the moon grows about its
      // centre, not its top-left corner.
      ScaleAnimation sa = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
      {
        sa.setInterpolator(new LinearInterpolator());
      }
      inAnimationSet.addAnimation(sa);
    }
    {
      RotateAnimation ra = new RotateAnimation(-25.0f, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
      {
        ra.setInterpolator(new LinearInterpolator());
      }
      inAnimationSet.addAnimation(ra);
    }
    {
      AlphaAnimation aa1 = new AlphaAnimation(0f, 1f);
      {
        aa1.setInterpolator(new LinearInterpolator());
      }
      inAnimationSet.addAnimation(aa1);
    }
    // This duration is pushed down to all three children, so scale, turn and fade run together for
    // 30 frames, 909 ms.
    inAnimationSet.setDuration(frameToDuration(30));
  }

  private void initOutAnimation()
  {
    outAnimationSet = new AnimationSet(true);
    {
      ScaleAnimation sa = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
      {
        sa.setInterpolator(new LinearInterpolator());
      }
      outAnimationSet.addAnimation(sa);
    }
    {
      // Positive angles turn clockwise, so the moon keeps turning the same way it did on the way
      // in.
      RotateAnimation ra = new RotateAnimation(0.0f, 25.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
      {
        ra.setInterpolator(new LinearInterpolator());
      }
      outAnimationSet.addAnimation(ra);
    }
    {
      AlphaAnimation aa1 = new AlphaAnimation(1f, 0f);
      {
        aa1.setInterpolator(new LinearInterpolator());
      }
      outAnimationSet.addAnimation(aa1);
    }
    // All three parts run for 20 frames (606 ms). Because postInit sets fill after, the image
    // stays transparent once this set ends.
    outAnimationSet.setDuration(frameToDuration(20));
  }

  private void initRestAnimation()
  {
  }
}
