/*
 * Static helpers shared by the app: resource lookup by name, a fixed colour per horse position,
 * pixel and view-offset maths, random strings, MD5 hex digests, a configured Jackson mapper and
 * the progress needed for a level.
 */
package com.torromex.horses;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorRes;
import android.view.View;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.torromex.horses.model.Manager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class Common {

    private static final char[] chars = "1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ-"
            .toCharArray();

    /**
     * getIdentifier returns 0 when no resource has that name, so a string resource wins, then a
     * string array (one random entry), and otherwise a RuntimeException is thrown.
     */
    public static String getStringResourceByName(String name, Context context) {
        String packageName = context.getPackageName();
        String result;
        int resId = context.getResources().getIdentifier(name, "string", packageName);
        if (resId != 0) {
            result = context.getString(resId);
        } else {
            resId = context.getResources().getIdentifier(name, "array", packageName);
            if (resId != 0) {
                result = randomStringFromStringArray(resId,context);
            } else {
                throw new RuntimeException("Get wrong string: " + name);
            }
        }
        return result;
    }

    @ColorRes
    public static int getColorResByIndexPosition(int indexPosition) {
        int colorRes;
        switch (indexPosition) {
            case 0:
                colorRes = R.color.horse_position_red;
                break;
            case 1:
                colorRes = R.color.horse_position_yellow;
                break;
            case 2:
                colorRes = R.color.horse_position_green;
                break;
            case 3:
                colorRes = R.color.horse_position_aqua;
                break;
            case 4:
                colorRes = R.color.horse_position_blue;
                break;
            case 5:
                colorRes = R.color.horse_position_violet;
                break;
            default:
                colorRes = 0;
        }
        return colorRes;
    }

    public static float dpToPx(float dp) {
        // Uses the system display density, so with density 2.0, 8dp gives 16px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Adds the view's left offset to each ancestor's until the parent is the root view, giving a
     * position relative to the root; each parent is cast to View.
     */
    public static int getRelativeLeft(View myView) {
        if (myView.getParent() == myView.getRootView())
            return myView.getLeft();
        else
            return myView.getLeft() + getRelativeLeft((View) myView.getParent());
    }

    public static int getRelativeTop(View myView) {
        if (myView.getParent() == myView.getRootView())
            return myView.getTop();
        else
            return myView.getTop() + getRelativeTop((View) myView.getParent());
    }

    /**
     * Each character is drawn from the 63-symbol alphabet above; length 0 or less gives an empty
     * string.
     */
    public static String generateRandomString(int length) throws Exception {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append(chars[new Random().nextInt(chars.length)]);
        }
        return builder.toString();
    }

    public static String randomStringFromStringArray(@ArrayRes int stringArrayId, Context context) {
        String[] arr = context.getResources().getStringArray(stringArrayId);
        // An empty array makes nextInt(0) throw IllegalArgumentException.
        return arr[new Random().nextInt(arr.length)];
    }

    /**
     * Returns an empty string if MD5 is unavailable; getBytes uses the platform default charset.
     */
    public static String generateMD5(String s) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
        digest.update(s.getBytes());
        byte messageDigest[] = digest.digest();
        StringBuilder hexString = new StringBuilder();
        // Bytes below 0x10 get a leading zero, so 0x0a becomes "0a" and the digest is always 32
        // hex characters.
        for (byte aMessageDigest : messageDigest)
            if ((0xFF & aMessageDigest) < 0x10)
                hexString.append("0").append(Integer.toHexString(0xFF & aMessageDigest));
            else
                hexString.append(Integer.toHexString(0xFF & aMessageDigest));

        return hexString.toString();
    }


    /**
     * The mapper leaves null map values out when writing, finds no setters or is-getters by
     * itself, and ignores unknown JSON properties when reading.
     */
    public static ObjectMapper createMapper() {
        final ObjectMapper mapper = new ObjectMapper();
        mapper.disable(SerializationFeature.WRITE_NULL_MAP_VALUES);
        mapper.disable(MapperFeature.AUTO_DETECT_SETTERS);
        mapper.disable(MapperFeature.AUTO_DETECT_IS_GETTERS);
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        return mapper;
    }

    /**
     * Adds the increase times 0, 1, …, level, so progress = first + increase·level·(level+1)/2;
     * with first 100, increase 10 and level 2: 100+0+10+20 = 130.
     */
    public static int getProgressInLevel(int level) {
        int progress = Manager.getInstance().getGameConfig().getProgressInFirsLevel();
        for (int i = 0; i <= level; i++) {
            progress += Manager.getInstance().getGameConfig().getIncreaseProgressForNewLevel() * i;
        }
        return progress;
    }
}
