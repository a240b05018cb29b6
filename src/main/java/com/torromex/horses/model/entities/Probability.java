/*
 * Holds two float values for the user's horse and for other horses, each 0 until set; the copy
 * constructor duplicates both.
 */
package com.torromex.horses.model.entities;

public class Probability {
    private float usersHorse;
    private float foreignHorse;

    public Probability() {
    }

    public Probability(Probability probability) {
        usersHorse = probability.usersHorse;
        foreignHorse = probability.foreignHorse;
    }

    public float getUsersHorse() {
        return usersHorse;
    }

    public void setUsersHorse(float usersHorse) {
        this.usersHorse = usersHorse;
    }

    public float getForeignHorse() {
        return foreignHorse;
    }

    public void setForeignHorse(float foreignHorse) {
        this.foreignHorse = foreignHorse;
    }
}
