/*
 * Describes each race track as an enum constant. Each constant supplies its race distance, horse
 * limit, allowed weathers, optional bridge segment, horse size percentages and the lane paths
 * drawn on screen. getPath builds one android.graphics.Path per lane from the surface width and
 * height, so every point scales with the surface, and the lane index moves the curve in or out.
 * The static helpers turn a stored name back into a constant. They also combine a track with a
 * Weather to find drawable resources by lowercased names such as track_circle_sun.
 */
package com.torromex.horses.model.entities;

import android.content.Context;
import android.graphics.Path;
import android.support.annotation.DrawableRes;
import android.util.Pair;

import java.util.Locale;

/**
 * Every constant returns 2000 from getDistance, 5 from getMaxCountHorses and the pair (11.13,
 * 17.09) from getPercentSizeHorse; the constants differ in weathers, bridge segment and path
 * geometry.
 */
public enum TrackType {

    TRACK_CIRCLE {
        @Override
        public long getDistance() {
            return 2000;
        }
        @Override
        public int getMaxCountHorses() {return 5;}
        @Override
        public Weather[] getWeathers() {return new Weather[]{Weather.SUN, Weather.CLOUD, Weather.NIGHT};}
        @Override
        public Pair<Float, Float> getSegmentOverBridge() {
            return null;
        }
        @Override
        public Pair<Float, Float> getPercentSizeHorse() {
            return new Pair<>(11.13f, 17.09f);
        }
        @Override
        public Path getPath(int width, int height, float firstLineShift, int indexTrackLine) {
            // Horizontal lane offset grows linearly from 0 for lane 0; width 1080 and lane 2 give
            // 2160 / 55.666 ≈ 38.8. The product is formed in int before the double division.
            float additionalX = (float) ((indexTrackLine * width) / 55.666);
            // Vertical lane offset; height 1920 and lane 2 give 3840 / 31.333 ≈ 122.6. It pushes
            // the bottom straight down and the top straight up, so higher lanes run outside lower
            // ones.
            float additionalY = (float) ((indexTrackLine * height) / 31.333);
            // firstLineShift is added to every y coordinate, moving the whole lane vertically
            // without changing its shape.
            Path path = new Path();
            // Start x is staggered per lane: with width 1000, lane 0 starts at 1000 / 1.057 ≈ 946
            // and lane 4 at 1000 / 1.167 ≈ 857, so outer lanes begin further left on the straight.
            // Only indexes 0 to 4 get a moveTo, the same count that getMaxCountHorses returns.
            switch (indexTrackLine) {
                case 0:
                    path.moveTo(width / 1.057f, height / 1.486f + additionalY + firstLineShift);
                    break;
                case 1:
                    path.moveTo(width / 1.07f, height / 1.486f + additionalY + firstLineShift);
                    break;
                case 2:
                    path.moveTo(width / 1.091f, height / 1.486f + additionalY + firstLineShift);
                    break;
                case 3:
                    path.moveTo(width / 1.12f, height / 1.486f + additionalY + firstLineShift);
                    break;
                case 4:
                    path.moveTo(width / 1.167f, height / 1.486f + additionalY + firstLineShift);
                    break;
            }
            // Runs left along the bottom straight, then the quad turns up the left bend; x there
            // subtracts additionalX, so higher lanes swing further out.
            path.lineTo(width / 4.175f, height / 1.486f + additionalY + firstLineShift);
            path.quadTo(width / 6.958f - additionalX, height / 1.566f + additionalY + firstLineShift,
                    width / 7.952f - additionalX, height / 2.136f + firstLineShift);
            path.lineTo(width / 7.952f - additionalX, height / 2.575f + firstLineShift);
            path.quadTo(width / 6.958f - additionalX, height / 4.7f - additionalY + firstLineShift,
                    width / 4.175f, height / 5.449f - additionalY + firstLineShift);
            path.lineTo(width / 2.303f, height / 5.449f - additionalY + firstLineShift);

            // Continues along the top straight to the right bend, whose x adds additionalX; the
            // earlier point at width / 2.303 lies on this same straight.
            path.lineTo(width / 1.304f, height / 5.449f - additionalY + firstLineShift);
            path.quadTo(width / 1.171f + additionalX, height / 4.7f - additionalY + firstLineShift,
                    width / 1.143f + additionalX, height / 2.575f + firstLineShift);
            path.lineTo(width / 1.143f + additionalX, height / 2.136f + firstLineShift);
            path.quadTo(width / 1.171f + additionalX, height / 1.566f + additionalY + firstLineShift,
                    width / 1.304f, height / 1.486f + additionalY + firstLineShift);
            // From here the bottom straight, the left bend and part of the top straight are drawn
            // a second time, so the path runs past a full lap and stops at width / 2.303 on the
            // top straight.
            path.lineTo(width / 4.175f, height / 1.486f + additionalY + firstLineShift);
            path.quadTo(width / 6.958f - additionalX, height / 1.566f + additionalY + firstLineShift,
                    width / 7.952f - additionalX, height / 2.136f + firstLineShift);
            path.lineTo(width / 7.952f - additionalX, height / 2.575f + firstLineShift);
            path.quadTo(width / 6.958f - additionalX, height / 4.7f - additionalY + firstLineShift,
                    width / 4.175f, height / 5.449f - additionalY + firstLineShift);
            path.lineTo(width / 2.303f, height / 5.449f - additionalY + firstLineShift);
            return path;
        }
    },
    TRACK_EIGHT{
        @Override
        public long getDistance() {
            return 2000;
        }
        @Override
        public int getMaxCountHorses() {return 5;}
        @Override
        public Weather[] getWeathers() {return new Weather[]{Weather.SUN, Weather.WATER, Weather.SNOW, Weather.BW};}
        @Override
        public Pair<Float, Float> getSegmentOverBridge() {
            // Only this track returns a bridge segment, the pair 0.25 and 0.75; the other tracks
            // return null here.
            return new Pair<>(0.25f, 0.75f);
        }
        @Override
        public Pair<Float, Float> getPercentSizeHorse() {
            return new Pair<>(11.13f, 17.09f);
        }
        @Override
        public Path getPath(int width, int height, float firstLineShift, int indexTrackLine) {
            float additionalX = (float) ((indexTrackLine * width) / 55.666);
            float additionalY = (float) ((indexTrackLine * height) / 31.333);
            Path path = new Path();
            // Starts at the far left of the lower straight and heads right toward the crossing;
            // all lanes share this start x, and only y moves with additionalY.
            path.moveTo(width / 16f, height / 1.528f + additionalY + firstLineShift);
            path.lineTo(width / 3.242f, height / 1.528f + additionalY + firstLineShift);
            // Control points use additionalX / 1.5 and additionalY / 1.5 near each curve end to
            // blend the lane offset into the curve. Every pass through the centre crossing ends at
            // x = width / 2.335 + additionalX, y = height / 2.292 + firstLineShift.
            path.cubicTo(width / 2.67f + additionalX / 1.5f, height / 1.528f + additionalY +
                            firstLineShift,
                    width / 2.335f + additionalX, height / 1.75f + additionalY / 1.5f + firstLineShift,
                    width / 2.335f + additionalX, height / 2.292f + firstLineShift);

            // Rises to the top of the right loop at height / 11.058 + additionalY. On this loop
            // higher lanes are pulled inward: tops move lower, bottoms move higher and the right
            // side at width / 1.223 moves left by additionalX.
            path.cubicTo(width / 2.335f + additionalX, height / 4.057f + additionalY / 1.5f + firstLineShift,
                    width / 1.938f + additionalX / 1.5f, height / 11.058f + additionalY + firstLineShift,
                    width / 1.605f, height / 11.058f + additionalY + firstLineShift);

            path.cubicTo(width / 1.368f - additionalX / 1.5f, height / 11.058f + additionalY + firstLineShift,
                    width / 1.223f - additionalX, height / 4.341f + additionalY / 1.5f + firstLineShift,
                    width / 1.223f - additionalX, height / 2.292f + firstLineShift);

            path.cubicTo(width / 1.223f - additionalX, height / 1.584f - additionalY / 1.5f + firstLineShift,
                    width / 1.368f - additionalX / 1.5f, height / 1.27f - additionalY + firstLineShift,
                    width / 1.605f, height / 1.27f - additionalY + firstLineShift);

            // Back at the crossing the path enters the left loop, whose offsets have the opposite
            // sign. Its top rises, its bottom drops and its left side at width / 5.301 moves
            // further left as the lane index grows.
            path.cubicTo(width / 1.938f + additionalX / 1.5f, height / 1.27f - additionalY + firstLineShift,
                    width / 2.335f + additionalX, height / 1.584f - additionalY / 1.5f + firstLineShift,
                    width / 2.335f + additionalX, height / 2.292f + firstLineShift);

            path.cubicTo(width / 2.335f + additionalX, height / 3.305f - additionalY / 1.5f + firstLineShift,
                    width / 2.67f + additionalX / 1.5f, height / 4.585f - additionalY + firstLineShift,
                    width / 3.242f, height / 4.585f - additionalY + firstLineShift);
            path.cubicTo(width / 4.128f - additionalX / 1.5f, height / 4.585f - additionalY + firstLineShift,
                    width / 5.301f - additionalX, height / 3.167f - additionalY / 1.5f + firstLineShift,
                    width / 5.301f - additionalX, height / 2.292f + firstLineShift);
            path.cubicTo(width / 5.301f - additionalX, height / 1.796f + additionalY / 1.5f + firstLineShift,
                    width / 4.128f - additionalX / 1.5f, height / 1.528f + additionalY + firstLineShift,
                    width / 3.242f, height / 1.528f + additionalY + firstLineShift);
            // The crossing and the climb to the right loop's top are drawn again, and the path
            // ends with a straight along that top to width / 1.087.
            path.cubicTo(width / 2.67f + additionalX / 1.5f, height / 1.528f + additionalY +
                            firstLineShift,
                    width / 2.335f + additionalX, height / 1.75f + additionalY / 1.5f + firstLineShift,
                    width / 2.335f + additionalX, height / 2.292f + firstLineShift);
            path.cubicTo(width / 2.335f + additionalX, height / 4.057f + additionalY / 1.5f + firstLineShift,
                    width / 1.938f + additionalX / 1.5f, height / 11.058f + additionalY + firstLineShift,
                    width / 1.605f, height / 11.058f + additionalY + firstLineShift);
            path.lineTo(width / 1.087f, height / 11.058f + additionalY + firstLineShift);
            return path;
        }
    },
    TRACK_VILLAGE{
        @Override
        public long getDistance() {
            return 2000;
        }
        @Override
        public int getMaxCountHorses() {return 5;}
        @Override
        public Weather[] getWeathers() {return new Weather[]{Weather.SUN, Weather.CLOUD};}
        @Override
        public Pair<Float, Float> getSegmentOverBridge() {
            return null;
        }
        @Override
        public Pair<Float, Float> getPercentSizeHorse() {
            return new Pair<>(11.13f, 17.09f);
        }
        @Override
        public Path getPath(int width, int height, float firstLineShift, int indexTrackLine) {
            float additionalX = (float) ((indexTrackLine * width) / 55.666);
            float additionalY = (float) ((indexTrackLine * height) / 31.333);
            Path path = new Path();
            // Start x is staggered per lane as on TRACK_CIRCLE, from width / 1.067 for lane 0 to
            // width / 1.171 for lane 4, and again only for indexes 0 to 4.
            switch (indexTrackLine) {
                case 0:
                    path.moveTo(width / 1.067f, height / 1.492f + additionalY + firstLineShift);
                    break;
                case 1:
                    path.moveTo(width / 1.08f, height / 1.492f + additionalY + firstLineShift);
                    break;
                case 2:
                    path.moveTo(width / 1.098f, height / 1.492f + additionalY + firstLineShift);
                    break;
                case 3:
                    path.moveTo(width / 1.118f, height / 1.492f + additionalY + firstLineShift);
                    break;
                case 4:
                    path.moveTo(width / 1.171f, height / 1.492f + additionalY + firstLineShift);
                    break;
            }
            path.lineTo(width / 3.88f, height / 1.492f + additionalY + firstLineShift);
            // On the left bend the first control point adds additionalX / 0.6, about 1.67 times
            // the lane offset, and the second moves down by 2 * additionalY, so outer lanes bulge
            // more at the bottom left. With width 1080 and lane 1, additionalX ≈ 19.4 and that
            // control point shifts right by about 32.3.
            path.cubicTo(width / 6.400f + additionalX / 0.6f, height / 1.494f + additionalY + firstLineShift,
                    width / 7.587f - additionalX, height / 1.813f +
                            2 * additionalY + firstLineShift,
                    width / 7.59f - additionalX, height / 2.292f + firstLineShift);

            path.cubicTo(width / 7.59f - additionalX, height / 3.138f - additionalY / 1.5f + firstLineShift,
                    width / 5.336f - additionalX, height / 4.9f - additionalY + firstLineShift,
                    width / 3.795f - additionalX / 4, height / 4.9f - additionalY + firstLineShift);

            // Leaves the top left and runs diagonally down to about width / 1.645, where the lane
            // offset is only half of additionalX and 0.8 of additionalY. The following cubic then
            // bends round the right end at width / 1.265 + additionalX.
            path.quadTo(width / 3.3f + additionalX / 4, height / 5f - additionalY + firstLineShift,
                    width / 1.645f + additionalX / 2f, height / 2.473f - 0.8f * additionalY + firstLineShift);

            path.cubicTo(width / 1.445f + additionalX, height / 2.21f - additionalY / 2 + firstLineShift,
                    width / 1.265f + 1.2f * additionalX, height / 2f - additionalY / 2f + firstLineShift,
                    width / 1.265f + additionalX, height / 1.72f + firstLineShift);

            // Closes the lap along the bottom back to width / 3.88, the point the starting
            // straight reached, so unlike TRACK_CIRCLE the path does not redraw the first bend.
            path.quadTo(width / 1.3f + additionalX, height / 1.44f + additionalY + firstLineShift,
                    width / 1.661f, height / 1.46f + additionalY + firstLineShift);

            path.lineTo(width / 3.88f, height / 1.492f + additionalY + firstLineShift);

            return path;
        }
    },
    TRACK_SAHARA{
        @Override
        public long getDistance() {
            return 2000;
        }
        @Override
        public int getMaxCountHorses() {return 5;}
        @Override
        public Weather[] getWeathers() {return new Weather[]{Weather.SUN};}
        @Override
        public Pair<Float, Float> getSegmentOverBridge() {
            return null;
        }
        @Override
        public Pair<Float, Float> getPercentSizeHorse() {
            return new Pair<>(11.13f, 17.09f);
        }
        @Override
        public Path getPath(int width, int height, float firstLineShift, int indexTrackLine) {

            float additionalX = (float) ((indexTrackLine * width) / 55.666);
            float additionalY = (float) ((indexTrackLine * height) / 31.333);

            // The geometry below matches TRACK_VILLAGE's. Adding 35 to this parameter copy moves
            // every point of this track 35 units lower and leaves the caller's value unchanged.
            firstLineShift+= 35;

            Path path = new Path();
            switch (indexTrackLine) {
                case 0:
                    path.moveTo(width / 1.067f, height / 1.492f + additionalY + firstLineShift);
                    break;
                case 1:
                    path.moveTo(width / 1.08f, height / 1.492f + additionalY + firstLineShift);
                    break;
                case 2:
                    path.moveTo(width / 1.098f, height / 1.492f + additionalY + firstLineShift);
                    break;
                case 3:
                    path.moveTo(width / 1.118f, height / 1.492f + additionalY + firstLineShift);
                    break;
                case 4:
                    path.moveTo(width / 1.171f, height / 1.492f + additionalY + firstLineShift);
                    break;
            }
            path.lineTo(width / 3.88f, height / 1.492f + additionalY + firstLineShift);
            path.cubicTo(width / 6.400f + additionalX / 0.6f, height / 1.494f + additionalY + firstLineShift,
                    width / 7.587f - additionalX, height / 1.813f +
                            2 * additionalY + firstLineShift,
                    width / 7.59f - additionalX, height / 2.292f + firstLineShift);

            path.cubicTo(width / 7.59f - additionalX, height / 3.138f - additionalY / 1.5f + firstLineShift,
                    width / 5.336f - additionalX, height / 4.9f - additionalY + firstLineShift,
                    width / 3.795f - additionalX / 4, height / 4.9f - additionalY + firstLineShift);

            path.quadTo(width / 3.3f + additionalX / 4, height / 5f - additionalY + firstLineShift,
                    width / 1.645f + additionalX / 2f, height / 2.473f - 0.8f * additionalY + firstLineShift);

            path.cubicTo(width / 1.445f + additionalX, height / 2.21f - additionalY / 2 + firstLineShift,
                    width / 1.265f + 1.2f * additionalX, height / 2f - additionalY / 2f + firstLineShift,
                    width / 1.265f + additionalX, height / 1.72f + firstLineShift);

            path.quadTo(width / 1.3f + additionalX, height / 1.44f + additionalY + firstLineShift,
                    width / 1.661f, height / 1.46f + additionalY + firstLineShift);

            path.lineTo(width / 3.88f, height / 1.492f + additionalY + firstLineShift);

            return path;
        }
    };

