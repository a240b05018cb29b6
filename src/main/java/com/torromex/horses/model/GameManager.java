/*
 * Runs the game loop and hands game state to the UI as Rx streams. The constructor starts a 30 ms
 * interval on the computation scheduler, and each tick measures the real time since the previous
 * tick. It then advances the pending time actions and each stadium's race, and finally emits that
 * elapsed time. All game data lives in one GameState. Public methods change it (bets, spells,
 * money, tutorials) and then push newly built copies of Player, Race or RaceResult into subjects.
 * A race cycles through four stages: it is generated with a future start date, collects simulated
 * bets while waiting, runs in an active window, and is then settled and replaced by a new one.
 */
package com.torromex.horses.model;

import android.support.annotation.NonNull;

import com.torromex.horses.controller.TutorialPresenter;
import com.torromex.horses.model.entities.Bet;
import com.torromex.horses.model.entities.Horse;
import com.torromex.horses.model.entities.Player;
import com.torromex.horses.model.entities.Race;
import com.torromex.horses.model.entities.RaceMessage;
import com.torromex.horses.model.entities.RaceResult;
import com.torromex.horses.model.entities.Spell;
import com.torromex.horses.model.entities.Stadium;
import com.torromex.horses.model.entities.StatisticGame;
import com.torromex.horses.model.timers.TimeAction;
import com.torromex.horses.model.timers.TimeEvents;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Class Manager for game logic.
 *
 */
public class GameManager {
    private static final String LOG_TAG = GameManager.class.getSimpleName();
    /**
     * Target period of the game loop; the elapsed time passed to the game logic is measured from
     * the wall clock, so it is not assumed to equal this value.
     */
    private static final int TICK_TIME = 30; //ms

    private final Random random = new Random();
    /**
     * Single-permit semaphore used by tick with tryAcquire, so a tick that finds the previous one
     * still running is skipped instead of waiting.
     */
    private Semaphore mutex = new Semaphore(1);

    /**
     * Emits the elapsed milliseconds after each completed tick.
     */
    private PublishSubject<Long> timeEvents;
    /**
     * Emits the TimeEvents key of each time action at the moment it completes and is removed.
     */
    private PublishSubject<TimeEvents> timers;

    /**
     * BehaviorSubject, so each new subscriber immediately receives the latest player copy; the
     * constructor seeds it.
     */
    private BehaviorSubject<Player> playerSubject;

    private BehaviorSubject<RaceResult> resultsSubject;
    /**
     * One subject per stadium id, created lazily by getRaceSubject and seeded with the current
     * race if one exists.
     */
    private Map<Integer, BehaviorSubject<Race>> racesByStadium;
    /**
     * PublishSubject, so race messages are not replayed to subscribers that join later.
     */
    private PublishSubject<RaceMessage> messageSubject;

    private GameState state;

