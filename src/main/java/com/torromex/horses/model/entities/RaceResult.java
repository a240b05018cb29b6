/*
 * Records a finished race: horses, their color map, the player's bet, level, progress and
 * experience values, weather, date and stadium id. isVictory and getPositionYourHorse compare the
 * bet's horse id against the horse list, with isVictory taking the first list entry as the winner.
 */
package com.torromex.horses.model.entities;

import android.support.annotation.NonNull;

import com.torromex.horses.Common;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RaceResult {

    /**
     * Race participants
     */
    private List<Horse> horses;

    private Map<Integer, Integer> colorPosition;

    private Bet bet;

    private int level;
    private int progress;
    private int experience;

    private Weather weather;

    private Date date;
    private int stadiumId;

    public RaceResult() {
    }

    public RaceResult(@NonNull RaceResult raceResult) {
        // horses must be non-null; each horse is copied, so edits to the copy's horses leave the
        // source's untouched.
        horses = new ArrayList<>(raceResult.horses.size());
        for (Horse horse : raceResult.horses)
            horses.add(new Horse(horse));

        // With no stored color map, colors are rebuilt from list index as Race.initColorsPosition
        // does, which matches the race's colors only if the horses are still in their original
        // order.
        if (raceResult.colorPosition != null) {
            colorPosition = new HashMap<>(raceResult.colorPosition);
        } else {
            colorPosition = new HashMap<>(raceResult.getHorses().size());
            for (int i = 0; i < raceResult.getHorses().size(); i++)
                colorPosition.put(raceResult.getHorses().get(i).getId(), Common.getColorResByIndexPosition(i));
        }
        if (raceResult.bet != null)
            bet = new Bet(raceResult.bet);
        level = raceResult.level;
        progress = raceResult.progress;
        experience = raceResult.experience;
        weather = raceResult.weather;
        date = raceResult.date;
        stadiumId = raceResult.stadiumId;
    }

    /**
     * Get race horses
     *
     * @return race horses
     */
    public List<Horse> getHorses() {
        return horses;
    }

    public void setHorses(List<Horse> horses) {
        this.horses = horses;
    }

    public Map<Integer, Integer> getColorPosition() {
        return colorPosition;
    }

    public void setColorPosition(Map<Integer, Integer> colorPosition) {
        this.colorPosition = colorPosition;
    }

    /**
     * Get bet object
     *
     * @return bet object
     */
    public Bet getBet() {
        return bet;
    }

    public void setBet(Bet bet) {
        this.bet = bet;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    /**
     * Victory means the bet horse is first in the list, so the list must be sorted by finishing
     * position; no bet gives false, and an empty list with a bet throws IndexOutOfBoundsException.
     */
    public boolean isVictory() {
        return bet != null && horses.get(0).getId() == bet.getHorseId();
    }

    public void setWeather(Weather weather) {
        this.weather = weather;
    }

    public Weather getWeather() {
        return weather;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    public void setStadiumId(int stadiumId) {
        this.stadiumId = stadiumId;
    }

    public int getStadiumId() {
        return stadiumId;
    }

    /**
     * Returns your horse position
     * @return horse position
     */
    public int getPositionYourHorse() {
        // Returns the bet horse's stored position, or -1 when no listed horse has the bet's id;
        // bet must be non-null here or this throws NullPointerException.
        for (Horse horse : horses) {
            if (horse.getId() == bet.getHorseId())
                return horse.getPosition();
        }
        return -1;
    }

}
