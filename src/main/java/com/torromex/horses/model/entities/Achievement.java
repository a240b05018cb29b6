/*
 * Holds an achievement's name, integer id and a map of string keys to string values, and defines
 * the Type enum of achievement categories: bets on each of four arenas, money bet and won,
 * finishing second or last, race entries, win counts, spells, shop purchases and levels reached.
 */
package com.torromex.horses.model.entities;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class Achievement {

    public enum Type {
        USED_SPELL,
        SPENT_MONEY_TO_BETS,
        SECOND_POSITION,
        MAKE_BETS,
        PARTICIPATED_IN_RACE,
        MAKE_BET_ON_FIRST_ARENA,
        LAST_POSITION,
        MAKE_BET_ON_THIRD_ARENA,
        MAKE_BET_ON_SECOND_ARENA,
        COUNT_WINS,
        BOUGHT_ITEM_IN_SHOP,
        MAKE_BET_ON_FOURTH_ARENA,
        REACHED_LEVEL,
        WIN_MONEY_FROM_BETS,
    }

    private String name;

    private int id;

    private Map<String,String> values = new HashMap<>();

    public Achievement() {
    }

    /**
     * Entries are copied into a fresh map, so a later put into either object's values does not
     * show in the other.
     */
    public Achievement(@NonNull Achievement achievement) {
        id = achievement.id;
        name = achievement.name;
        values = new HashMap<>();
        for (Map.Entry<String, String> stringStringEntry : achievement.values.entrySet())
            values.put(stringStringEntry.getKey(),stringStringEntry.getValue());
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Map<String, String> getValues() {
        return values;
    }
}
