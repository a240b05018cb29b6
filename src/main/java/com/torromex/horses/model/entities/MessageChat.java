/*
 * Holds one chat line's text and a color resource id, both fixed at construction; getColor returns
 * the resource id, not a resolved color value.
 */
package com.torromex.horses.model.entities;

import android.support.annotation.ColorRes;

public class MessageChat {

    private String message;
    @ColorRes
    private int colorId;

    public MessageChat(String message, @ColorRes int colorId) {
        this.message = message;
        this.colorId = colorId;
    }

    public String getMessage() {
        return message;
    }

    @ColorRes
    public int getColor() {
        return colorId;
    }

}
