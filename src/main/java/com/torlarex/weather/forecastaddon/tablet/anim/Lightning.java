/*
 * Builds the lightning_02 image at (60, 40) plus the shift. It gets only an in set: a delayed
 * flicker of opacity. The out and rest sets stay null.
 */
package com.torlarex.weather.forecastaddon.tablet.anim;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.torlarex.weather.forecastaddon.tablet.R;

import java.io.File;

public class Lightning extends ImageViewAndAnimationSets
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
        60 + getShiftX(), 40 + getShiftY());
    image.setLayoutParams(lp);

    // a skin image overrides the bundled drawable
    File lightning_02 = new File(CURRENT_SKIN, "lightning_02.png");
    if (lightning_02.exists() && lightning_02.canRead())
      image.setImageDrawable(BitmapDrawable.createFromPath(lightning_02.getAbsolutePath()));
    else
      image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.lightning_02));
  }

  void initInAnimation()
  {
    inAnimationSet = new AnimationSet(false);
    {
      // Opacity rises from 0 to 0.85. repeatCount 3 in REVERSE mode gives four passes (up, down,
      // up, down), so the bolt ends transparent.
      AlphaAnimation aa1 = new AlphaAnimation(0f, 0.85f);
      {
        aa1.setDuration(frameToDuration(3));
        aa1.setRepeatCount(3);
        aa1.setRepeatMode(AlphaAnimation.REVERSE);
        aa1.setInterpolator(new AccelerateDecelerateInterpolator());
      }
      inAnimationSet.addAnimation(aa1);
    }
    // AnimationSet pushes this duration down to its children, so each pass lasts 5 frames (151
    // ms), about 604 ms of flicker in all.
    inAnimationSet.setDuration(frameToDuration(5));
    // The start offset applies to the set itself and delays the whole flicker by 20 frames, 606
    // ms.
    inAnimationSet.setStartOffset(frameToDuration(20));
  }

  private void initOutAnimation()
  {
  }

  private void initRestAnimation()
  {
  }
}
