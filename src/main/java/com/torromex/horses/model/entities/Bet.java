/*
 * Holds a wager: the id of the horse bet on, the stake as a BigDecimal and a float payout rate,
 * which getPrize multiplies together.
 */
package com.torromex.horses.model.entities;

import android.support.annotation.NonNull;

import java.math.BigDecimal;

public class Bet {
    private int horseId;
    private BigDecimal value;
    private float rate;

    public Bet() {

    }

    public Bet(@NonNull Bet bet) {
        horseId = bet.horseId;
        value = bet.value;
        rate = bet.rate;
    }

    public int getHorseId() {
        return horseId;
    }

    public void setHorseId(int horseId) {
        this.horseId = horseId;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    /**
     * new BigDecimal(float) keeps the float's exact binary value, so a stake of 100 at rate 1.1f
     * gives about 110.0000024, not exactly 110; value must be set first or multiply throws
     * NullPointerException.
     */
    public BigDecimal getPrize() {
        return value.multiply(new BigDecimal(rate));
    }
}
