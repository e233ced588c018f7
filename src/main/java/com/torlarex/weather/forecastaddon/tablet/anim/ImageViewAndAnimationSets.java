/*
 * Base for the animated weather pieces: a subclass's init creates the ImageView with absolute
 * layout params and fills up to three animation sets (in, out and rest), which callers read
 * through the getters. Offsets given to setShiftX and setShiftY before init move each piece, and
 * postInit then makes every built set fill before and after.
 */
package com.torlarex.weather.forecastaddon.tablet.anim;

import android.content.Context;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import java.io.File;

public abstract class ImageViewAndAnimationSets
{
  /**
   * Frames per second, used to turn frame counts into milliseconds.
   */
  private final static int FRAME_RATE = 33;
  /**
   * Skin folder: a PNG found here and readable replaces the bundled drawable of the same name.
   */
  public static final File CURRENT_SKIN = new File("/sdcard/prettyweather-googlecode-com/addon/currentskin");
  
  public ImageView image;
  public AnimationSet inAnimationSet;
  public AnimationSet outAnimationSet;
  public AnimationSet restAnimationSet;
  /** 示例：shiftX 50 表示 初始位置 50,50 --> 实际位置 100,50 */
  int shiftX = 0;
  int shiftY = 0;

  
  /**
   * The result is cut to whole milliseconds. For example, 30 frames gives 30/33*1000 = 909.09, so
   * 909 ms.
   */
  public static long frameToDuration(int frame)
  {
    return (long) (((double) frame / FRAME_RATE) * 1000.0);
  }
  
  public abstract void init(Context context);
  
  public ImageViewAndAnimationSets setShiftX(int shiftX)
  {
    this.shiftX = shiftX;
    return this;
  }
  
  public ImageViewAndAnimationSets setShiftY(int shiftY)
  {
    this.shiftY = shiftY;
    return this;
  }
  
  public int getShiftX()
  {
    return shiftX;
  }
  
  public int getShiftY()
  {
    return shiftY;
  }
  
  /**
   * This has an effect only once init has built the sets. Sets left null, such as the empty out
   * and rest sets of several subclasses, are skipped.
   */
  public void postInit()
  {
    if (inAnimationSet != null)
    {
      inAnimationSet.setFillBefore(true);
      inAnimationSet.setFillAfter(true);
    }
    if (restAnimationSet != null)
    {
      restAnimationSet.setFillBefore(true);
      restAnimationSet.setFillAfter(true);
    }
    if (outAnimationSet != null)
    {
      outAnimationSet.setFillBefore(true);
      outAnimationSet.setFillAfter(true);
    }
  }

  public ImageView getImage()
  {
    return image;
  }

  public AnimationSet getInAnimationSet()
  {
    return inAnimationSet;
  }

  public AnimationSet getOutAnimationSet()
  {
    return outAnimationSet;
  }

  public AnimationSet getRestAnimationSet()
  {
    return restAnimationSet;
  }
}
