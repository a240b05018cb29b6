/*
 * Lists the weather variants a track can be shown in, each mapping to a string resource for its
 * label and a drawable resource for its icon. TrackType's getWeathers picks from these constants.
 * TrackType's drawable helpers also use each constant's lowercased name, such as sun, to build
 * track image names.
 */
package com.torromex.horses.model.entities;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.torromex.horses.R;

/**
 * Constant names double as parts of drawable names, so renaming one changes which track image
 * TrackType looks up.
 */
public enum Weather {
    BW{
        @Override @StringRes
        public int getName() {
            return R.string.bw;
        }
        @Override
        @DrawableRes
        public int getDrawableId() {
            return R.drawable.weather_bw;
        }
    },

    CLOUD{
        @Override @StringRes
        public int getName() {
            return R.string.cloud;
        }
        @Override
        @DrawableRes
        public int getDrawableId() {
            return R.drawable.weather_cloud;
        }
    },

    NIGHT{
        @Override @StringRes
        public int getName() {
            return R.string.night;
        }
        @Override
        @DrawableRes
        public int getDrawableId() {
            return R.drawable.weather_night;
        }
    },

    RAIN{
        @Override @StringRes
        public int getName() {
            return R.string.rain;
        }
        @Override
        @DrawableRes
        public int getDrawableId() {
            return R.drawable.weather_rain;
        }
    },

    SNOW{
        @Override @StringRes
        public int getName() {
            return R.string.snow;
        }
        @Override
        @DrawableRes
        public int getDrawableId() {
            return R.drawable.weather_snow;
        }
    },

    SUN{
        @Override @StringRes
        public int getName() {
            return R.string.sun;
        }
        @Override
        @DrawableRes
        public int getDrawableId() {
            return R.drawable.weather_sun;
        }
    },

    WATER{
        @Override @StringRes
        public int getName() {
            return R.string.water;
        }
        @Override
        @DrawableRes
        public int getDrawableId() {
            return R.drawable.weather_water;
        }
    };

    /**
     * Both getters return compile-time ids from R, so no Context is needed until the text or image
     * is resolved.
     */
    @StringRes
    public abstract int getName();
    @DrawableRes
    public abstract int getDrawableId();
}
