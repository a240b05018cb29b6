/*
 * A timed speed boost: applyToHorse adds additionalSpeed to a Horse and restoreHorse subtracts the
 * same amount, while act counts length down by elapsed time. Horse.addAction applies it, and
 * Horse.act removes and restores it once act reports it finished.
 */
package com.torromex.horses.model.entities;

public class HorseAction {
    private String messageKey;
    private float additionalSpeed;
    private long length;

    public HorseAction() {
    }

    public HorseAction(HorseAction horseAction) {
        messageKey = horseAction.messageKey;
        additionalSpeed = horseAction.additionalSpeed;
        length = horseAction.length;
    }

    public void setAdditionalSpeed(float additionalSpeed) {
        this.additionalSpeed = additionalSpeed;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setMessageKey(String messageKey) {
        this.messageKey = messageKey;
    }

    public void applyToHorse(Horse horse) {
        horse.addSpeed(additionalSpeed);
    }

    public void restoreHorse(Horse horse) {
        horse.addSpeed(-additionalSpeed);
    }

    public float getAdditionalSpeed() {
        return additionalSpeed;
    }

    public long getLength() {
        return length;
    }

    public String getMessageKey() {
        return messageKey;
    }

    /**
     * One step of action
     * @param dt - delta time
     * @return true if it finished
     */
    public boolean act(long dt) {
        // length is in the same units as dt: a length of 500 ticked with dt 200 returns true on
        // the third call, when it reaches -100.
        length -= dt;
        return length <= 0;
    }
}
