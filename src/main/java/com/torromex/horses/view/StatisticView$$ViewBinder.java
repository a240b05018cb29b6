/*
 * Finds each of StatisticView's seven bound children by id in the source and casts it to the
 * field's declared type. It fails when an id is absent or the type does not match, and the quoted
 * field name is used in the error text. unbind sets the same seven fields back to null. No click
 * handlers are bound here; the view's click listener is set in its own setup.
 */
package com.torromex.horses.view;

import android.view.View;

import butterknife.ButterKnife;

import com.torromex.horses.R;

public class StatisticView$$ViewBinder<T extends com.torromex.horses.view.StatisticView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.current_level, "field 'currentLevel'");
    target.currentLevel = finder.castView(view, R.id.current_level, "field 'currentLevel'");
    view = finder.findRequiredView(source, R.id.level_progress, "field 'levelProgress'");
    // levelProgress is cast to CustomProgressBarView rather than TextView, so the layout child
    // with this id must be of that type.
    target.levelProgress = finder.castView(view, R.id.level_progress, "field 'levelProgress'");
    view = finder.findRequiredView(source, R.id.count_races, "field 'countRaces'");
    target.countRaces = finder.castView(view, R.id.count_races, "field 'countRaces'");
    view = finder.findRequiredView(source, R.id.count_wins, "field 'countWins'");
    target.countWins = finder.castView(view, R.id.count_wins, "field 'countWins'");
    view = finder.findRequiredView(source, R.id.level_text, "field 'levelText'");
    target.levelText = finder.castView(view, R.id.level_text, "field 'levelText'");
    view = finder.findRequiredView(source, R.id.races_text, "field 'racesText'");
    target.racesText = finder.castView(view, R.id.races_text, "field 'racesText'");
    view = finder.findRequiredView(source, R.id.wins_text, "field 'winsText'");
    target.winsText = finder.castView(view, R.id.wins_text, "field 'winsText'");
  }

  @Override public void unbind(T target) {
    target.currentLevel = null;
    target.levelProgress = null;
    target.countRaces = null;
    target.countWins = null;
    target.levelText = null;
    target.racesText = null;
    target.winsText = null;
  }
}
