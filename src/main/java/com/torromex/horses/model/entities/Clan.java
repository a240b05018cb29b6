/*
 * Lists six clans, each constant overriding two abstract methods to return its own string resource
 * id and drawable resource id.
 */
package com.torromex.horses.model.entities;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.torromex.horses.R;

public enum  Clan {
    /**
     * Each constant refers to R.string.clan_N and R.drawable.clan_N with the same number, so
     * adding a constant needs both resources or the R references will not compile.
     */
    CLAN_1 {
        @StringRes
        @Override
        public int getName() {
            return R.string.clan_1;
        }

        @DrawableRes
        @Override
        public int getDrawableId() {
            return R.drawable.clan_1;
        }
    },
    CLAN_2 {
        @StringRes
        @Override
        public int getName() {
            return R.string.clan_2;
        }

        @DrawableRes
        @Override
        public int getDrawableId() {
            return R.drawable.clan_2;
        }
    },
    CLAN_3 {
        @StringRes
        @Override
        public int getName() {
            return R.string.clan_3;
        }

        @DrawableRes
        @Override
        public int getDrawableId() {
            return R.drawable.clan_3;
        }
    },
    CLAN_4 {
        @StringRes
        @Override
        public int getName() {
            return R.string.clan_4;
        }

        @DrawableRes
        @Override
        public int getDrawableId() {
            return R.drawable.clan_4;
        }
    },
    CLAN_5 {
        @StringRes
        @Override
        public int getName() {
            return R.string.clan_5;
        }

        @DrawableRes
        @Override
        public int getDrawableId() {
            return R.drawable.clan_5;
        }
    },
    CLAN_6 {
        @StringRes
        @Override
        public int getName() {
            return R.string.clan_6;
        }

        @DrawableRes
        @Override
        public int getDrawableId() {
            return R.drawable.clan_6;
        }
    };

    /**
     * Returns a string resource id, not text; the caller resolves it through a Context or
     * Resources.
     */
    @StringRes
    public abstract int getName();

    /**
     * Returns a drawable resource id, not a loaded image; the caller resolves it through
     * Resources.
     */
    @DrawableRes
    public abstract int getDrawableId();
}
