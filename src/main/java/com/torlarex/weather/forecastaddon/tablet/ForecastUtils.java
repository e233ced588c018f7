/*
 * Sorts a forecast icon URL into a weather category and maps that category to an animation set, a
 * cloud count, rain and snow flags, or a scaled icon bitmap. Each classifier takes the last path
 * segment of the URL with ".png" removed. It tests the shared case-insensitive patterns against
 * that stem as substrings, so one stem can match several patterns and the test order decides the
 * result. Icon bitmaps come from a skin file under ImageViewAndAnimationSets.CURRENT_SKIN when
 * that file exists and is readable, and otherwise from the bundled drawable. The time helpers give
 * callers a daytime flag and a local-midnight timestamp.
 */
package com.torlarex.weather.forecastaddon.tablet;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.text.format.Time;

import com.torlarex.weather.forecastaddon.tablet.anim.ImageViewAndAnimationSets;
import com.torlarex.weather.forecastaddon.tablet.anim.group.BigClouds;
import com.torlarex.weather.forecastaddon.tablet.anim.group.BigCloudsNight;
import com.torlarex.weather.forecastaddon.tablet.anim.group.Clear;
import com.torlarex.weather.forecastaddon.tablet.anim.group.ClearNight;
import com.torlarex.weather.forecastaddon.tablet.anim.group.FewClouds;
import com.torlarex.weather.forecastaddon.tablet.anim.group.FewCloudsNight;
import com.torlarex.weather.forecastaddon.tablet.anim.group.Fog;
import com.torlarex.weather.forecastaddon.tablet.anim.group.Icy;
import com.torlarex.weather.forecastaddon.tablet.anim.group.IcyNight;
import com.torlarex.weather.forecastaddon.tablet.anim.group.NA;
import com.torlarex.weather.forecastaddon.tablet.anim.group.Showers;
import com.torlarex.weather.forecastaddon.tablet.anim.group.ShowersNight;
import com.torlarex.weather.forecastaddon.tablet.anim.group.ShowersScattered;
import com.torlarex.weather.forecastaddon.tablet.anim.group.ShowersScatteredNight;
import com.torlarex.weather.forecastaddon.tablet.anim.group.Snow;
import com.torlarex.weather.forecastaddon.tablet.anim.group.SnowNight;
import com.torlarex.weather.forecastaddon.tablet.anim.group.Storm;
import com.torlarex.weather.forecastaddon.tablet.anim.group.StormNight;

import java.io.File;
import java.util.regex.Pattern;

public class ForecastUtils {
    /**
     * Both bounds are inclusive hours of the local clock, so daytime runs from 07:00 through
     * 20:59.
     */
    private static final int DAYTIME_BEGIN_HOUR = 7;
    private static final int DAYTIME_END_HOUR = 20;

    /**
     * Every pattern is used with find(), so it matches anywhere in the stem. For example, "cloudy"
     * also matches "partlycloudy", and "smoke" appears in both this pattern and the haze one. The
     * classifiers settle these overlaps by testing alert before haze and few clouds before big
     * clouds.
     */
    private static final Pattern sIconAlert = Pattern.compile("alert|advisory|warning|watch|dust|smoke", Pattern.CASE_INSENSITIVE);
    private static final Pattern sIconStorm = Pattern.compile("thunderstorm|storm|chance_of_storm|scatteredthunderstorms", Pattern.CASE_INSENSITIVE);
    private static final Pattern sIconSnow = Pattern.compile("snowflurries|chance_of_snow|snow|frost|flurries|sleet", Pattern.CASE_INSENSITIVE);
    private static final Pattern sIconIcy = Pattern.compile("icy|rainsnow", Pattern.CASE_INSENSITIVE);
    /**
     * Matches any stem that contains "rain", including "chance_of_rain" and "rainsnow", so it
     * overlaps the scatter and icy patterns.
     */
    private static final Pattern sIconShower = Pattern.compile("rain", Pattern.CASE_INSENSITIVE);
    private static final Pattern sIconScatter = Pattern.compile("chance_of_rain|mist|drizzle|scatteredshowers", Pattern.CASE_INSENSITIVE);
    private static final Pattern sIconClear = Pattern.compile("sunny|clear|mostly_sunny", Pattern.CASE_INSENSITIVE);
    private static final Pattern sIconFewClouds = Pattern.compile("partlycloudy|windy|partly_cloudy", Pattern.CASE_INSENSITIVE);
    private static final Pattern sIconBigClouds = Pattern.compile("mostlycloudy|overcast|cloudy|mostly_cloudy", Pattern.CASE_INSENSITIVE);
    private static final Pattern sIconHazeAlert = Pattern.compile("haze|fog|smoke", Pattern.CASE_INSENSITIVE);

