/*
 * Models a purchasable spell as a list of action entries that carry weights for the user's horse
 * and for foreign horses. applyToRace goes through the entries in order; for each one it draws one
 * unfinished horse by weighted chance, attaches a copy of the entry's action to it and records a
 * race message. A horse picked by one entry is removed from the pool, so it gets at most one
 * action per call. Static helpers map an image key to drawable and string resources, with
 * fallbacks.
 */
package com.torromex.horses.model.entities;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.torromex.horses.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class Spell {

    /**
     * One generator shared by all spells for the weighted draws.
     */
    private static final Random RANDOM = new Random();

    private List<EntryActionProbability> actions = new ArrayList<>();
    private String messageKey;
    private String imageKey;
    private int price;
    private int id;

    public Spell() {
    }

    public Spell(Spell spell) {
        for (EntryActionProbability action : spell.actions) {
            // Stores a new entry wrapping the same action and probability objects, so the list
            // holds its own entry instances.
            EntryActionProbability actionCopy = new EntryActionProbability(action.getHorseAction(),
                    action.getProbability());
            actions.add(actionCopy);
        }
        this.messageKey = spell.messageKey;
        this.imageKey = spell.imageKey;
        this.price = spell.price;
        this.id = spell.id;
    }

    public void addAction(EntryActionProbability entryActionProbability) {
        // Stores a new entry wrapping the same action and probability objects, so the list holds
        // its own entry instances.
        actions.add(new EntryActionProbability(entryActionProbability.getHorseAction(),
                        entryActionProbability.getProbability()));
    }

    public void setMessageKey(String messageKey) {
        this.messageKey = messageKey;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public String getImageKey() {
        return imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    /**
     * Applies all actions of the spell to the given race.
     * Return generated race messages
     * */
    public List<RaceMessage> applyToRace(Race race) {
        int idPlayerHorse = 0;
        if (race.getBet() != null) {
            idPlayerHorse = race.getBet().getHorseId();
        }
        List<Horse> horses = new ArrayList<>();
        for (Horse horse : race.getHorses()) {
            if (!horse.isFinished()) {
                horses.add(horse);
            }
        }

        List<RaceMessage> messages = new ArrayList<>();
        messages.add(new RaceMessage(RaceMessage.WITHOUT_HORSE, messageKey));

        for (EntryActionProbability actionProbability : actions) {
            // The total weight counts one candidate as the player's horse: user weight 3, foreign
            // weight 1 and four unfinished horses give 3 + 1*3 = 6.
            double summaryProbability =
                    actionProbability.getProbability().getUsersHorse() + actionProbability.getProbability().getForeignHorse() * (horses.size() - 1);
            // Scaling by a value in [0, 1) picks a point inside the total weight; with 0.6 the
            // point is 3.6.
            summaryProbability *= RANDOM.nextFloat();

            for (Iterator<Horse> iterator = horses.iterator(); iterator.hasNext();) {
                Horse horse = iterator.next();
                // Each horse's weight is subtracted in list order; in the example, if the player's
                // horse comes first it leaves 0.6, and the next foreign horse leaves -0.4 and is
                // chosen.
                summaryProbability -= horse.getId() == idPlayerHorse ?
                        actionProbability.getProbability().getUsersHorse() :
                        actionProbability.getProbability().getForeignHorse();
                if (summaryProbability <= 0) {
                    // A new HorseAction is built from the entry's template for each hit.
                    horse.addAction(new HorseAction(actionProbability.getHorseAction()));
                    messages.add(new RaceMessage(horse.getId(),
                            actionProbability.getHorseAction().getMessageKey()));
                    iterator.remove();
                    break;
                }
            }
        }

        return messages;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public List<EntryActionProbability> getActions() {
        return actions;
    }

    @DrawableRes
    public static int drawableIdFromImageKey(String imageKey, boolean big, Context context) {
        String drawName = "boost_" + (big ? "big" : "small") + "_" + imageKey;
        int drawId = context.getResources().getIdentifier(drawName, "drawable", context.getPackageName());
        // getIdentifier returns 0 for unknown names; key fire with big false looks up
        // boost_small_fire, and a missing drawable falls back to boost_big_fight.
        if (drawId == 0) {
            drawId = R.drawable.boost_big_fight;
        }
        return drawId;
    }

    @StringRes
    public static int descriptionIdFromImageKey(String imageKey, Context context) {
        int stringId = context.getResources().getIdentifier(imageKey, "string", context.getPackageName());
        // Same lookup for a string named exactly imageKey, falling back to mouse.
        if (stringId == 0) {
            stringId = R.string.mouse;
        }
        return stringId;
    }

}
