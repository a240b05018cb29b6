/*
 * Attaches a CardChatHolder to its layout: bind finds the message text view and the color flag by
 * id, storing the flag as a plain View without a cast, and unbind clears both fields.
 */
package com.torromex.horses.view;

import android.view.View;

import butterknife.ButterKnife;

import com.torromex.horses.R;

public class CardChatHolder$$ViewBinder<T extends CardChatHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.message, "field 'message'");
        target.message = finder.castView(view, R.id.message, "field 'message'");
        view = finder.findRequiredView(source, R.id.color_flag, "field 'colorFlag'");
        target.colorFlag = view;
    }

    @Override public void unbind(T target) {
        target.message = null;
        target.colorFlag = null;
    }
}
