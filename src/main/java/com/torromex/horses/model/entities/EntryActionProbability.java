/*
 * Pairs a HorseAction with a Probability; both constructors copy their inputs, while the setters
 * store the passed objects as they are.
 */
package com.torromex.horses.model.entities;

public class EntryActionProbability {
    private HorseAction horseAction;
    private Probability probability;

    public EntryActionProbability() {
    }

    /**
     * Copies both arguments, so later edits to the caller's objects do not reach this entry; a
     * null argument throws NullPointerException inside the copy constructors.
     */
    public EntryActionProbability(HorseAction horseAction, Probability probability) {
        this.horseAction = new HorseAction(horseAction);
        this.probability = new Probability(probability);
    }

    public EntryActionProbability(EntryActionProbability entryActionProbability) {
        horseAction = new HorseAction(entryActionProbability.getHorseAction());
        probability = new Probability(entryActionProbability.getProbability());
    }

    public HorseAction getHorseAction() {
        return horseAction;
    }

    public Probability getProbability() {
        return probability;
    }

    /**
     * Unlike the constructors, stores the given object itself, so changes made through the
     * caller's reference are shared.
     */
    public void setHorseAction(HorseAction horseAction) {
        this.horseAction = horseAction;
    }

    public void setProbability(Probability probability) {
        this.probability = probability;
    }
}
