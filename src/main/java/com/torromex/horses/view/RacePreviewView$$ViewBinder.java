/*
 * Wires each bound field of a RacePreviewView to the child with the matching id inside the given
 * source, and clears those fields again on unbind. For every field, findRequiredView looks up the
 * id and fails when no such child exists, and castView turns the result into the field's declared
 * type. The quoted field name passed along is used in the error text when either step fails.
 * unbind sets the same twelve fields back to null, which drops the references to the inflated
 * children.
 */
package com.torromex.horses.view;

import android.view.View;

import butterknife.ButterKnife;

import com.torromex.horses.R;

public class RacePreviewView$$ViewBinder<T extends com.torromex.horses.view.RacePreviewView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up and assigned in turn, so a missing or mistyped child stops binding at
   * that field and the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listHorses, "field 'customListHorses'");
    target.customListHorses = finder.castView(view, R.id.listHorses, "field 'customListHorses'");
    view = finder.findRequiredView(source, R.id.arena_name, "field 'arenaName'");
    target.arenaName = finder.castView(view, R.id.arena_name, "field 'arenaName'");
    view = finder.findRequiredView(source, R.id.weather, "field 'weather'");
    target.weather = finder.castView(view, R.id.weather, "field 'weather'");
    view = finder.findRequiredView(source, R.id.max_bet, "field 'maxBet'");
    target.maxBet = finder.castView(view, R.id.max_bet, "field 'maxBet'");
    view = finder.findRequiredView(source, R.id.bets_count, "field 'betsCount'");
    target.betsCount = finder.castView(view, R.id.bets_count, "field 'betsCount'");
    view = finder.findRequiredView(source, R.id.bets_count_text, "field 'betsCountText'");
    target.betsCountText = finder.castView(view, R.id.bets_count_text, "field 'betsCountText'");
    view = finder.findRequiredView(source, R.id.time_to_race, "field 'timeToRace'");
    target.timeToRace = finder.castView(view, R.id.time_to_race, "field 'timeToRace'");
    view = finder.findRequiredView(source, R.id.separator_time, "field 'separatorTime'");
    // separatorTime and lockBg are declared as plain View, so the found view is stored as is, with
    // no castView step.
    target.separatorTime = view;
    view = finder.findRequiredView(source, R.id.layout_time, "field 'layoutTime'");
    target.layoutTime = finder.castView(view, R.id.layout_time, "field 'layoutTime'");
    view = finder.findRequiredView(source, R.id.lock_bg, "field 'lockBg'");
    target.lockBg = view;
    view = finder.findRequiredView(source, R.id.lock, "field 'lock'");
    target.lock = finder.castView(view, R.id.lock, "field 'lock'");
    view = finder.findRequiredView(source, R.id.lock_text_level, "field 'lockTextLevel'");
    target.lockTextLevel = finder.castView(view, R.id.lock_text_level, "field 'lockTextLevel'");
  }

  @Override public void unbind(T target) {
    target.customListHorses = null;
    target.arenaName = null;
    target.weather = null;
    target.maxBet = null;
    target.betsCount = null;
    target.betsCountText = null;
    target.timeToRace = null;
    target.separatorTime = null;
    target.layoutTime = null;
    target.lockBg = null;
    target.lock = null;
    target.lockTextLevel = null;
  }
}
