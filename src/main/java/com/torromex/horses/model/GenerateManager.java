/*
 * Builds random game content from the configuration: races for a stadium, horse lists with names
 * that are distinct within one call, spells made of random actions and probabilities, and race
 * results that rank the horses. All randomness comes from one Random. The int and long range
 * helpers at the bottom include both ends, while the float helper excludes the upper end. The
 * names field is shared scratch state for generateHorses.
 */
package com.torromex.horses.model;

import com.torromex.horses.controller.HorseComparator;
import com.torromex.horses.model.entities.Bet;
import com.torromex.horses.model.entities.Clan;
import com.torromex.horses.model.entities.EntryActionProbability;
import com.torromex.horses.model.entities.Horse;
import com.torromex.horses.model.entities.HorseAction;
import com.torromex.horses.model.entities.Probability;
import com.torromex.horses.model.entities.Race;
import com.torromex.horses.model.entities.RaceResult;
import com.torromex.horses.model.entities.Spell;
import com.torromex.horses.model.entities.Stadium;
import com.torromex.horses.model.entities.Weather;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class GenerateManager {
    private Random random = new Random();

    /**
     * Message keys from which each generated spell picks one at random.
     */
    private String[] spellMessages = {
            "spell_event_1",
            "spell_event_2",
            "spell_event_3",
            "spell_event_4",
            "spell_event_5"
    };

    /**
     * Names already given out during the current generateHorses call.
     */
    private List<String> names;

    public GenerateManager() {
        this.names = new ArrayList<>();
    }

    /**
     * Ranks copies of the race's horses. After sorting with HorseComparator, everything past the
     * first countFinished entries is shuffled, and positions are then numbered from 1. Example: 6
     * horses with 2 finished keep sorted places 1 and 2, while places 3 to 6 come out in random
     * order.
     */
    public RaceResult generateRaceResult(Race race) {
        RaceResult result = new RaceResult();
        List<Horse> finishHorses = new ArrayList<>(race.getHorses().size());
        int countFinished = 0;

        for (Horse horse : race.getHorses()) {
            if (horse.isFinished()) {
                countFinished++;
            }
            finishHorses.add(new Horse(horse));
        }

        //Sort first countFinished finished horses
        //  and shuffle unfinished horses
        Collections.sort(finishHorses, new HorseComparator());
        Collections.shuffle(finishHorses.subList(countFinished, finishHorses.size()), random);

        for (int i = 0; i < finishHorses.size(); i++) {
            finishHorses.get(i).setPosition(i + 1);
        }

        result.setHorses(finishHorses);

        // The bet is copied only when the player made one.
        if (race.getBet() != null) {
            result.setBet(new Bet(race.getBet()));
        }

        result.setWeather(race.getWeather());
        result.setDate(race.getDate());
        result.setColorPosition(race.getColorsPosition());

        return result;
    }

    public Race generateRace(int stadiumId) {
        GameConfig config = Manager.getInstance().getGameConfig();
        Stadium stadium = config.getStadium(stadiumId);

        Race race = new Race();
        // The start time falls between the configured minimum and maximum delay from now, with
        // both ends included.
        long time = nextLongInRange(config.getMinNextRaceTime(), config.getMaxNextRaceTime());
        race.setDate(new Date(System.currentTimeMillis() + time));

        // The horse count ranges from minHorseCount to the track type's maximum, with both ends
        // included.
        int countHorses = nextIntInRange(config.getMinHorseCount(), stadium.getTrackType().getMaxCountHorses());
        race.setHorses(generateHorses(countHorses));

        Weather[] weathers = stadium.getTrackType().getWeathers();
        race.setWeather(weathers[random.nextInt(weathers.length)]);

        race.setRaceDistance(stadium.getTrackType().getDistance());
        race.setTrackType(stadium.getTrackType());

        // Runs after the horses are set.
        race.initColorsPosition();

        return race;
    }

    /**
     * Synchronized because names is shared. Clearing names makes horse names unique within one
     * race only. Horse ids run from 0 to count - 1.
     */
    public synchronized List<Horse> generateHorses(int count) {
        names.clear();
        List<Horse> horses = new ArrayList<>(count);

        for (int i = 0; i < count; i++) {
            horses.add(generateHorse(i));
        }

        return horses;
    }

    public Spell generateSpell() {
        Spell spell = new Spell();
        // Each spell gets between 1 and 10 actions.
        int countActions = nextIntInRange(1, 10);
        String messageKey = spellMessages[random.nextInt(spellMessages.length)];
        spell.setMessageKey(messageKey);

        for (int i = 0; i < countActions; i++) {
            EntryActionProbability action = new EntryActionProbability(generateAction(), generateProbability());
            spell.addAction(action);
        }

        return spell;
    }

    public HorseAction generateAction() {
        HorseAction action = new HorseAction();

        // The speed change lies in [-0.5, 1.5). Zero or below gets the speed-down message key.
        float addSpeed = nextFloatInRange(-0.5f, 1.5f);
        action.setAdditionalSpeed(addSpeed);
        if (addSpeed > 0) {
            action.setMessageKey("horse_speed_up");
        } else {
            action.setMessageKey("horse_speed_down");
        }
        // The length lies between 0 and 60000, with both ends included.
        action.setLength(nextLongInRange(0L, 60000L));

        return action;
    }

    public Probability generateProbability() {
        Probability probability = new Probability();

        // The chance for the user's horse lies in [0, 0.5), and the chance for other horses in
        // [0.5, 1).
        probability.setUsersHorse(nextFloatInRange(0.0f, 0.5f));
        probability.setForeignHorse(nextFloatInRange(0.5f, 1.0f));

        return probability;
    }

    private Bet generateBet(Race race) {
        Bet bet = new Bet();

        // The stake is 0 to 99 and the rate lies in [1, 2). The horse is picked uniformly from the
        // race.
        bet.setValue(new BigDecimal(random.nextInt(100)));
        bet.setRate(1 + random.nextFloat());

        int horseIdx = random.nextInt(race.getHorses().size());
        bet.setHorseId(race.getHorses().get(horseIdx).getId());

        return bet;
    }

    private Horse generateHorse(int id) {
        GameConfig config = Manager.getInstance().getGameConfig();

        Horse horse = new Horse();
        horse.setId(id);

        horse.setSpeed(nextIntInRange(config.getMinHorseSpeed(), config.getMaxHorseSpeed()));
        horse.setEndurance(nextFloatInRange(config.getMinHorseEndurance(), config.getMaxHorseEndurance()));
        horse.setRate(nextFloatInRange(config.getMinHorseRate(), config.getMaxHorseRate()));
        // The photo key lies between 1 and count - 1. Example: a count of 10 gives 1 to 9.
        horse.setPhotoKey(random.nextInt(config.getCountPhotosHorses() - 1) + 1);
        horse.setAge(nextIntInRange(config.getMinHorseAge(), config.getMaxHorseAge()));
        horse.setAgility(nextIntInRange(config.getMinHorseAgility(), config.getMaxHorseAgility()));

        List<String> horsesColor = config.getHorsesColor();
        String color = horsesColor.get(random.nextInt(horsesColor.size()));
        horse.setHorseColor(color);

        int randIdx;
        String name;


        // Draws again until the name is unused in this call. The config must offer at least as
        // many distinct names as horses requested, or this loop never ends.
        do {
            randIdx = random.nextInt(config.getHorsesNameCount());
            name = config.getHorseName(randIdx);
        } while (names.contains(name));

        names.add(name);
        horse.setName(name);

        // The clan is picked uniformly from all Clan values.
        horse.setClan(Clan.values()[random.nextInt(Clan.values().length)]);

        return horse;
    }

    /**
     * Returns a uniform value in [0, n) for n > 0. The shift clears the sign bit. The loop
     * condition overflows to negative when bits falls in the last incomplete block of size n, and
     * such draws are rejected so that no remainder is favoured.
     */
    private long nextLong(long n) {
        long bits, val;
        do {
            bits = (random.nextLong() << 1) >>> 1;
            val = bits % n;
        } while (bits-val+(n-1) < 0L);

        return val;
    }

    /**
     * Both ends are included: min 2 and max 5 give nextInt(4) + 2, which is 2 to 5.
     */
    private int nextIntInRange(int min, int max) {
        return random.nextInt(max - min + 1) + min;
    }

    /**
     * Both ends are included: 0 and 60000 call nextLong(60001).
     */
    private long nextLongInRange(long min, long max) {
        return nextLong(max - min + 1) + min;
    }

    /**
     * The upper end is excluded because nextFloat returns values in [0, 1).
     */
    private float nextFloatInRange(float min, float max) {
        return random.nextFloat() * (max - min) + min;
    }
}
