/*
 * Countdown in milliseconds tagged with a TimeEvents value; callers feed elapsed time to act and
 * check when it runs out.
 */
package com.torromex.horses.model.timers;

public class TimeAction {

    private long timeToAction;
    private TimeEvents timeEvent;

    public TimeAction(){}

    public TimeAction(TimeAction timeAction) {
        timeToAction = timeAction.timeToAction;
        timeEvent = timeAction.timeEvent;
    }

    public TimeAction(long timeToActionMillis, TimeEvents timeEvent) {
        this.timeToAction = timeToActionMillis;
        this.timeEvent = timeEvent;
    }

    /**
     * Subtracts elapsed time and reports expiry; the count may go below zero. Starting at 1000,
     * act(600) leaves 400 and returns false, and a second act(600) leaves -200 and returns true.
     */
    public boolean act(long deltaTimeMillis) {
        timeToAction -= deltaTimeMillis;
        return timeToAction <= 0;
    }

    public boolean ready() {
        return timeToAction <= 0;
    }

    public long getTimeToAction() {
        return timeToAction;
    }

    public void setTimeToAction(long timeToActionMillis) {
        this.timeToAction = timeToActionMillis;
    }

    public TimeEvents getTimeEvent() {
        return timeEvent;
    }

    public void setTimeEvent(TimeEvents timeEvent) {
        this.timeEvent = timeEvent;
    }
}
