/*
 * Shows a falling snowflake that reuses FallingSleet3's in-animation: a constant-speed drop down a
 * fixed column with a 90-degree counter-clockwise turn and a fade in and out. init builds only
 * that set, places the view at the parent's offset and loads fall_snowflake.png from the
 * CURRENT_SKIN directory, or the bundled drawable when the file is missing or unreadable.
 */
package com.torlarex.weather.forecastaddon.tablet.anim;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.torlarex.weather.forecastaddon.tablet.R;

import java.io.File;

public class FallingSnowFlake3 extends FallingSleet3 {

    @Override
    public void init(Context ctx) {
        initInAnimation();
        image = new ImageView(ctx);
        ViewGroup.LayoutParams lp = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                AbsoluteLayout.LayoutParams.WRAP_CONTENT, getShiftX() + 60, getShiftY() + 30);
        image.setLayoutParams(lp);
        File fall_snowflake = new File(CURRENT_SKIN, "fall_snowflake.png");
        if (fall_snowflake.exists() && fall_snowflake.canRead()) {
            image.setImageDrawable(BitmapDrawable.createFromPath(fall_snowflake.getAbsolutePath()));
        } else {
            image.setImageDrawable(ctx.getResources().getDrawable(R.drawable.fall_snowflake));
        }
    }
}
