/*
 * Holds game tuning values: horse stat ranges, race and bet timing, money, progress, spells, shop
 * items, stadiums and achievements. Only the field declarations assign values, and there are no
 * setters. Scalar getters return values directly, while collection getters build new lists or
 * maps. Stadiums, spells and achievements are also copied element by element, so callers can
 * change them without touching the config.
 */
package com.torromex.horses.model;

import android.support.annotation.Nullable;

import com.torromex.horses.model.entities.Achievement;
import com.torromex.horses.model.entities.ShopItem;
import com.torromex.horses.model.entities.Spell;
import com.torromex.horses.model.entities.Stadium;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GameConfig object for serialization file with game config.
 */
public class GameConfig {

    /**
     * If the source leaves a collection field unset, its initializer keeps it empty rather than
     * null.
     */
    private List<Stadium> stadiums = new ArrayList<>();

    private List<String> horsesName = new ArrayList<>();

    private long raceWithUserLength;

    private long timeToSpellGenerate;

    /**
     * Keyed by spell id; getSpellById looks up here.
     */
    private Map<Integer, Spell> baseSpells = new HashMap<>();

    private int minHorseSpeed;
    private int maxHorseSpeed;

    private int minHorseAge;
    private int maxHorseAge;

    private int minHorseAgility;
    private int maxHorseAgility;

    private int minHorseCount;

    private long minNextRaceTime;
    private long maxNextRaceTime;

    private int minTimeToBet;
    private int maxTimeToBet;

    private int baseMoney;

    private int freeMoneyValue;
    private long freeMoneyTime;

    /**
     * Stored as an int; getFreeSpellTime widens it to long.
     */
    private int freeSpellTime;

    private int failProgress;
    private int winProgress;

    private float minHorseRate;
    private float maxHorseRate;

    private int minHorseEndurance;
    private int maxHorseEndurance;

    private long activeRaceTime;

    private List<ShopItem> defaultShopItems = new ArrayList<>();

    private float coefficientIncreaseWinMoney;

    private int countPhotosHorses;

    private long timeToShowAdvertisingInResult;

    private long moneyForNextLevel;
    private int increaseProgressForNewLevel;
    private int progressInFirsLevel;

    private String leaderboardKey;
    private Map<String,Achievement> achievements = new HashMap<>();

    private String version;

    private int durationCenterMessage;

    private List<String> horsesColor = new ArrayList<>();

    public int getBaseMoney() {
        return baseMoney;
    }

    public long getFreeMoneyTime() {
        return freeMoneyTime;
    }

    public int getFreeMoneyValue() {
        return freeMoneyValue;
    }

    public long getFreeSpellTime() {
        return freeSpellTime;
    }

    public int getMaxTimeToBet() {
        return maxTimeToBet;
    }

    public int getMinTimeToBet() {
        return minTimeToBet;
    }

    public long getMinNextRaceTime() {
        return minNextRaceTime;
    }

    public long getMaxNextRaceTime() {
        return maxNextRaceTime;
    }

    public int getMinHorseSpeed() {
        return minHorseSpeed;
    }

    public int getMaxHorseSpeed() {
        return maxHorseSpeed;
    }

    public int getMinHorseCount() {
        return minHorseCount;
    }

    public long getActiveRaceTime() {
        return activeRaceTime;
    }

    /**
     * Each Stadium is rebuilt through its copy constructor, so changes made by callers stay out of
     * this config.
     */
    public List<Stadium> getStadiums() {
        List<Stadium> stadiumsCopy = new ArrayList<>(stadiums.size());
        for (Stadium stadium : stadiums) {
            stadiumsCopy.add(new Stadium(stadium));
        }
        return stadiumsCopy;
    }

    /**
     * Strings are immutable, so copying the list alone keeps the names isolated.
     */
    public List<String> getHorsesName() {
        List<String> horsesNameCopy = new ArrayList<>(horsesName.size());
        for (String horseName : horsesName) {
            horsesNameCopy.add(horseName);
        }
        return horsesNameCopy;
    }

