/*
 * Stand-in for the ad service's banner view (com.google.ads). The real service can't be had here;
 * this plain stand-in is a view a layout can hold, showing "Ad" once an ad is asked for.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the fixed text "Ad"; the SDK's AdView.loadAd fetches and displays a real ad.
	 */
	public void loadAd(AdRequest request) {
		setText("Ad");
	}
}
