/*
 * Holds one race: its horses, date, distance, weather, track type, bet tally and the player's bet,
 * and advances the simulation. act is called per tick with elapsed time; each unfinished horse
 * moves through Horse.act, and each horse reaching raceDistance gets the next finishing position.
 * act ends the race once every horse has finished or, after setOnUserControl(true) has set the
 * raceOver deadline, when that wall-clock time passes.
 */
package com.torromex.horses.model.entities;

import android.support.annotation.NonNull;

import com.torromex.horses.Common;
import com.torromex.horses.model.Manager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Race {
    private List<Horse> horses = new ArrayList<>();
    /**
     * Maps horse id to a color resource id by list index; empty until initColorsPosition fills it.
     */
    private Map<Integer, Integer> colorsPosition = new HashMap<>();
    private Date date;
    private long raceDistance;
    private Weather weather;
    private TrackType trackType;
    private int betsCount;
    private long timeToNextBets;
    private boolean active;
    private long id = 0;
    private Bet bet;

    private boolean onUserControl;
    private boolean over;

    /**
     * Number of horses finished so far, and so the next position to hand out; positions start at
     * 0, so the winner holds position 0.
     */
    private int finishedHorse;
    private Date raceOver;

    public Race() {

    }

    /**
     * date must be non-null here; horses are copied one by one, so simulating the copy leaves the
     * source's distances and boosts unchanged.
     */
    public Race(@NonNull Race race){
        date = new Date(race.date.getTime());
        horses = new ArrayList<>();
        for (Horse horse :race.horses){
            horses.add(new Horse(horse));
        }
        colorsPosition = new HashMap<>();
        for(Map.Entry<Integer,Integer> entry : race.colorsPosition.entrySet()){
            colorsPosition.put(entry.getKey(),entry.getValue());
        }
        raceDistance = race.raceDistance;
        weather = race.weather;
        trackType = race.trackType;
        betsCount = race.betsCount;
        timeToNextBets = race.timeToNextBets;
        active = race.active;
        if(race.bet != null)
            bet = new Bet(race.bet);
        onUserControl = race.onUserControl;
        over = race.over;
        finishedHorse = race.finishedHorse;
        raceOver = race.raceOver;
    }

    public List<Horse> getHorses() {
        return horses;
    }

    public void setHorses(List<Horse> horses) {
        this.horses = horses;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getBetsCount() {
        return betsCount;
    }

    public Weather getWeather() {
        return weather;
    }

    /**
     * Spreads value extra bets one at a time over randomly chosen horses, so per-horse counts grow
     * by the same total as betsCount; with no horses and a positive value, nextInt(0) throws
     * IllegalArgumentException.
     */
    public void addBets(int value) {
        betsCount += value;
        Random random = new Random();
        for (int i = 0; i < value; i++) {
            horses.get(random.nextInt(horses.size())).addBets(1);
        }
    }

    public void setTimeToNextBets(long timeToNextBets) {
        this.timeToNextBets = timeToNextBets;
    }

    public Bet getBet() {
        return bet;
    }

    /**
     * Only the first bet raises betsCount and a horse's bet count. Replacing the bet later does
     * not move that count to the new horse. A null bet (a saved race without one) counts nothing.
     */
    public void setBet(Bet bet) {
        if (this.bet == null && bet != null) {
            betsCount++;
            for (Horse horse : horses)
                if (horse.getId() == bet.getHorseId()) {
                    horse.addBets(1);
                    break;
                }
        }
        this.bet = bet;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Counts the bet timer down and returns what is left, which goes negative once the time has
     * passed; nothing here resets it.
     */
    public long betAction(long dt) {
        timeToNextBets -= dt;
        return timeToNextBets;
    }

    public List<RaceMessage> act(long dt) {
        List<RaceMessage> messages = new ArrayList<>();

        if (!over) {

            // User stop race
            if (raceOver != null) {
                // When the deadline passes, the race ends on this tick without moving horses or
                // giving positions to those still running.
                if (raceOver.getTime() <= System.currentTimeMillis())
                    over = true;
                else {
                    for (Horse horse : horses) {
                        if (!horse.isFinished()) {
                            RaceMessage message = horse.act(dt);
                            if (message != null) {
                                messages.add(message);
                            }
                            // Horses are checked in list order, so two crossing the line on one
                            // tick are ranked by their place in the list, not by how far past the
                            // line they went.
                            if (horse.getDistance() >= raceDistance) {
                                messages.add(new RaceMessage(horse.getId(), "horse_finished"));
                                horse.setPosition(finishedHorse++);
                            }
                        }
                    }
                    if (finishedHorse == horses.size())
                        over = true;
                }

            // Every horse must finish
            } else {
                for (Horse horse : horses) {
                    if (!horse.isFinished()) {
                        RaceMessage message = horse.act(dt);
                        if (message != null) {
                            messages.add(message);
                        }
                        if (horse.getDistance() >= raceDistance) {
                            messages.add(new RaceMessage(horse.getId(), "horse_finished"));
                            horse.setPosition(finishedHorse++);
                        }
                    }
                }
                if (finishedHorse == horses.size())
                    over = true;
            }
        }
        return messages;
    }

    /**
     * The id is derived lazily from the date's milliseconds and then cached, so date must be set
     * before the first call, and changing the date later leaves the id as it was.
     */
    public long getId() {
        if (id == 0)
            id = date.getTime();
        return id;
    }

    /**
     * Switching control from on to off ends the race at once; switching it on, even when already
     * on, restarts the deadline from now plus the configured length.
     */
    public void setOnUserControl(boolean onUserControl) {
        if (this.onUserControl && !onUserControl)
            over = true;
        if (onUserControl)
            raceOver = new Date(System.currentTimeMillis() + Manager.getInstance().getGameConfig().getRaceWithUserLength());
        this.onUserControl = onUserControl;
    }

    public boolean getOnUserControl() {
        return onUserControl;
    }

    public boolean isOver() {
        return over;
    }

    public void setOver(boolean over) {
        this.over = over;
    }

    public long getRaceDistance() {
        return raceDistance;
    }

    public void setRaceDistance(long raceDistance) {
        this.raceDistance = raceDistance;
    }

    public void setWeather(Weather weather) {
        this.weather = weather;
    }

    public Date getRaceOver() {
        return raceOver;
    }

    /**
     * Colors follow index in the horse list, so reordering horses and calling this again changes
     * which horse gets which color.
     */
    public void initColorsPosition() {
        colorsPosition.clear();
        for (int i = 0; i < horses.size(); i++)
            colorsPosition.put(horses.get(i).getId(), Common.getColorResByIndexPosition(i));
    }

    public Map<Integer, Integer> getColorsPosition() {
        return colorsPosition;
    }

    /**
     * Orders races by date, earliest first; a race with a null date throws NullPointerException.
     */
    public static class TimeRaceComparator implements Comparator<Race>{
        @Override
        public int compare(Race lhs, Race rhs) {
            return lhs.getDate().compareTo(rhs.getDate());
        }
    }

	public void setTrackType(TrackType trackType) {
		this.trackType = trackType;
	}

	public TrackType getTrackType() {
		return trackType;
	}
}
