/*
 * Fills the seventeen @Bind fields of an ItemListHorsesResults from its inflated layout, and
 * clears them again. bind looks up each id in source through the finder, which fails if a required
 * id is absent. It then casts the view to the type of the matching field. unbind sets the same
 * seventeen fields back to null. bind must run after the layout has been inflated into the target,
 * which the target's three-argument constructor does just before it calls ButterKnife.bind.
 */
package com.torromex.horses.view;

import android.view.View;

import butterknife.ButterKnife;

import com.torromex.horses.R;

public class ItemListHorsesResults$$ViewBinder<T extends ItemListHorsesResults> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted strings only name the field (and method) in the failure message, so a missing id or
   * a wrong view type can be traced back to the field it was meant for.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.money_win, "field 'moneyWin'");
    target.moneyWin = finder.castView(view, R.id.money_win, "field 'moneyWin'");
    view = finder.findRequiredView(source, R.id.layout_money_win, "field 'layoutMoneyWin'");
    target.layoutMoneyWin = finder.castView(view, R.id.layout_money_win, "field 'layoutMoneyWin'");
    view = finder.findRequiredView(source, R.id.photo_horse_win, "field 'photoHorseWin'");
    target.photoHorseWin = finder.castView(view, R.id.photo_horse_win, "field 'photoHorseWin'");
    view = finder.findRequiredView(source, R.id.horse_color_win, "field 'horseColorWin'");
    // horseColorWin is declared as a plain View, so the found view is assigned directly with no
    // castView step; the same holds for the other View-typed fields below.
    target.horseColorWin = view;
    view = finder.findRequiredView(source, R.id.layout_horse_win, "field 'layoutHorseWin'");
    target.layoutHorseWin = finder.castView(view, R.id.layout_horse_win, "field 'layoutHorseWin'");
    view = finder.findRequiredView(source, R.id.layout_win, "field 'layoutWin'");
    target.layoutWin = finder.castView(view, R.id.layout_win, "field 'layoutWin'");
    // The ids and field names don't line up from here on: money feeds moneyNoWin,
    // photo_other_horse feeds photoHorseNoWin and horse_position feeds horsePositionNoWin. They
    // must stay in step with the @Bind annotations in the view.
    view = finder.findRequiredView(source, R.id.money, "field 'moneyNoWin'");
    target.moneyNoWin = finder.castView(view, R.id.money, "field 'moneyNoWin'");
    view = finder.findRequiredView(source, R.id.layout_money, "field 'layoutMoneyNoWin'");
    target.layoutMoneyNoWin = finder.castView(view, R.id.layout_money, "field 'layoutMoneyNoWin'");
    view = finder.findRequiredView(source, R.id.photo_other_horse, "field 'photoHorseNoWin'");
    target.photoHorseNoWin = finder.castView(view, R.id.photo_other_horse, "field 'photoHorseNoWin'");
    view = finder.findRequiredView(source, R.id.horse_position, "field 'horsePositionNoWin'");
    target.horsePositionNoWin = finder.castView(view, R.id.horse_position, "field 'horsePositionNoWin'");
    view = finder.findRequiredView(source, R.id.horse_color, "field 'horseColorNoWIn'");
    target.horseColorNoWIn = view;
    view = finder.findRequiredView(source, R.id.layout_horse_no_win, "field 'layoutHorseNoWin'");
    target.layoutHorseNoWin = finder.castView(view, R.id.layout_horse_no_win, "field 'layoutHorseNoWin'");
    view = finder.findRequiredView(source, R.id.layout_no_win, "field 'layoutNoWin'");
    target.layoutNoWin = finder.castView(view, R.id.layout_no_win, "field 'layoutNoWin'");
    view = finder.findRequiredView(source, R.id.border_other_horse, "field 'borderOtherHorse'");
    target.borderOtherHorse = view;
    view = finder.findRequiredView(source, R.id.border_you_horse_not_win, "field 'borderYouHorseNotWin'");
    target.borderYouHorseNotWin = view;
    view = finder.findRequiredView(source, R.id.photo_you_horse_not_win, "field 'photoYouHorseNotWin'");
    target.photoYouHorseNotWin = finder.castView(view, R.id.photo_you_horse_not_win, "field 'photoYouHorseNotWin'");
    view = finder.findRequiredView(source, R.id.border_win, "field 'borderWin'");
    target.borderWin = view;
  }

  /**
   * After unbind, the target keeps no references to its child views, and any setter on the target
   * that touches them would throw a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.moneyWin = null;
    target.layoutMoneyWin = null;
    target.photoHorseWin = null;
    target.horseColorWin = null;
    target.layoutHorseWin = null;
    target.layoutWin = null;
    target.moneyNoWin = null;
    target.layoutMoneyNoWin = null;
    target.photoHorseNoWin = null;
    target.horsePositionNoWin = null;
    target.horseColorNoWIn = null;
    target.layoutHorseNoWin = null;
    target.layoutNoWin = null;
    target.borderOtherHorse = null;
    target.borderYouHorseNotWin = null;
    target.photoYouHorseNotWin = null;
    target.borderWin = null;
  }
}
