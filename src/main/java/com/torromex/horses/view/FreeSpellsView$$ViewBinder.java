/*
 * Binds the timer and take button of a FreeSpellsView by id, failing if either is missing or of
 * the wrong type; unbind nulls both fields but leaves any click listener on the button.
 */
package com.torromex.horses.view;

import android.view.View;

import butterknife.ButterKnife;

import com.torromex.horses.R;

public class FreeSpellsView$$ViewBinder<T extends FreeSpellsView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.timer, "field 'timer'");
    target.timer = finder.castView(view, R.id.timer, "field 'timer'");
    view = finder.findRequiredView(source, R.id.button_take, "field 'buttonTake'");
    target.buttonTake = finder.castView(view, R.id.button_take, "field 'buttonTake'");
  }

  @Override public void unbind(T target) {
    target.timer = null;
    target.buttonTake = null;
  }
}