    /**
     * Reads the named file from the "skin" folder under the app's private files directory.
     * BitmapFactory.decodeFile returns null when the file is missing or can't be decoded, so
     * callers must handle null.
     */
    public static Bitmap getClockImage(Context context, String name) {
        return BitmapFactory.decodeFile(new File(
                new File(context.getFilesDir(), "skin"), name).getAbsolutePath());
    }

    /**
     * Returns true for scattered, shower or storm conditions, and false for null or empty input.
     * For "icons/mist.png" the stem is "mist", which the scatter pattern matches, so the result is
     * true.
     */
    public static boolean isRain(String icon_url) {
        boolean result;
        if (TextUtils.isEmpty(icon_url)) {
            result = false;
        } else {
            String[] conditionsSplit = icon_url.split("/");
            // The replace call strips every ".png" in the segment, not only a trailing one. Any
            // query string or other extension stays in the stem and takes part in the matching.
            String conditions = conditionsSplit[conditionsSplit.length - 1].replace(".png", "");
            result = sIconScatter.matcher(conditions).find() ||
                    sIconShower.matcher(conditions).find() ||
                    sIconStorm.matcher(conditions).find();
        }
        return result;
    }

    /**
     * True when the stem contains a snow-type word. "rainsnow" counts as snow here because find()
     * matches its "snow" part.
     */
    public static boolean isSnow(String icon_url) {
        boolean result;
        if (TextUtils.isEmpty(icon_url)) {
            result = false;
        } else {
            String[] conditionsSplit = icon_url.split("/");
            String conditions = conditionsSplit[conditionsSplit.length - 1].replace(".png", "");
            result = sIconSnow.matcher(conditions).find();
        }
        return result;
    }

    /**
     * The first matching pattern, in a fixed order, picks the count: alert 4, haze 2, few clouds
     * 3, big clouds 4, icy 2, storm 4. Snow, scatter, shower, clear, no match and empty input all
     * give 0. For "partly_cloudy" the few-clouds test runs before big clouds, so the result is 3.
     * "smoke" matches alert first and gives 4, not the haze value.
     */
    public static int getNumClouds(String icon_url) {
        int numClouds;
        if (TextUtils.isEmpty(icon_url)) {
            numClouds = 0;
        } else {
            String[] conditionsSplit = icon_url.split("/");
            String conditions = conditionsSplit[conditionsSplit.length - 1].replace(".png", "");
            numClouds = sIconAlert.matcher(conditions).find() ? 4 :
                    sIconHazeAlert.matcher(conditions).find() ? 2 :
                            sIconFewClouds.matcher(conditions).find() ? 3 :
                                    sIconBigClouds.matcher(conditions).find() ? 4 :
                                            sIconIcy.matcher(conditions).find() ? 2 :
                                                    sIconStorm.matcher(conditions).find() ? 4 :
                                                            sIconSnow.matcher(conditions).find() ? 0 :
                                                                    sIconScatter.matcher(conditions).find() ? 0 :
                                                                            sIconShower.matcher(conditions).find() ? 0 :
                                                                                    sIconClear.matcher(conditions).find() ? 0 : 0;
        }
        return numClouds;
    }

