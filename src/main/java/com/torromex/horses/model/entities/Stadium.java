package com.torromex.horses.model.entities;

import android.support.annotation.NonNull;

import java.math.BigDecimal;

/**
 * Plain data holder for one stadium; the no-argument constructor leaves maxBeat, name and
 * trackType null and the ints zero.
 */
public class Stadium {

    /**
     * Stadium identifier
     * */
    private int id;

    /**
     * Max value of beat on stadium
     * */
    private BigDecimal maxBeat;

    /**
     * Name of stadium
     * */
    private String name;

    /**
     * Stadium level
     * */
    private int level;

    /**
     * Type of stadium track
     * */
    private TrackType trackType;

    /**
     * @param stadium {@link Stadium}
     */
    public Stadium(@NonNull Stadium stadium) {
        // Shallow copy: maxBeat and trackType are shared with the source. BigDecimal is immutable,
        // so the shared maxBeat cannot change under either object.
        id = stadium.id;
        maxBeat = stadium.maxBeat;
        name = stadium.name;
        level = stadium.level;
        trackType = stadium.trackType;
    }

    /**
     * Default constructor
     */
    public Stadium(){

    }


    /**
     * Method to get name of stadium
     *
     * @return String name of stadium
     */
    public String getName() {
        return name;
    }

    /**
     * Set name for stadiums
     *
     * @param name String name for stadium
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Method to get id of stadium
     *
     * @return int id of stadium
     */
    public int getId() {
        return id;
    }

    /**
     * Set id for stadiums
     *
     * @param id int id for stadium
     */
    public void setId(int id) {
        this.id = id;
    }


    /**
     * Method to get max beat of stadium
     *
     * @return BigDecimal value of max beat
     */
    public BigDecimal getMaxBeat() {
        return maxBeat;
    }

    /**
     * Method for set max beat of stadium
     *
     * @param maxBeat BigDecimal max beat on stadium
     */
    public void setMaxBeat(BigDecimal maxBeat) {
        this.maxBeat = maxBeat;
    }


    /**
     * Method to get level of stadium
     *
     * @return int value of level for stadium
     */
    public int getLevel() {
        return level;
    }


    /**
     * Method to set track type
     *
     * @param trackType Track type to set
     * */
    public void setTrackType(TrackType trackType) {
        this.trackType = trackType;
    }

    /**
     * Method to get track type
     *
     * @return Track type of stadium
     * */
    public TrackType getTrackType() {
        return trackType;
    }

    /**
     * Method set level of stadium
     *
     * @param level int value of level for stadium
     */
    public void setLevel(int level) {
        this.level = level;
    }
}
