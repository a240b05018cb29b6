/*
 * Connects FragmentHorsesForRace to its layout. bind finds the required bet list and seek bar
 * views by id and casts them into the fragment's fields, failing if either is missing. unbind sets
 * both fields back to null, so the fragment holds no destroyed views.
 */
package com.torromex.horses.view;

import android.view.View;

import butterknife.ButterKnife;

import com.torromex.horses.R;

/**
 * Binds the bet list and the seek bar, with no click handlers.
 */
public class FragmentHorsesForRace$$ViewBinder<T extends com.torromex.horses.view.FragmentHorsesForRace> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_bets, "field 'recyclerBets'");
    target.recyclerBets = finder.castView(view, R.id.recycler_bets, "field 'recyclerBets'");
    view = finder.findRequiredView(source, R.id.seek_bet, "field 'seekBet'");
    target.seekBet = finder.castView(view, R.id.seek_bet, "field 'seekBet'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerBets = null;
    target.seekBet = null;
  }
}