    public GameManager(@NonNull GameState state) {
        this.timeEvents = PublishSubject.create();
        this.timers = PublishSubject.create();
        this.racesByStadium = new HashMap<>();
        this.resultsSubject = BehaviorSubject.create();
        this.messageSubject = PublishSubject.create();

        this.playerSubject = BehaviorSubject.create();
        this.state = state;
        // Seeding here means getPlayer observers get a value before any game event happens.
        this.playerSubject.onNext(new Player(state.getPlayer()));

        // The subscription is never stored. retry resubscribes after an error so the loop keeps
        // running, and onBackpressureBuffer queues ticks if the computation thread falls behind.
        Observable
                .interval(TICK_TIME, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.computation())
                .onBackpressureBuffer()
                .retry()
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        tick();
                    }
                });
    }

    public GameManager() {
        this(new GameState());
    }


    /**
     * One cycle of game logic
     */
    private void tick() {
        // When the permit is taken, this tick is dropped, and previousBirthTime is left unchanged.
        // The next successful tick's dt therefore also covers the skipped interval.
        if(mutex.tryAcquire()) {
            Date now = new Date();
            // Example: previousBirthTime 1000 and now 1031 give dt 31. Because the timestamp lives
            // in GameState, the first tick measures from when that state was created or last
            // ticked.
            long dt = now.getTime() - state.getPreviousBirthTime();
            state.setPreviousBirthTime(now.getTime());
            // Time actions run before races, and timeEvents is emitted only after both, so
            // observers see dt once the state has been updated.
            processTimeActions(dt);
            processRaces(dt);

            timeEvents.onNext(dt);

            mutex.release();
        }
    }

    /**
     * Execute time actions
     * @param dt
     */
    private void processTimeActions(long dt) {
        // The explicit iterator lets finished actions be removed with iterator.remove while the
        // loop walks the same map.
        Iterator<Map.Entry<TimeEvents, TimeAction>> iterator = state.getActions().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<TimeEvents, TimeAction> next = iterator.next();
            TimeAction action = next.getValue();

            // act(dt) returning true marks the action complete. It is announced and removed, so
            // getTimeActionByKey returns null for that event until a new action is added.
            if (action.act(dt)) {
                timers.onNext(action.getTimeEvent());
                iterator.remove();
            }
        }
    }

    /**
     * For each configured stadium, this ensures a race exists and routes it by start date to the
     * active or the waiting handler. A copy is published only when something changed.
     */
    private void processRaces(long dt) {
        GameConfig config = Manager.getInstance().getGameConfig();
        //validate races
        List<Stadium> stadiums = config.getStadiums();
        Race race;

        for (Stadium stadium : stadiums) {
            int id = stadium.getId();
            boolean change = false;

            race = state.getRaceByStadium(id);
            // A stadium without a race gets a generated one, marked as changed so this tick
            // publishes it.
            if (race == null) {
                race = Manager.getInstance().getGenerateManager().generateRace(id);
                state.addRaceForStadium(id, race);
                change = true;
            }

            long nowTime = System.currentTimeMillis();
            if (race.getDate().getTime() < nowTime) {
                // Because of the short-circuit, a race created earlier in this same tick is not
                // processed until the next tick.
                if (change || processActiveRace(race, id, dt)) {
                    change = true;
                }
            } else {
                // A waiting race that was not just created is published only when
                // processWaitingRace reports a new bet.
                if (change || processWaitingRace(race, dt)) {
                    change = true;
                }
            }

            if (change) {
                // A new Race copy is published so subscribers never hold the race stored in state.
                getRaceSubject(id).onNext(new Race(race));
            }
        }
    }

    /**
     * Chooses one of three phases from the milliseconds since the race start. Example with
     * activeRaceTime 60000: at 5000 ms on an inactive race it sets active. While inside the window
     * or under user control, and not over, it steps only a user-controlled race. Otherwise it
     * settles the race and replaces it.
     */
    private boolean processActiveRace(Race race, int stadiumId, long dt) {
        GameConfig config = Manager.getInstance().getGameConfig();
        boolean change = false;

        long activeTime = System.currentTimeMillis() - race.getDate().getTime();
        long configActiveTime = config.getActiveRaceTime();

        // This first branch fires only on the first active tick, because it also requires the race
        // not to be active yet.
        if (activeTime <= configActiveTime && !race.isActive()) {
            race.setActive(true);
            change = true;
        } else if (!race.isOver() && (configActiveTime >= activeTime || race.getOnUserControl())) {
            if (race.getOnUserControl()) {
                List<RaceMessage> messages = race.act(dt);
                for (RaceMessage message : messages) {
                    messageSubject.onNext(message);
                }
                change = true;
            }
        } else {
            // Money, progress and statistics change only when the player placed a bet. In every
            // case a fresh race replaces the settled one.
            if (race.getBet() != null) {
                RaceResult result = Manager.getInstance().getGenerateManager().generateRaceResult(race);
                result.setLevel(state.getPlayer().getLevel());
                result.setProgress(state.getPlayer().getProgress());

                // The stadium id is copied onto the result only if it is still found in the
                // configuration.
                for (Stadium stadium : Manager.getInstance().getGameConfig().getStadiums()) {
                    if (stadium.getId() == stadiumId) {
                        result.setStadiumId(stadium.getId());
                        break;
                    }
                }

                int experience;
                // A win pays the bet's prize, counts a win and grants winProgress; a loss grants
                // failProgress only.
                if (result.isVictory()) {
                    state.getPlayer().addMoney(result.getBet().getPrize());
                    state.getPlayer().addWins(1);
                    experience = config.getWinProgress();
                } else {
                    experience = config.getFailProgress();
                }

                result.setExperience(experience);

                state.addRaceResult(result);
                // The level is captured before adding progress so the level-up count can be
                // derived. Example: level 3 becoming 5 adds 2 new levels to statistics.
                int oldLevel = state.getPlayer().getLevel();

                state.getPlayer().addProgress(experience);

                if (state.getPlayer().getLevel() > oldLevel) {
                    state.getStatisticGame().addNewLevels(state.getPlayer().getLevel() - oldLevel);
                }

                state.getPlayer().addRaces(1);
                state.getStatisticGame().addRaceResult(result);
                Manager.getInstance().sendStatisticToGoogleGames();

                // Copies are emitted so observers cannot alter the stored result or player.
                resultsSubject.onNext(new RaceResult(result));
                playerSubject.onNext(new Player(state.getPlayer()));
            }

            // The replacement race is stored in state and the method reports a change.
            race = Manager.getInstance().getGenerateManager().generateRace(stadiumId);
            state.addRaceForStadium(stadiumId, race);
            change = true;
        }

        return change;
    }

    /**
     * When betAction(dt) returns zero or less, one simulated bet is added and the next delay is
     * drawn from [minTimeToBet, maxTimeToBet). Example: 500 and 2000 give 500 to 1999. nextInt
     * needs a positive bound, so the maximum must exceed the minimum.
     */
    private boolean processWaitingRace(Race race, long dt) {
        boolean change = true;
        GameConfig config = Manager.getInstance().getGameConfig();

        if (race.betAction(dt) <= 0L) {
            race.addBets(1);
            int nextTime = random.nextInt(config.getMaxTimeToBet() - config.getMinTimeToBet()) + config.getMinTimeToBet();
            race.setTimeToNextBets(nextTime);
        } else {
            change = false;
        }

        return change;
    }

    /**
     * Get fixed time in ms
     * @return Observable of fixed time
     */
    public Observable<Long> getViewTimeEvents() {
        // Buffered, resubscribed on error, and delivered on the Android main thread, the same as
        // the player, message and result streams.
        return timeEvents
                .onBackpressureBuffer()
                .retry()
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Get observable player object
     * @return Observable player
     */
    public Observable<Player> getPlayer() {
        return playerSubject
                .onBackpressureBuffer()
                .retry()
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<RaceMessage> getRaceMessages() {
        return messageSubject
                .onBackpressureBuffer()
                .retry()
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns a copy so callers cannot change the stored timer. A null result means no action is
     * pending for that key.
     */
    public TimeAction getTimeActionByKey(TimeEvents key) {
        TimeAction timeAction = state.getTimeActionByKey(key);

        if (timeAction != null) {
            timeAction = new TimeAction(timeAction);
        }

        return timeAction;
    }

    /**
     * Money is granted only when no FREE_MONEY timer is pending, and granting starts a new
     * cooldown of freeMoneyTime. Calls made during the cooldown do nothing.
     */
    public void getFreeMoney() {
        TimeAction timeAction = getTimeActionByKey(TimeEvents.FREE_MONEY);

        if (timeAction == null) {
            GameConfig gameConfig = Manager.getInstance().getGameConfig();

            state.getPlayer().addMoney(gameConfig.getFreeMoneyValue());
            state.addTimeAction(new TimeAction(gameConfig.getFreeMoneyTime(),
                    TimeEvents.FREE_MONEY));

            playerSubject.onNext(new Player(state.getPlayer()));
        }
    }

    /**
     * Only starts the FREE_SPELL cooldown; the spell itself is added through addFreeSpellToUser.
     */
    public void getFreeSpell() {
        TimeAction timeAction = getTimeActionByKey(TimeEvents.FREE_SPELL);

        if (timeAction == null) {
            GameConfig gameConfig = Manager.getInstance().getGameConfig();
            state.addTimeAction(new TimeAction(gameConfig.getFreeSpellTime(),
                    TimeEvents.FREE_SPELL));
        }
    }

    /**
     * Unlike the other streams there is no observeOn, so race updates arrive on whichever thread
     * emitted them, often the tick thread.
     */
    public Observable<Race> getRaceByStadium(Integer stadiumId) {
        return getRaceSubject(stadiumId)
                .onBackpressureBuffer()
                .retry();
    }

    /**
     * Synchronized because both the tick thread and UI callers reach this method, and the lazy
     * creation must not create two subjects for one stadium.
     */
    private synchronized BehaviorSubject<Race> getRaceSubject(int stadiumId) {
        BehaviorSubject<Race> raceSubject = racesByStadium.get(stadiumId);
        if (raceSubject == null) {
            raceSubject = BehaviorSubject.create();
            racesByStadium.put(stadiumId, raceSubject);

            Race race = state.getRaceByStadium(stadiumId);
            if (race != null) {
                raceSubject.onNext(new Race(race));
            }
        }
        return raceSubject;
    }

    /**
     * Package-private access to the live state, not a copy.
     */
    GameState getState() {
        return state;
    }



    /**
     * Non-positive stakes are ignored. The bet is placed only if raceId still matches the
     * stadium's current race, so a bet on a race that was already replaced is dropped.
     */
    public void makeBet(int stadiumId, long raceId, int horseId, BigDecimal valueBet) {
        if (valueBet.compareTo(BigDecimal.ZERO) <= 0) {
            return;
        }

        Race race = state.getRaceByStadium(stadiumId);

        if (race.getId() == raceId) {
            Bet bet = new Bet();
            bet.setValue(valueBet);
            // If no horse matches horseId, the rate stays at whatever Bet starts with.
            for (Horse horse : race.getHorses()) {
                if (horse.getId() == horseId) {
                    bet.setRate(horse.getRate());
                    break;
                }
            }
            bet.setHorseId(horseId);
            race.setBet(bet);

            // Subtracts the stake by adding its negation, for example a value of 50 becomes
            // addMoney(-50).
            state.getPlayer().addMoney(bet.getValue().multiply(new BigDecimal(-1)));
            playerSubject.onNext(new Player(state.getPlayer()));

            getRaceSubject(stadiumId).onNext(new Race(race));
        }
    }

    /**
     * User control keeps processActiveRace stepping this race beyond the configured active time.
     */
    public void makeRaceOnUserControl(int stadiumId) {
        Race race = state.getRaceByStadium(stadiumId);
        race.setOnUserControl(true);
        getRaceSubject(stadiumId).onNext(new Race(race));
    }

    /**
     * Marks the race over, so the next active-phase tick settles it and generates a new one.
     */
    public void finishRace(int stadiumId) {
        state.getRaceByStadium(stadiumId).setOver(true);
    }

    public void applySpellToRace(int stadiumId, Spell spell) {
        //List with messages about applying actions to horses
        List<RaceMessage> messages = spell.applyToRace(state.getRaceByStadium(stadiumId));
        for (RaceMessage message : messages) {
            messageSubject.onNext(message);
        }
    }

    /**
     * The statistic counts only spells that were actually applied.
     */
    public void applyUserSpellToRace(int stadiumId, int spellId) {
        // The spell is applied and counted only when useSpell returns true for the player.
        if (state.getPlayer().useSpell(spellId)) {
            Spell spell = Manager.getInstance().getGameConfig().getSpellById(spellId);
            applySpellToRace(stadiumId, spell);

            playerSubject.onNext(new Player(state.getPlayer()));

            state.getStatisticGame().addUsedSpells(1L);
        }
    }

    public int getUsersSpellCount(int spellId) {
        return state.getPlayer().getSpellCount(spellId);
    }

    /**
     * The price is compared with the balance truncated to a whole number. Example: money 99.9
     * becomes 99, so a spell priced 100 cannot be bought.
     */
    public boolean buySpellToUser(int spellId) {
        Spell spell = Manager.getInstance().getGameConfig().getSpellById(spellId);
        boolean success = false;

        if (spell.getPrice() <= state.getPlayer().getMoney().longValue()) {
            success = true;
            state.getPlayer().addMoney(-spell.getPrice());
            state.getPlayer().addSpell(spellId);

            playerSubject.onNext(new Player(state.getPlayer()));
        }

        return success;
    }

    public void addFreeSpellToUser(int spellId) {
        state.getPlayer().addSpell(spellId);

        playerSubject.onNext(new Player(state.getPlayer()));
    }

    public Observable<RaceResult> getRaceResults() {
        return resultsSubject
                .onBackpressureBuffer()
                .retry()
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns copies so the caller can sort or edit them without touching the stored results.
     */
    public List<RaceResult> getCopyResults() {
        List<RaceResult> results = new ArrayList<>();

        for (RaceResult result : state.getResults()) {
            results.add(new RaceResult(result));
        }

        return results;
    }

    public int getLastViewedRaceResult() {
        return state.getLastViewedRaceResult();
    }

    public void setLastViewedRaceResult(int lastViewedRaceResult) {
        state.setLastViewedRaceResult(lastViewedRaceResult);

    }

    /**
     * This BigDecimal overload also starts the SHOW_ADVERTISING_IN_WIN_RESULT timer, replacing any
     * pending one with the same key; the long overload below does not.
     */
    public void addMoneyToPlayer(BigDecimal money) {
        state.getPlayer().addMoney(money);

        GameConfig gameConfig = Manager.getInstance().getGameConfig();
        state.addTimeAction(new TimeAction(gameConfig.getTimeToShowAdvertisingInResult(),
                TimeEvents.SHOW_ADVERTISING_IN_WIN_RESULT));

        playerSubject.onNext(new Player(state.getPlayer()));
    }

    /**
     * Keys are shared, while each race is a new copy.
     */
    public Map<Integer, Race> getCloneRacesByStadium() {
        Map<Integer, Race> map = new HashMap<>();

        for (Map.Entry<Integer, Race> entry : state.getRacesByStadium().entrySet()) {
            map.put(entry.getKey(), new Race(entry.getValue()));
        }

        return map;
    }

    public void addMoneyToPlayer(long money) {
        state.getPlayer().addMoney(money);

        playerSubject.onNext(new Player(state.getPlayer()));
    }

    /**
     * Linear scan of the tutorials the player has already seen.
     */
    public boolean isUsedTutorial(TutorialPresenter.TypeTutorial typeTutorial) {
        boolean res = false;
        for (TutorialPresenter.TypeTutorial tutorial : state.getTutorials()) {
            if (tutorial == typeTutorial) {
                res = true;
                break;
            }
        }

        return res;
    }

    public void addTutorial(TutorialPresenter.TypeTutorial typeTutorial) {
        state.addTutorial(typeTutorial);
    }

    /**
     * Records purchased coins and then pushes the statistics to Google Play Games.
     */
    public void addBoughtCoinsInShop(long count) {
        state.getStatisticGame().addBoughtCoinsInShop(count);
        Manager.getInstance().sendStatisticToGoogleGames();
    }

    public StatisticGame getStatisticGame() {
        return state.getStatisticGame();
    }
}
