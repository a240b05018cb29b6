/*
 * Connects FragmentRaceNotBet to its layout. bind finds the required position list and timer views
 * by id and casts them into the fragment's fields, throwing if either id is missing. unbind nulls
 * both, so the fragment keeps no reference to a destroyed view.
 */
package com.torromex.horses.view;

import android.view.View;

import butterknife.ButterKnife;

import com.torromex.horses.R;

/**
 * Binds the position list and the timer, with no click handlers.
 */
public class FragmentRaceNotBet$$ViewBinder<T extends com.torromex.horses.view.FragmentRaceNotBet> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_position_horses, "field 'recyclerPositionHorses'");
    target.recyclerPositionHorses = finder.castView(view, R.id.recycler_position_horses, "field 'recyclerPositionHorses'");
    view = finder.findRequiredView(source, R.id.timer, "field 'timer'");
    target.timer = finder.castView(view, R.id.timer, "field 'timer'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerPositionHorses = null;
    target.timer = null;
  }
}