    /**
     * Scans a fresh copy and returns the first stadium with a matching id, which is itself a copy.
     * It returns null when no id matches, including when the list is empty.
     */
    @Nullable
    public Stadium getStadium(int stadiumId) {
        for (Stadium stadium: getStadiums()) {
            if(stadium.getId() == stadiumId){
                return stadium;
            }
        }
        return null;
    }

    public int getHorsesNameCount(){
        return horsesName.size();
    }

    /**
     * Reads the stored list without copying. index must be in 0..getHorsesNameCount()-1, otherwise
     * get throws IndexOutOfBoundsException.
     */
    public String getHorseName(int index){
        return horsesName.get(index);
    }

    public int getWinProgress() {
        return winProgress;
    }

    public int getFailProgress() {
        return failProgress;
    }

    public float getMinHorseRate() {
        return minHorseRate;
    }

    public float getMaxHorseRate() {
        return maxHorseRate;
    }

    public int getMinHorseEndurance() {
        return minHorseEndurance;
    }

    public int getMaxHorseEndurance() {
        return maxHorseEndurance;
    }

    public long getRaceWithUserLength() {
        return raceWithUserLength;
    }

    public long getTimeToSpellGenerate() {
        return timeToSpellGenerate;
    }

    /**
     * Keys are kept and each Spell is copied, so the returned map can be changed freely.
     */
    public Map<Integer, Spell> getBaseSpells() {
        Map<Integer, Spell> spells = new HashMap<>(baseSpells.size());
        for (Map.Entry<Integer, Spell> spell : baseSpells.entrySet()) {
            spells.put(spell.getKey(), new Spell(spell.getValue()));
        }
        return spells;
    }

    /**
     * Returns null for an unknown id, otherwise a copy of the spell.
     */
    @Nullable
    public Spell getSpellById(int spellId) {
        Spell spell = baseSpells.get(spellId);
        return spell == null ? null : new Spell(spell);
    }

    public int getCountPhotosHorses() {
        return countPhotosHorses;
    }

    /**
     * Only the list is new. The ShopItem objects are the same instances held by the config, so
     * changing one changes the config's item.
     */
    public List<ShopItem> getDefaultShopItems() {
        List<ShopItem> shopItemList = new ArrayList<>(defaultShopItems.size());
        for (ShopItem shopItem : defaultShopItems) {
            shopItemList.add(shopItem);
        }
        return shopItemList;
    }

    public float getCoefficientIncreaseWinMoney() {
        return coefficientIncreaseWinMoney;
    }

    public long getTimeToShowAdvertisingInResult() {
        return timeToShowAdvertisingInResult;
    }

    public int getProgressInFirsLevel() {
        return progressInFirsLevel;
    }

    public long getMoneyForNextLevel() {
        return moneyForNextLevel;
    }

    public int getIncreaseProgressForNewLevel() {
        return increaseProgressForNewLevel;
    }

    public String getLeaderboardKey() {
        return leaderboardKey;
    }

    /**
     * The copied map keeps the original keys, and each value is a new Achievement built from the
     * stored one.
     */
    public Map<String,Achievement> getAchievements() {
        Map<String,Achievement> achievements = new HashMap<>(this.achievements.size());
        for (Map.Entry<String,Achievement> entry : this.achievements.entrySet()){
            achievements.put(entry.getKey(), new Achievement(entry.getValue()));
        }
        return achievements;
    }

    public Achievement getAchievementByKey(String key){
        Achievement achievement = achievements.get(key);
        return  new Achievement(achievement);
    }

    public String getVersion() {
        return version;
    }

    public int getDurationCenterMessage() {
        return durationCenterMessage;
    }

    public int getMinHorseAge() {
        return minHorseAge;
    }

    public int getMaxHorseAge() {
        return maxHorseAge;
    }

    public int getMaxHorseAgility() {
        return maxHorseAgility;
    }

    public int getMinHorseAgility() {
        return minHorseAgility;
    }

    /**
     * Copying the list is enough here, because each element is an immutable String.
     */
    public List<String> getHorsesColor() {
        List<String> horsesColorCopy = new ArrayList<>(horsesColor.size());
        for (String horseColor : horsesColor) {
            horsesColorCopy.add(horseColor);
        }
        return horsesColorCopy;
    }
}
