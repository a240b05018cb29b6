/*
 * Mutable container for everything the game tracks: pending time actions keyed by event, the
 * player, statistics, the current race for each stadium, settled results, tutorials already seen,
 * the index of the last viewed result and the timestamp of the last tick. Its getters return the
 * live objects and collections, so GameManager changes them in place rather than through setters.
 */
package com.torromex.horses.model;

import com.torromex.horses.controller.TutorialPresenter;
import com.torromex.horses.model.entities.Player;
import com.torromex.horses.model.entities.Race;
import com.torromex.horses.model.entities.RaceResult;
import com.torromex.horses.model.entities.StatisticGame;
import com.torromex.horses.model.timers.TimeAction;
import com.torromex.horses.model.timers.TimeEvents;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GameState {
    private static final String LOG_TAG = GameState.class.getSimpleName();

    /**
     * An EnumMap holds at most one action per TimeEvents, so adding an action with an existing key
     * replaces the pending one.
     */
    private EnumMap<TimeEvents, TimeAction> actions;
    private Player player;
    private StatisticGame statisticGame;
    /**
     * Holds the one current race per stadium id; adding a race replaces the previous one.
     */
    private Map<Integer, Race> racesByStadium;
    private List<RaceResult> results;
    private List<TutorialPresenter.TypeTutorial> tutorials;

    private int lastViewedRaceResult;
    private long previousBirthTime;

    public GameState() {
        super();
        actions = new EnumMap<TimeEvents, TimeAction>(TimeEvents.class);
        player = new Player();
        statisticGame = new StatisticGame();
        racesByStadium = new HashMap<>();
        results = new ArrayList<>();
        tutorials = new ArrayList<>();
        // Starts at -1 so it differs from every index of the results list until one is set.
        lastViewedRaceResult = -1;
        // Starts at construction time, so the first tick's dt is measured from when the state was
        // created.
        previousBirthTime = new Date().getTime();
    }

    public long getPreviousBirthTime() {
        return previousBirthTime;
    }

    public void setPreviousBirthTime(long previousBirthTime) {
        this.previousBirthTime = previousBirthTime;
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public Map<TimeEvents, TimeAction> getActions() {
        return actions;
    }

    public void addTimeAction(TimeAction action) {
        actions.put(action.getTimeEvent(), action);
    }

    public TimeAction getTimeActionByKey(TimeEvents key) {
        return actions.get(key);
    }

    public Race getRaceByStadium(int stadiumId) {
        return racesByStadium.get(stadiumId);
    }

    public void addRaceForStadium(int stadiumId, Race race) {
        racesByStadium.put(stadiumId, race);
    }

    public Map<Integer, Race> getRacesByStadium() {
        return racesByStadium;
    }

    public List<RaceResult> getResults() {
        return results;
    }

    public void addRaceResult(RaceResult raceResult) {
        results.add(raceResult);
    }

    /**
     * Clears the user-control flag on every stored race, so processActiveRace no longer extends
     * them past their active window.
     */
    public void resetUserControlInRaces() {
        for (Race race : racesByStadium.values()) {
            race.setOnUserControl(false);
        }
    }

    public void setLastViewedRaceResult(int lastViewedRaceResult) {
        this.lastViewedRaceResult = lastViewedRaceResult;
    }

    public int getLastViewedRaceResult() {
        return lastViewedRaceResult;
    }

    /**
     * Skips a tutorial that is already present, keeping the list free of duplicates.
     */
    public void addTutorial(TutorialPresenter.TypeTutorial typeTutorial) {
        for (TutorialPresenter.TypeTutorial t : tutorials) {
            if (typeTutorial == t) {
                return;
            }
        }

        tutorials.add(typeTutorial);
    }

    public List<TutorialPresenter.TypeTutorial> getTutorials() {
        return tutorials;
    }

    public void setStatisticGame(StatisticGame statisticGame) {
        this.statisticGame = statisticGame;
    }

    public StatisticGame getStatisticGame() {
        return statisticGame;
    }

}
