/*
 * Keeps the player's balance, spell inventory, level, race and win counts, rewards and level
 * progress. The no-argument constructor reads starting money and the first level's progress target
 * from the Manager singleton's game config. addProgress carries surplus progress over into
 * level-ups and pays the configured level bonus for each one, while the spell methods treat the
 * map as a count per spell id.
 */
package com.torromex.horses.model.entities;

import android.support.annotation.NonNull;

import com.torromex.horses.Common;
import com.torromex.horses.model.Manager;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Entity that store user information, state, progress
 */
public class Player {
    private BigDecimal money;

    private Map<Integer, Integer> spells;

    private int level;

    private int races;

    private int wins;

    private int rewards;

    private int progress;

    private int progressInLevel;

    /**
     * The spell map is only sized from the base spell list; it starts empty, so getSpellCount
     * returns 0 for every id until addSpell is called.
     */
    public Player() {
        money = new BigDecimal(Manager.getInstance().getGameConfig().getBaseMoney());
        spells = new HashMap<>(Manager.getInstance().getGameConfig().getBaseSpells().size());
        progressInLevel = Manager.getInstance().getGameConfig().getProgressInFirsLevel();
    }

    /**
     * BigDecimal is immutable and addMoney replaces the field, so sharing money is fine; the spell
     * map is copied so using spells on one player leaves the other's counts unchanged.
     */
    public Player(@NonNull Player player) {
        money = player.money;
        level = player.level;
        races = player.races;
        wins = player.wins;
        rewards = player.rewards;
        progress = player.progress;
        spells = new HashMap<>(player.spells);
        progressInLevel = player.progressInLevel;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Get user money
     *
     * @return user money
     */
    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public int getRaces() {
        return races;
    }

    public void setRaces(int races) {
        this.races = races;
    }

    public int getWins() {
        return wins;
    }

    public void setWins(int wins) {
        this.wins = wins;
    }

    public int getRewards() {
        return rewards;
    }

    public void setRewards(int rewards) {
        this.rewards = rewards;
    }

    public int getProgress() {
        return progress;
    }

    public int getProgressInLevel() {
        return progressInLevel;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Add money to player balance
     *
     * @param value money value
     */
    public void addMoney(long value) {
        addMoney(new BigDecimal(value));
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, so adding 0.1 adds
     * 0.1000000000000000055511151231257827021181583404541015625 rather than 0.1.
     */
    public void addMoney(double value){
        addMoney(new BigDecimal(value));
    }

    public void addMoney(BigDecimal value) {
        money = money.add(value);
    }


    public void addProgress(int value) {
        progress += value;
        // Levels up only while progress strictly exceeds the target, so landing exactly on it does
        // not. Example: target 100, progress 90, add 30 gives 120, one level-up with its bonus
        // paid, progress 20, and a new target from Common for the new level; a large gain can pass
        // several levels in one call.
        while (progress > progressInLevel) {
            level++;
            addMoney(getMoneyForNextLevel());
            progress -= progressInLevel;
            progressInLevel = Common.getProgressInLevel(level);
        }
    }

    /**
     * Add game count
     *
     * @param value game count
     */
    public void addRaces(int value) {
        races += value;
    }

    /**
     * Add wins count
     *
     * @param value wins count
     */
    public void addWins(int value) {
        wins += value;
    }

    /**
     * Returns amount of player money for next level
     *
     * @return amount of money
     */
    public static long getMoneyForNextLevel() {
        return Manager.getInstance().getGameConfig().getMoneyForNextLevel();
    }

    /**
     * Add spell to user
     *
     * @param id spell id
     */
    public void addSpell(int id) {
        Integer currValue = spells.get(id);
        if (currValue == null)
            currValue = 0;
        spells.put(id, currValue + 1);
    }

    /**
     * Use one spell
     *
     * @param id spell id
     * @return true if player had this spell
     */
    public boolean useSpell(int id) {
        Integer currValue = spells.get(id);
        // A missing id and a zero count both return false and leave the map unchanged.
        if (currValue != null && currValue > 0) {
            spells.put(id, currValue - 1);
            return true;
        } else
            return false;
    }

    public int getSpellCount(int id) {
        Integer currValue = spells.get(id);
        return (currValue == null) ? 0 : currValue;
    }

    public Map<Integer, Integer> getSpells() {
        return spells;
    }
}
