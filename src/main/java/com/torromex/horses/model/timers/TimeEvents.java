/*
 * Kinds of timed event a TimeAction can be tagged with.
 */
package com.torromex.horses.model.timers;

public enum TimeEvents {
    CUSTOM, FREE_MONEY, FREE_SPELL, SHOW_ADVERTISING_IN_WIN_RESULT
}