    /**
     * Uses the same test order as getNumClouds: the first match wins, and daytime chooses between
     * the day and night variants. Alert stems, unmatched stems and empty input keep the NA set,
     * and haze gives Fog, which has no night variant. For "rainsnow" the icy test runs before snow
     * and shower, so the result is Icy or IcyNight.
     */
    public static ImageViewAndAnimationSets[] getAnimation(String icon_url, boolean daytime) {
        ImageViewAndAnimationSets[] ret = NA.getAnimSet();
        if (!TextUtils.isEmpty(icon_url)) {
            String[] conditionsSplit = icon_url.split("/");
            String conditions = conditionsSplit[conditionsSplit.length - 1].replace(".png", "");
            // Each "cond ? daytime ? A : B : next" groups as cond ? (daytime ? A : B) : next, so
            // daytime is only checked after its category has matched.
            ret = sIconAlert.matcher(conditions).find() ? NA.getAnimSet() :
                            sIconHazeAlert.matcher(conditions).find() ? Fog.getAnimSet() :
                                    sIconFewClouds.matcher(conditions).find() ?
                                            daytime ? FewClouds.getAnimSet() : FewCloudsNight.getAnimSet() :
                                                sIconBigClouds.matcher(conditions).find() ?
                                                        daytime ? BigClouds.getAnimSet() : BigCloudsNight.getAnimSet() :
                                            sIconIcy.matcher(conditions).find() ?
                                                    daytime ? Icy.getAnimSet() : IcyNight.getAnimSet() :
                                                sIconStorm.matcher(conditions).find() ?
                                                daytime ? Storm.getAnimSet() : StormNight.getAnimSet() :
                                            sIconSnow.matcher(conditions).find() ?
                                            daytime ? Snow.getAnimSet() : SnowNight.getAnimSet() :
                                    sIconScatter.matcher(conditions).find() ?
                                    daytime ? ShowersScattered.getAnimSet() : ShowersScatteredNight.getAnimSet() :
                            sIconShower.matcher(conditions).find() ?
                            daytime ? Showers.getAnimSet() : ShowersNight.getAnimSet() :
                    sIconClear.matcher(conditions).find() ?
                    daytime ? Clear.getAnimSet() : ClearNight.getAnimSet() : ret;
        }
        return ret;
    }

