/*
 * Models one horse in a race: traits such as age, agility, color, clan and photo key, plus live
 * state of speed, distance, finishing position and an out flag. addAction applies a timed
 * HorseAction boost at once, and act, called each tick with the elapsed time, expires boosts,
 * decays speed by endurance and advances distance, returning a RaceMessage only when the horse
 * drops out or comes back.
 */
package com.torromex.horses.model.entities;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.torromex.horses.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Horse object that launched in race
 */
public class Horse {
    private final static int WITHOUT_POSITION = -1;

    private int id;

    private Clan clan;

    private int position = WITHOUT_POSITION;

    private int agility;
    private String horseColor;

    private int age;

    private float speed;

    private float endurance;

    private float rate;

    private int photoKey;

    private String name;

    private int bets;

    private long distance;

    /**
     * True while speed sits clamped at zero; lets act report dropping out and coming back once per
     * change rather than on every tick.
     */
    private boolean out;

    private List<HorseAction> actionList = new ArrayList<>();

    public Horse() {
    }

    /**
     * Actions are copied one by one, so ticking the copy does not shorten the source's boosts;
     * clan is an enum constant and is shared.
     */
    public Horse(@NonNull Horse horse) {
        id = horse.id;
        speed = horse.speed;
        endurance = horse.endurance;
        rate = horse.rate;
        position = horse.position;
        photoKey = horse.photoKey;
        name = horse.name;
        out = horse.out;
        age = horse.age;
        agility = horse.agility;
        horseColor = horse.horseColor;
        distance = horse.distance;
        bets = horse.bets;
        for (HorseAction horseAction : horse.actionList) {
            actionList.add(new HorseAction(horseAction));
        }
        clan = horse.clan;
    }

    public double getSpeed() {
        return speed;
    }

    public long getDistance() {
        return distance;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getId() {
        return id;
    }

    public int getPhotoKey() {
        return photoKey;
    }

    public String getName() {
        return name;
    }

    public int getBets() {
        return bets;
    }

    public void addBets(int value) {
        bets += value;
    }

    public void addSpeed(float value) {
        speed += value;
    }

    public void addAction(HorseAction horseAction) {
        actionList.add(horseAction);
        horseAction.applyToHorse(this);
    }

    /**
     * One step of action
     * @param dt - delta time
     * @return - race message or null
     */
    public RaceMessage act(long dt) {
        // Expired boosts are removed and their speed taken back before decay, so a boost ending on
        // this tick adds nothing to this step's movement.
        Iterator<HorseAction> iterator = actionList.iterator();
        while (iterator.hasNext()) {
            HorseAction action = iterator.next();
            if (action.act(dt)) {
                iterator.remove();
                action.restoreHorse(this);
            }
        }

        // Decay per step is (100 - endurance) * dt / 1,000,000: endurance 60 and dt 1000 take 0.04
        // off speed, and endurance 100 gives none.
        speed = (float) (speed - (100 - endurance) * dt / 1000000.0);

        // Only a negative speed counts as out; exactly zero falls to the else branch, so a horse
        // clamped at zero with endurance 100 reports horse_in on its next step.
        if (speed < 0) {
            speed = 0;
            if (!out) {
                out = true;
                return new RaceMessage(id, "horse_out");
            }
        } else {
            // distance is a long, so the compound assignment truncates: speed 5 with dt 1000 adds
            // 50, while a step worth 0.4 adds nothing.
            distance += (speed * dt / 100.0);
            if (out) {
                out = false;
                return new RaceMessage(id, "horse_in");
            }
        }
        return null;
    }

    public float getRate() {
        return rate;
    }

    public float getEndurance() {
        return endurance;
    }

    public void setEndurance(float endurance) {
        this.endurance = endurance;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setPhotoKey(int photoKey) {
        this.photoKey = photoKey;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBets(int bets) {
        this.bets = bets;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isFinished() {
        return position != WITHOUT_POSITION;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Equality and hash use only id, so copies of one horse with different race state count as
     * equal in sets and maps.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Horse && id == ((Horse) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getHorseColor() {
        return horseColor;
    }

    public void setHorseColor(String horseColor) {
        this.horseColor = horseColor;
    }

    public int getAgility() {
        return agility;
    }

    public void setAgility(int agility) {
        this.agility = agility;
    }

    @DrawableRes
    public static int drawableIdFromPhotoKey(int photoKey, boolean big, Context context) {
        // Builds a name such as horse_big_3 and looks it up at runtime; getIdentifier returns 0
        // when no such drawable exists, and then horse_big_1 is returned even for the small
        // variant.
        String resName = "horse_" + ((big) ? "big" : "small") + "_" + photoKey;
        int resID = context.getResources().getIdentifier(
                resName, "drawable", context.getPackageName()
        );
        if (resID == 0)
            resID = R.drawable.horse_big_1;
        return resID;
    }

    public void setClan(Clan clan) {
        this.clan = clan;
    }

    public Clan getClan() {
        return clan;
    }
}
