/*
 * Binds the single horse_name view of a position card holder to its horseName field as a plain
 * TextView, and unbind sets that field back to null.
 */
package com.torromex.horses.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torromex.horses.R;

public class CardPositionHorse$$ViewBinder<T extends com.torromex.horses.view.CardPositionHorse> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.horse_name, "field 'horseName'");
    target.horseName = (TextView) finder.castView(view, R.id.horse_name, "field 'horseName'");
  }

  @Override public void unbind(T target) {
    target.horseName = null;
  }
}