    public abstract long getDistance();
    public abstract int getMaxCountHorses();
    public abstract Weather[] getWeathers();
    /**
     * Returns null for tracks without a bridge; only TRACK_EIGHT returns a pair.
     */
    public abstract Pair<Float, Float> getSegmentOverBridge();
    public abstract Pair<Float, Float> getPercentSizeHorse();
    /**
     * Returns a new Path on each call, with every point a fraction of width and height plus lane
     * offsets scaled by indexTrackLine.
     */
    public abstract Path getPath(int width, int height, float firstLineShift, int indexTrackLine);

    /**
     * Compares name with each constant's toString, which is the enum name here, ignoring case in
     * the English locale so locale-specific case rules cannot change the match. For example,
     * "track_eight" returns TRACK_EIGHT. An unknown name returns null, and a null name throws
     * NullPointerException at name.toLowerCase.
     */
    public static TrackType getTrackTypeFromName(String name) {
        TrackType[] trackTypes = TrackType.values();
        for (TrackType trackType: trackTypes) {
            if ((trackType.toString().toLowerCase(Locale.ENGLISH)).equals(name.toLowerCase(Locale.ENGLISH))){
                return trackType;
            }
        }
        return null;
    }

    @DrawableRes
    public static int getDrawableIdFromTrack(TrackType trackType, Weather weather, Context context) {
        // Lowercased because Android file resource names are lowercase; TRACK_CIRCLE with SUN
        // looks up track_circle_sun. getIdentifier returns 0 when no drawable has that name.
        String nameDrawableById = trackType.toString() + "_" + weather.toString();
        nameDrawableById = nameDrawableById.toLowerCase(Locale.ENGLISH);
        return context.getResources().getIdentifier(nameDrawableById, "drawable",
                context.getPackageName());
    }

    @DrawableRes
    public static int getDrawableBridgeIdFromTrack(TrackType trackType, Weather weather,
                                                   Context context) {
        // Same lookup with a _bridge suffix, as in track_eight_water_bridge, and likewise 0 when
        // no such drawable exists.
        String nameDrawableById = trackType.toString() + "_" + weather.toString() + "_bridge";
        nameDrawableById = nameDrawableById.toLowerCase(Locale.ENGLISH);
        return context.getResources().getIdentifier(nameDrawableById, "drawable",
                context.getPackageName());
    }
}
