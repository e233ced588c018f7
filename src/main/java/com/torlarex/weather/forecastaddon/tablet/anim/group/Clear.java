/*
 * Supplies the clear-day scene as a new three-element array of new Sun11, Sun12 and Sun13 layers;
 * init(Context) is not called here.
 */
package com.torlarex.weather.forecastaddon.tablet.anim.group;

import com.torlarex.weather.forecastaddon.tablet.anim.ImageViewAndAnimationSets;
import com.torlarex.weather.forecastaddon.tablet.anim.Sun11;
import com.torlarex.weather.forecastaddon.tablet.anim.Sun12;
import com.torlarex.weather.forecastaddon.tablet.anim.Sun13;

public class Clear {
	public static ImageViewAndAnimationSets[] getAnimSet() {
		return new ImageViewAndAnimationSets[] {
				new Sun11(), 
				new Sun12(), 
				new Sun13() };
	}
}
