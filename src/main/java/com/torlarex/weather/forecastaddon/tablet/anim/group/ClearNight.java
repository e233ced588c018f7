/*
 * Supplies the clear-night scene as a new one-element array holding a Moon whose setShiftX is
 * given 30.
 */
package com.torlarex.weather.forecastaddon.tablet.anim.group;

import com.torlarex.weather.forecastaddon.tablet.anim.ImageViewAndAnimationSets;
import com.torlarex.weather.forecastaddon.tablet.anim.Moon;

public class ClearNight {
	public static ImageViewAndAnimationSets[] getAnimSet() {
		return new ImageViewAndAnimationSets[] { new Moon().setShiftX(30) };
	}
}
