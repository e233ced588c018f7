/*
 * Exposes one static array of shower and wiper animation sets, created once when the class loads
 * and shared by every reader.
 */
package com.torlarex.weather.forecastaddon.tablet.anim.group;

import com.torlarex.weather.forecastaddon.tablet.anim.ImageViewAndAnimationSets;
import com.torlarex.weather.forecastaddon.tablet.anim.Shower11;
import com.torlarex.weather.forecastaddon.tablet.anim.Shower14;
import com.torlarex.weather.forecastaddon.tablet.anim.Shower15;
import com.torlarex.weather.forecastaddon.tablet.anim.Wiper11;
import com.torlarex.weather.forecastaddon.tablet.anim.Wiper12;

/**
 * Shower11 appears three times with arguments 15, 8 and 0, giving three separate instances.
 */
public class Shower {
	
	// all animation for this group
	public static ImageViewAndAnimationSets[] ANIM_SET = {
			new Shower11(15),
			new Shower11(8),
			new Shower11(0),
			new Shower14(0),
			new Shower15(0),
			new Wiper11(),
			new Wiper12()
	};
}