    /**
     * For a non-empty URL, returns a bitmap scaled to scaleSize by scaleSize, and
     * createScaledBitmap throws when scaleSize is not positive. An empty or null URL returns the
     * unknown-weather icon at its decoded size, without that scaling.
     */
    public static Bitmap getIconForForecast(Context context, String icon_url, boolean daytime,
                                            int scaleSize) {
        Bitmap result;
        Bitmap icon = null;
        Resources res = context.getResources();
        if (TextUtils.isEmpty(icon_url)) {
            // Uses the skin's file first and falls back to the bundled drawable when the file is
            // absent or unreadable.
            File weather_dunno = new File(ImageViewAndAnimationSets.CURRENT_SKIN, "weather_dunno.png");
            if (weather_dunno.exists() && weather_dunno.canRead()) {
                result = BitmapFactory.decodeFile(weather_dunno.getAbsolutePath());
            } else {
                result = BitmapFactory.decodeResource(res, R.drawable.weather_dunno);
            }
        } else {
            String[] conditionsSplit = icon_url.split("/");
            String conditions = conditionsSplit[conditionsSplit.length - 1].replace(".png", "");
            // Alert, haze, few clouds, big clouds and icy form one exclusive chain. Each later if
            // block runs on its own and overwrites icon, so the last matching category wins. For
            // example, "rainsnow" matches icy, then snow, then shower, and ends as the showers icon.
            if (sIconAlert.matcher(conditions).find()) {
                File weather_dunno = new File(ImageViewAndAnimationSets.CURRENT_SKIN, "weather_dunno.png");
                if (weather_dunno.exists() && weather_dunno.canRead()) {
                    icon = BitmapFactory.decodeFile(weather_dunno.getAbsolutePath());
                } else {
                    icon = BitmapFactory.decodeResource(res, R.drawable.weather_dunno);
                }
            } else if (sIconHazeAlert.matcher(conditions).find()) {
                // Unlike the icy and unknown icons, fog has separate day and night files, chosen
                // by daytime.
                File weather_fog = daytime ? new File(ImageViewAndAnimationSets.CURRENT_SKIN, "weather_fog.png") :
                        new File(ImageViewAndAnimationSets.CURRENT_SKIN, "weather_fog_night.png");
                if (weather_fog.exists() && weather_fog.canRead()) {
                    icon = BitmapFactory.decodeFile(weather_fog.getAbsolutePath());
                } else {
                    icon = BitmapFactory.decodeResource(res, daytime ? R.drawable.weather_fog : R.drawable.weather_fog_night);
                }
            } else if (sIconFewClouds.matcher(conditions).find()) {
                File weather_few_clouds = daytime ? new File(ImageViewAndAnimationSets.CURRENT_SKIN, "weather_few_clouds.png") :
                        new File(ImageViewAndAnimationSets.CURRENT_SKIN, "weather_few_clouds_night.png");
                if (weather_few_clouds.exists() && weather_few_clouds.canRead()) {
                    icon = BitmapFactory.decodeFile(weather_few_clouds.getAbsolutePath());
                } else {
                    icon = BitmapFactory.decodeResource(res, daytime ? R.drawable.weather_few_clouds : R.drawable.weather_few_clouds_night);
                }
            } else if (sIconBigClouds.matcher(conditions).find()) {
                File weather_big_clouds = daytime ? new File(ImageViewAndAnimationSets.CURRENT_SKIN, "weather_big_clouds.png") :
                        new File(ImageViewAndAnimationSets.CURRENT_SKIN, "weather_big_clouds_night.png");
                if (weather_big_clouds.exists() && weather_big_clouds.canRead()) {
                    icon = BitmapFactory.decodeFile(weather_big_clouds.getAbsolutePath());
                } else {
                    icon = BitmapFactory.decodeResource(res, daytime ? R.drawable.weather_big_clouds : R.drawable.weather_big_clouds_night);
                }
            } else if (sIconIcy.matcher(conditions).find()) {
                // The icy icon uses one file for both day and night, so daytime plays no part in
                // this branch.
                File weather_snow_icy = new File(ImageViewAndAnimationSets.CURRENT_SKIN, "weather_snow_icy.png");
                if (weather_snow_icy.exists() && weather_snow_icy.canRead()) {
                    icon = BitmapFactory.decodeFile(weather_snow_icy.getAbsolutePath());
                } else {
                    icon = BitmapFactory.decodeResource(res, R.drawable.weather_snow_icy);
                }
            }
            if (sIconStorm.matcher(conditions).find()) {
                File weather_storm = daytime ? new File(ImageViewAndAnimationSets.CURRENT_SKIN, "weather_storm.png") :
                        new File(ImageViewAndAnimationSets.CURRENT_SKIN, "weather_storm_night.png");
                if (weather_storm.exists() && weather_storm.canRead()) {
                    icon = BitmapFactory.decodeFile(weather_storm.getAbsolutePath());
                } else {
                    icon = BitmapFactory.decodeResource(res, daytime ? R.drawable.weather_storm : R.drawable.weather_storm_night);
                }
            }
            if (sIconSnow.matcher(conditions).find()) {
                File weather_snow = daytime ? new File(ImageViewAndAnimationSets.CURRENT_SKIN, "weather_snow.png") :
                        new File(ImageViewAndAnimationSets.CURRENT_SKIN, "weather_snow_night.png");
                if (weather_snow.exists() && weather_snow.canRead()) {
                    icon = BitmapFactory.decodeFile(weather_snow.getAbsolutePath());
                } else {
                    icon = BitmapFactory.decodeResource(res, daytime ? R.drawable.weather_snow : R.drawable.weather_snow_night);
                }
            }
            if (sIconScatter.matcher(conditions).find()) {
                File weather_showers_scattered = daytime ? new File(ImageViewAndAnimationSets.CURRENT_SKIN, "weather_showers_scattered.png") :
                        new File(ImageViewAndAnimationSets.CURRENT_SKIN, "weather_showers_scattered_night.png");
                if (weather_showers_scattered.exists() && weather_showers_scattered.canRead()) {
                    icon = BitmapFactory.decodeFile(weather_showers_scattered.getAbsolutePath());
                } else {
                    icon = BitmapFactory.decodeResource(res, daytime ? R.drawable.weather_showers_scattered : R.drawable.weather_showers_scattered_night);
                }
            }
            if (sIconShower.matcher(conditions).find()) {
                File weather_showers = daytime ? new File(ImageViewAndAnimationSets.CURRENT_SKIN, "weather_showers.png") :
                        new File(ImageViewAndAnimationSets.CURRENT_SKIN, "weather_showers_night.png");
                if (weather_showers.exists() && weather_showers.canRead()) {
                    icon = BitmapFactory.decodeFile(weather_showers.getAbsolutePath());
                } else {
                    icon = BitmapFactory.decodeResource(res, daytime ? R.drawable.weather_showers : R.drawable.weather_showers_night);
                }
            }
            if (sIconClear.matcher(conditions).find()) {
                File weather_clear = daytime ? new File(ImageViewAndAnimationSets.CURRENT_SKIN, "weather_clear.png") :
                        new File(ImageViewAndAnimationSets.CURRENT_SKIN, "weather_clear_night.png");
                if (weather_clear.exists() && weather_clear.canRead()) {
                    icon = BitmapFactory.decodeFile(weather_clear.getAbsolutePath());
                } else {
                    icon = BitmapFactory.decodeResource(res, daytime ? R.drawable.weather_clear : R.drawable.weather_clear_night);
                }
            }
            // icon is still null here when no pattern matched or when decoding the last chosen
            // skin file failed. In either case the unknown icon is loaded as the fallback.
            if (icon == null) {
                File weather_dunno = new File(ImageViewAndAnimationSets.CURRENT_SKIN, "weather_dunno.png");
                if (weather_dunno.exists() && weather_dunno.canRead()) {
                    icon = BitmapFactory.decodeFile(weather_dunno.getAbsolutePath());
                } else {
                    icon = BitmapFactory.decodeResource(res, R.drawable.weather_dunno);
                }
            }
            // This second fallback to the bundled unknown icon covers a skin unknown-icon file
            // that exists but can't be decoded. The true argument turns on filtering while
            // scaling.
            result = Bitmap.createScaledBitmap(icon == null ? BitmapFactory.decodeResource(res, R.drawable.weather_dunno) : icon,
                    scaleSize, scaleSize, true);
        }
        return result;
    }

    /**
     * Returns the start of today in the device's default time zone, in epoch milliseconds.
     * toMillis(false) resolves the time using the daylight-saving flag that setToNow recorded.
     */
    public static long getLastMidnight() {
        Time time = new Time();
        time.setToNow();
        // Only the hour, minute and second are cleared; the date fields from setToNow are kept,
        // which makes the result the start of the current day.
        time.hour = 0;
        time.minute = 0;
        time.second = 0;
        return time.toMillis(false);
    }

    /**
     * Compares only the hour field: 20:59 counts as daytime and 21:00 does not, while 06:59 does
     * not and 07:00 does.
     */
    public static boolean isDaytime() {
        Time time = new Time();
        time.setToNow();
        return time.hour >= DAYTIME_BEGIN_HOUR &&
                time.hour <= DAYTIME_END_HOUR;
    }

}
