/*
 * Fragment navigation events passed through Application.sendFragmentEvent. Each constant can carry
 * one payload object and an opened flag, set by setObjects, which changes the shared constant and
 * returns it. That payload stays there for every reader until the next setObjects. open only sets
 * the flag.
 */
package com.torromex.horses.view;

public enum FragmentEvents {
    CLOSE_STADIUM_ACTIVITY,

    CLOSE_SEEK_BET,

    OPEN_PROFILE_HORSE,
    CLOSE_PROFILE_HORSE,

    OPEN_HISTORY,
    CLOSE_HISTORY,

    OPEN_FORTUNE,
    CLOSE_FORTUNE,

    OPEN_BUYING_SPELL,
    CLOSE_BUYING_SPELL,

    OPEN_SHOP,
    CLOSE_SHOP,

    OPEN_TUTORIAL,
    CLOSE_TUTORIAL,

    CLOSE_UPDATE_LEVEL,

    OPEN_GETTING_MONEY,
    CLOSE_GETTING_MONEY,

    CLOSE_RESULTS;

    private Object object;
    private Boolean isOpened = false;

    public FragmentEvents setObjects(Object object, Boolean isOpened) {
        this.isOpened = isOpened;
        this.object = object;
        return this;
    }

    public Object getObject() {
        return object;
    }

    public Boolean isOpened() {
        return isOpened;
    }

    public void open() {
        isOpened = true;
    }
}
