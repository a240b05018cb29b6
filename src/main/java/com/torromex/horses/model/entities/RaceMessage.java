/*
 * Pairs a horse id with a message key such as horse_out or horse_finished; WITHOUT_HORSE, -1,
 * marks a message tied to no horse.
 */
package com.torromex.horses.model.entities;

public class RaceMessage {
    public static final int WITHOUT_HORSE = -1;

    private int horseId;
    private String messageKey;

    public RaceMessage(int horseId, String messageKey) {
        this.horseId = horseId;
        this.messageKey = messageKey;
    }

    public int getHorseId() {
        return horseId;
    }

    public String getMessageKey() {
        return messageKey;
    }
}
