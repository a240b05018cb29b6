package com.torromex.horses.model.entities;

import android.support.annotation.NonNull;

import com.torromex.horses.model.Manager;

import java.math.BigDecimal;
import java.util.List;

/**
 * Lifetime game statistics. Money totals are BigDecimal so large sums keep exact values; each add
 * returns a new object that must be assigned back.
 */
public class StatisticGame {

    /**
     * Count of using spells
     */
    private long usedSpells;

    /**
     * Count of money which is using for making beat
     */
    private BigDecimal spentMoneyToBet = BigDecimal.ZERO;

    /**
     * Count of money which is win from beating
     */
    private BigDecimal winMoneyFromBets = BigDecimal.ZERO;

    /**
     * Count of making beats
     */
    private long makeBets;

    /**
     * Count of second position after race
     */
    private long countSecondPosition;

    /**
     * Count of last position after race
     */
    private long countLastPosition;

    /**
     * Count of wins
     */
    private long countWins;

    /**
     * Reached level
     */
    private long reachedLevel;

    /**
     * Count bets on first arena
     */
    private long makeBetOnFirstArena;

    /**
     * Count bets on second arena
     */
    private long makeBetOnSecondArena;

    /**
     * Count bets on third arena
     */
    private long makeBetOnThirdArena;

    /**
     * Count bets on fourth arena
     */
    private long makeBetOnFourthArena;

    /**
     * Count bought coins in shop
     * */
    private BigDecimal boughtCoinsInShop = BigDecimal.ZERO;

    public StatisticGame() {
    }

    /**
     * @param statisticGame {@link StatisticGame}
     */
    public StatisticGame(@NonNull StatisticGame statisticGame) {
        // BigDecimal totals are shared with the source; since BigDecimal is immutable and every
        // update reassigns, changes to one object never reach the other.
        usedSpells = statisticGame.usedSpells;
        spentMoneyToBet = statisticGame.spentMoneyToBet;
        winMoneyFromBets = statisticGame.winMoneyFromBets;
        makeBets = statisticGame.makeBets;
        countSecondPosition = statisticGame.countSecondPosition;
        countLastPosition = statisticGame.countLastPosition;
        countWins = statisticGame.countWins;
        reachedLevel = statisticGame.reachedLevel;
        makeBetOnFirstArena = statisticGame.makeBetOnFirstArena;
        makeBetOnSecondArena = statisticGame.makeBetOnSecondArena;
        makeBetOnThirdArena = statisticGame.makeBetOnThirdArena;
        makeBetOnFourthArena = statisticGame.makeBetOnFourthArena;
        boughtCoinsInShop = statisticGame.boughtCoinsInShop;
    }

    /**
     * Add count using spells
     *
     * @param countSpells long using spells
     */
    public void addUsedSpells(long countSpells) {
        this.usedSpells += countSpells;
    }

    /**
     * Allows you to add statistics after the end of the race
     *
     * @param raceResult {@link RaceResult}
     */
    public void addRaceResult(@NonNull RaceResult raceResult) {
        //Bets
        makeBets += 1L;

        // Every race counts as a bet and adds its stake, whatever the outcome.
        spentMoneyToBet = spentMoneyToBet.add(raceResult.getBet().getValue());

        //Wins
        if (raceResult.isVictory()) {
            // Winnings are stake times rate, e.g. a stake of 100 at rate 3 adds 300.
            winMoneyFromBets = winMoneyFromBets.add(raceResult.getBet().getValue().multiply(new BigDecimal(raceResult.getBet().getRate())));
            countWins += 1L;
        } else {
            // Only losses reach here. Second place is checked first, so in a two-horse race a
            // second-place finish counts as second, never as last. Last means the position equals
            // the number of horses, e.g. 5 of 5.
            if (raceResult.getPositionYourHorse() == 2) {
                countSecondPosition += 1L;
            } else if (raceResult.getPositionYourHorse() == raceResult.getHorses().size()) {
                countLastPosition += 1L;
            }
        }

        //Count make bets on Arenas
        List<Stadium> stadiums = Manager.getInstance().getGameConfig().getStadiums();
        // The arena counter follows the stadium's position in the config list, not its id: a match
        // at index 2 counts on the third arena. The first match ends the loop; a match beyond
        // index 3, or no match, adds nothing.
        for (int i = 0; i < stadiums.size(); i++) {
            if (stadiums.get(i).getId() == raceResult.getStadiumId()) {
                switch (i + 1){
                    case 1:
                        makeBetOnFirstArena += 1L;
                        break;
                    case 2:
                        makeBetOnSecondArena += 1L;
                        break;
                    case 3:
                        makeBetOnThirdArena += 1L;
                        break;
                    case 4:
                        makeBetOnFourthArena += 1L;
                        break;
                    default:
                        break;
                }
                break;
            }
        }
    }

    /**
     * Add bought coins in shop
     *
     * @param countCoins Count bought coins
     * */
    public void addBoughtCoinsInShop(long countCoins) {
        // The long converts to BigDecimal exactly, so the total has no long overflow.
        boughtCoinsInShop = boughtCoinsInShop.add(new BigDecimal(countCoins));
    }

    /**
     * Add new levels
     *
     * @param countNewLevels Count new level what user has reached
     * */
    public void addNewLevels(int countNewLevels) {
        // Adds to the stored level instead of replacing it.
        reachedLevel += countNewLevels;
    }

    /**
     * Method to get count used spells
     *
     * @return long count of using spells
     */
    public long getUsedSpells() {
        return usedSpells;
    }

    /**
     * Method to get spent money to bet
     *
     * @return BigDecimal count spent money to bet
     */
    public BigDecimal getSpentMoneyToBet() {
        return spentMoneyToBet;
    }

    /**
     * Method to get count of making bet
     *
     * @return long count of making bet
     */
    public long getMakeBets() {
        return makeBets;
    }

    /**
     * Method to get count of win money from bets
     *
     * @return BigDecimal count of win money from bets
     */
    public BigDecimal getWinMoneyFromBets() {
        return winMoneyFromBets;
    }

    /**
     * Method to get count of wins
     *
     * @return long count of wins
     */
    public long getCountWins() {
        return countWins;
    }

    /**
     * Method to get count second positions
     *
     * @return long count of second positions
     */
    public long getCountSecondPosition() {
        return countSecondPosition;
    }

    /**
     * Method to get count last positions
     *
     * @return long count of last positions
     */
    public long getCountLastPosition() {
        return countLastPosition;
    }

    /**
     * Method to get count make bet on first arenas
     *
     * @return long count of bets on first arena
     */
    public long getMakeBetOnFirstArena() {
        return makeBetOnFirstArena;
    }

    /**
     * Method to get count make bet on second arenas
     *
     * @return long count of bets on second arena
     */
    public long getMakeBetOnSecondArena() {
        return makeBetOnSecondArena;
    }

    /**
     * Method to get count make bet on third arenas
     *
     * @return long count of bets on third arena
     */
    public long getMakeBetOnThirdArena() {
        return makeBetOnThirdArena;
    }

    /**
     * Method to get count make bet on fourth arenas
     *
     * @return long count of bets on fourth arena
     */
    public long getMakeBetOnFourthArena() {
        return makeBetOnFourthArena;
    }

    /**
     * Method to get count of bought coins in shop
     *
     * @return Count bought coins in shop
     * */
    public BigDecimal getBoughtCoinsInShop() {
        return boughtCoinsInShop;
    }

    /**
     * Method to get count reached level
     *
     * @return Count of reached levels
     * */
    public long getReachedLevel() {
        return reachedLevel;
    }
}
