/*
 * Defines fourteen fixed rain drops as shared static instances and gathers them in RRS, so callers
 * can init and play them as a group. Each StaticRain places a raindrop drawable at fixed
 * coordinates and builds only an in set. In that set the drop shows up at its start frame, then
 * slides down and fades slightly until frame 60. Because the instances are static, every user
 * shares the same objects, and each init call replaces their view and set.
 */
package com.torlarex.weather.forecastaddon.tablet.anim;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.torlarex.weather.forecastaddon.tablet.R;

import java.io.File;

public class RainDrops
{
  /**
   * Arguments are x, y, start frame, end frame, drawable id and skin file name. RR1, for example,
   * appears after 8 frames, 242 ms.
   */
  public static ImageViewAndAnimationSets   RR1 = new StaticRain(207, 86, 8, 60, R.drawable.raindrop_01, "raindrop_01");
  public static ImageViewAndAnimationSets   RR2 = new StaticRain(160, 277, 4, 60, R.drawable.raindrop_01, "raindrop_01");
  public static ImageViewAndAnimationSets   RR3 = new StaticRain(145, 55, 2, 60, R.drawable.raindrop_02, "raindrop_02");
  public static ImageViewAndAnimationSets   RR4 = new StaticRain(42, 84, 6, 60, R.drawable.raindrop_03, "raindrop_03");
  public static ImageViewAndAnimationSets   RR5 = new StaticRain(37, 250, 14, 60, R.drawable.raindrop_05, "raindrop_05");
  public static ImageViewAndAnimationSets   RR6 = new StaticRain(5, 20, 18, 60, R.drawable.raindrop_01, "raindrop_01");
  public static ImageViewAndAnimationSets   RR7 = new StaticRain(97, 100, 20, 60, R.drawable.raindrop_02, "raindrop_02");
  public static ImageViewAndAnimationSets   RR8 = new StaticRain(179, 50, 24, 60, R.drawable.raindrop_03, "raindrop_03");
  public static ImageViewAndAnimationSets   RR9 = new StaticRain(112, 170, 24, 60, R.drawable.raindrop_05, "raindrop_05");
  public static ImageViewAndAnimationSets  RR10 = new StaticRain(118, 44, 14, 60, R.drawable.raindrop_01, "raindrop_01");
  public static ImageViewAndAnimationSets  RR11 = new StaticRain(71, 60, 18, 60, R.drawable.raindrop_02, "raindrop_02");
  public static ImageViewAndAnimationSets  RR12 = new StaticRain(66, 200, 36, 60, R.drawable.raindrop_05, "raindrop_05");
  public static ImageViewAndAnimationSets  RR13 = new StaticRain(12, 78, 38, 60, R.drawable.raindrop_02, "raindrop_02");
  public static ImageViewAndAnimationSets  RR14 = new StaticRain(58, 139, 10, 60, R.drawable.raindrop_04, "raindrop_04");
  
  /**
   * Holds all fourteen drops, from RR1 to RR14, so a caller can loop over them.
   */
  public static ImageViewAndAnimationSets[] RRS = {
    RR1,  RR2,  RR3,  RR4,  RR5,  RR6,  RR7,
    RR8,  RR9,  RR10, RR11, RR12, RR13, RR14
  };
  
  
  
  private static class StaticRain extends ImageViewAndAnimationSets
  {
    /**
     * x and y are the absolute layout position, and startFrame sets when the drop appears.
     */
    int x, y, startFrame, endFrame, resId;
    String name;

    public StaticRain(int x, int y, int startFrame, int endFrame, int resId, String name)
    {
      this.x = x;
      this.y = y;
      this.startFrame = startFrame;
      this.endFrame = endFrame;
      this.resId = resId;
      this.name = name;
    }
    
    @Override
    public void init(Context ctx)
    {
      // No shift is applied here: a drop's position comes only from x and y.
      initInAnimation();
      
      image = new ImageView(ctx);
      AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, x, y);
      image.setLayoutParams(lp);

      // a skin image overrides the bundled drawable
      File drop = new File(CURRENT_SKIN, name + ".png");
      if (drop.exists() && drop.canRead())
        image.setImageDrawable(BitmapDrawable.createFromPath(drop.getAbsolutePath()));
      else
        image.setImageDrawable(ctx.getResources().getDrawable(resId));
    }

    private void initInAnimation()
    {
      inAnimationSet = new AnimationSet(true);
      {
        // The horizontal value is x pixels at both ends, so the drop moves only vertically, from 1
        // to 1.2 times its own height below its laid-out top.
        TranslateAnimation ta = new TranslateAnimation(
            Animation.ABSOLUTE, x, Animation.ABSOLUTE, x,
            Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1.2f);
        ta.setStartOffset(frameToDuration(startFrame));
        // Offset plus duration always reach frame 60. For start frame 24, the drop waits 727 ms
        // and then moves for 36 frames, 1090 ms.
        ta.setDuration(frameToDuration(60 - startFrame));
        {
          // the drop stays invisible until its start frame, then shows at once
          AlphaAnimation inv = new AlphaAnimation(0f, 1f);
          inv.setStartOffset(frameToDuration(startFrame));
          // One millisecond makes the switch to full opacity effectively instant.
          inv.setDuration(1);
          inAnimationSet.addAnimation(inv);
          
          // Over the same span as the slide, opacity eases from full down to 0.79.
          AlphaAnimation vis = new AlphaAnimation(1f, 0.79f);
          vis.setStartOffset(frameToDuration(startFrame));
          vis.setDuration(frameToDuration(60 - startFrame));
          inAnimationSet.addAnimation(ta);
          inAnimationSet.addAnimation(vis);
          inAnimationSet.addAnimation(inv);
          
          // Each drop's set spans 60 frames, 1818 ms, with each child keeping its own timing.
        }
      }
    }
  }
}
