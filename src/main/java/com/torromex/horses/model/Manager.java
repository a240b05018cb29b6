/*
 * Holds the single app-wide Manager: init creates it from a Context, getInstance returns it, and
 * its getters build the game, config, generation, network and shop managers on first request and
 * reuse them afterwards. The game manager is read from a JSON save in the app's files directory
 * when that load works, and is otherwise new; saveState writes it back on a background thread
 * through a temp file that is then renamed over the save. createNotifications schedules local
 * alarms from current bets, timed actions and a next-day statistic reminder.
 * sendStatisticToGoogleGames submits wins to a leaderboard and unlocks achievements, but only once
 * a signed-in GameHelper has been set.
 */
package com.torromex.horses.model;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.torromex.horses.Common;
import com.torromex.horses.controller.alarm.LocalAlarm;
import com.torromex.horses.model.entities.Achievement;
import com.torromex.horses.model.entities.Horse;
import com.torromex.horses.model.entities.Race;
import com.torromex.horses.model.entities.StatisticGame;
import com.torromex.horses.model.helpers.ConfigLoader;
import com.torromex.horses.model.timers.TimeAction;
import com.torromex.horses.model.timers.TimeEvents;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class Manager {
    /**
     * Saves go to this file first and are then renamed onto the save file. A write that throws
     * skips the rename, so the previous save stays in place.
     */
    private static final String NAME_SAVE_TEMP_FILE = "com.torromex.horses.tmp.json";
    private static final String NAME_SAVE_FILE = "com.torromex.horses.json";
    private static final String LOG_TAG = Manager.class.getSimpleName();


    public final static int REQUEST_LEADERBOARD = 1;
    public final static int REQUEST_ACHIEVEMENTS = 2;

    private static Manager instance;

    /**
     * Must run before getInstance is used, since getInstance returns null until then. A second
     * call replaces the instance and drops every manager and loaded state held by the old one.
     */
    public static void init(Context context) {
        instance = new Manager(context);
    }

    public static Manager getInstance() {
        return instance;
    }


    private final File saveFile;
    private final File saveTempFile;
    private final ObjectMapper mapper = Common.createMapper();
    private GameManager gameManager;
    private GameConfig gameConfig;
    private GenerateManager generateManager;
    private NetworkManager networkManager;
    private ShopManager shopManager;
    private Context context;
    private GameHelper gameHelper;

    private Manager(Context context) {
        this.context = context;
        saveFile = new File(context.getFilesDir(), NAME_SAVE_FILE);
        saveTempFile = new File(context.getFilesDir(), NAME_SAVE_TEMP_FILE);

    }


    /**
     * The first call tries the save file. If the file is missing or can't be read, loadState
     * leaves gameManager null and a new GameManager is used instead. Later calls return the same
     * object.
     */
    public GameManager getGameManager() {
        if (gameManager == null) {
            loadState();
            if (gameManager == null) {
                gameManager = new GameManager();
            }
        }
        return gameManager;
    }

    public GameConfig getGameConfig() {
        if (gameConfig == null) {
            // Loaded once and cached; the shop and achievement code both read prices, items and
            // keys through this getter.
            gameConfig = ConfigLoader.loadGameConfigFromFile();
        }
        return gameConfig;
    }

    public GenerateManager getGenerateManager() {
        if (generateManager == null) {
            generateManager = new GenerateManager();
        }
        return generateManager;
    }

    public NetworkManager getNetworkManager() {
        if (networkManager == null) {
            networkManager = new NetworkManager(context);
        }
        return networkManager;
    }

    public ShopManager getShopManager() {
        if (shopManager == null) {
            shopManager = new ShopManager();
        }
        return shopManager;
    }

    /**
     * Sets gameManager only on success. A read or parse failure is logged and leaves the field
     * null, so getGameManager falls back to a new game.
     */
    private void loadState() {
        if (saveFile.exists()) {
            try {
                GameState gameState = mapper.readValue(saveFile, GameState.class);
                gameState.resetUserControlInRaces();
                this.gameManager = new GameManager(gameState);
                Log.d(LOG_TAG, "Load state successful");
            } catch (IOException ex) {
                Log.e(LOG_TAG, "Can't load state from file", ex);
            }
        }
    }

    /**
     * Does nothing until the game state has been accessed, so an untouched state never overwrites
     * the save file. Each call writes on its own new thread, one thread at a time.
     */
    public void saveState() {
        // Checking the field rather than calling getGameManager means an unloaded game is never
        // forced to load just to be saved.
        if (gameManager != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // One save at a time: two threads writing the same temp file would mix their
                    // writes before the rename.
                    synchronized (saveTempFile) {
                        try {
                            // getGameManager returns the existing object here, because the thread
                            // is only started once gameManager is non-null.
                            mapper.writeValue(saveTempFile, getGameManager().getState());
                            saveTempFile.renameTo(saveFile);
                            Log.d(LOG_TAG, "Save state successful");
                        } catch (IOException ex) {
                            Log.e(LOG_TAG, "Fail convert state to JSON", ex);
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Schedules up to four alarms: at most one for the earliest upcoming race with a bet, at most
     * one each for the free spell and free money timers, and always one statistic reminder.
     */
    public void createNotifications() {
        List<Race> races = new ArrayList<>();
        for (Race currRace : getGameManager().getCloneRacesByStadium().values()) {
            if (currRace.getBet() != null) {
                races.add(currRace);
            }
        }
        if (races.size() > 0) {
            // Sorting by TimeRaceComparator makes the loop below pick the first race in that order
            // that still qualifies.
            Collections.sort(races, new Race.TimeRaceComparator());
            for (int i = 0; i < races.size(); i++) {
                // A race qualifies only if it starts at least 90 seconds from now (60000 + 30000
                // ms), and its alarm fires 60 seconds before the start. Example: a race at
                // 12:00:00 qualifies until 11:58:30 and notifies at 11:59:00.
                if (races.get(i).getBet() != null && races.get(i).getDate() != null && System.currentTimeMillis() <= races.get(i).getDate().getTime() - 60000L - 30000L) {
                    String nameHorse = null;
                    // Uses the name of the horse whose id equals the bet's horse id. If no horse
                    // matches, the name stays null.
                    for (Horse horse : races.get(i).getHorses()) {
                        if (horse.getId() == races.get(i).getBet().getHorseId()) {
                            nameHorse = horse.getName();
                        }
                    }
                    LocalAlarm.createNotification(LocalAlarm.TypeNotification.RACE_NOTIFICATION,
                            races.get(i).getDate().getTime() - 60000L, nameHorse);
                    break;
                }
            }
        }

        TimeAction action = getInstance().getGameManager().getTimeActionByKey(TimeEvents.FREE_SPELL);
        if (action != null) {
            // getTimeToAction is added to now as a delay. The alarm is set only when the trigger
            // is more than a minute away: a 30000 ms delay gives no alarm, while 120000 ms gives
            // one two minutes out.
            long triggerTime = action.getTimeToAction() + System.currentTimeMillis();
            if (System.currentTimeMillis() < triggerTime - 60000L) {
                LocalAlarm.createNotification(LocalAlarm.TypeNotification.SPELLS_NOTIFICATION, triggerTime, null);
            }
        }

        // Same rule as the spell alarm, applied to the free money timer.
        action = getInstance().getGameManager().getTimeActionByKey(TimeEvents.FREE_MONEY);
        if (action != null) {
            long triggerTime = action.getTimeToAction() + System.currentTimeMillis();
            if (System.currentTimeMillis() < triggerTime - 60000L) {
                LocalAlarm.createNotification(LocalAlarm.TypeNotification.MONEY_NOTIFICATION, triggerTime, null);
            }
        }

        // The reminder goes at this time tomorrow, unless that hour is after 22 or before 9. In
        // that case it moves one more day ahead and to 9:00, keeping the current seconds and
        // milliseconds. Example: at 23:30 or at 8:15 on day D, it lands at 9:00 on day D+2. Hour
        // 22 itself is kept.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        if (calendar.get(Calendar.HOUR_OF_DAY) > 22 || calendar.get(Calendar.HOUR_OF_DAY) < 9) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.set(year, month, day, 9, 0);
        }

        Random rand = new Random();
        // Random figures for the reminder text: 200 to 299 races and 100000 to 199999 money.
        Integer count_race = 200 + rand.nextInt(100);
        Integer count_money = 100000 + rand.nextInt(100000);
        LocalAlarm.createNotification(LocalAlarm.TypeNotification.STATISTIC_NOTIFICATION, calendar.getTimeInMillis(), count_race, count_money);
    }

    public void deleteAllNotification() {
        LocalAlarm.deleteAllNotification();
    }

    public GameHelper getGameHelper() {
        return gameHelper;
    }

    public void setGameHelper(GameHelper gameHelper) {
        this.gameHelper = gameHelper;
    }

    public void sendStatisticToGoogleGames() {
        if (this.gameHelper != null && this.gameHelper.isSignedIn()) {
            Log.d(LOG_TAG, "send Statistic");
            StatisticGame statisticGame = getGameManager().getStatisticGame();
            // The leaderboard score is the total win count.
            Games.Leaderboards.submitScore(this.gameHelper.getApiClient(),
                    getGameConfig().getLeaderboardKey(), statisticGame.getCountWins());

            for (Achievement.Type type : Achievement.Type.values()) {
                // Types with no achievement under their name in the config are skipped.
                Achievement achievement = getInstance().getGameConfig().getAchievementByKey(type.name());
                if (achievement != null) {
                    Long statisticValue = null;
                    switch (type) {
                        case LAST_POSITION:
                            statisticValue = statisticGame.getCountLastPosition();
                            break;
                        case SECOND_POSITION:
                            statisticValue = statisticGame.getCountSecondPosition();
                            break;
                        case COUNT_WINS:
                            statisticValue = statisticGame.getCountWins();
                            break;
                        case PARTICIPATED_IN_RACE:
                            statisticValue = statisticGame.getMakeBets();
                            break;
                        case MAKE_BETS:
                            statisticValue = statisticGame.getMakeBets();
                            break;
                        case BOUGHT_ITEM_IN_SHOP:
                            statisticValue = statisticGame.getBoughtCoinsInShop().longValue();
                            break;
                        case WIN_MONEY_FROM_BETS:
                            statisticValue = statisticGame.getWinMoneyFromBets().longValue();
                            break;
                        case SPENT_MONEY_TO_BETS:
                            statisticValue = statisticGame.getSpentMoneyToBet().longValue();
                            break;
                        case REACHED_LEVEL:
                            statisticValue = statisticGame.getReachedLevel();
                            break;
                        case USED_SPELL:
                            statisticValue = statisticGame.getUsedSpells();
                            break;
                        case MAKE_BET_ON_FIRST_ARENA:
                            statisticValue = statisticGame.getMakeBetOnFirstArena();
                            break;
                        case MAKE_BET_ON_SECOND_ARENA:
                            statisticValue = statisticGame.getMakeBetOnSecondArena();
                            break;
                        case MAKE_BET_ON_THIRD_ARENA:
                            statisticValue = statisticGame.getMakeBetOnThirdArena();
                            break;
                        case MAKE_BET_ON_FOURTH_ARENA:
                            statisticValue = statisticGame.getMakeBetOnFourthArena();
                            break;
                    }

                    // Zero and negative values unlock nothing.
                    if (statisticValue > 0) {
                        // The config maps threshold values, stored as numeric strings, to
                        // achievement ids. The keys are parsed and sorted as numbers, so "100"
                        // ranks above "20".
                        List<Long> keys = new ArrayList<>(achievement.getValues().keySet().size());
                        for (String keyStr : achievement.getValues().keySet()) {
                            keys.add(Long.parseLong(keyStr));
                        }
                        Collections.sort(keys);

                        // Highest threshold the statistic has reached
                        String keyAch = null;
                        // Example: thresholds 1, 10, 100 and statistic value 42 give "10".
                        for (int i = 0; i < keys.size(); i++) {
                            if (statisticValue >= keys.get(i)) {
                                keyAch = keys.get(i).toString();
                            } else {
                                break;
                            }
                        }
                        if (keyAch != null) {
                            // keyAch comes from Long.toString, so the lookup only finds config
                            // keys written in that plain form, for example "10" but not "010".
                            String idAchievement = achievement.getValues().get(keyAch);
                            // Only the highest reached tier is unlocked in a call; lower tiers are
                            // not unlocked here.
                            Games.Achievements.unlock(gameHelper.getApiClient(), idAchievement);
                        }
                    }

                }


            }
        }
    }
}
