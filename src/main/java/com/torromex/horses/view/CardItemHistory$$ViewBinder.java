/*
 * Connects the eleven annotated view fields of a history card holder to views in its layout, and
 * detaches them again. bind looks up each id with findRequiredView, which makes a missing id fail
 * at bind time. It then casts the view to the field's type through castView, and the quoted field
 * name is only used to describe the field in those failures. unbind sets every field back to null
 * so the holder stops referencing the views.
 */
package com.torromex.horses.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.torromex.horses.R;

public class CardItemHistory$$ViewBinder<T extends com.torromex.horses.view.CardItemHistory> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the holder's item view, passed in by ButterKnife.bind(this, itemView); the single
   * view local is reused for each lookup before its cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.weather, "field 'weather'");
    target.weather = (ImageView) finder.castView(view, R.id.weather, "field 'weather'");
    view = (View) finder.findRequiredView(source, R.id.award, "field 'award'");
    target.award = (ImageView) finder.castView(view, R.id.award, "field 'award'");
    // The id here is photo_other_horse while the field is photoHorse, so renaming either side
    // means editing this pair of lines.
    view = (View) finder.findRequiredView(source, R.id.photo_other_horse, "field 'photoHorse'");
    target.photoHorse = (ImageView) finder.castView(view, R.id.photo_other_horse, "field 'photoHorse'");
    view = (View) finder.findRequiredView(source, R.id.place_win, "field 'placeWin'");
    // Text fields are cast to the app's CustomTextView, so the layout must use that class for
    // place_win and the other text ids.
    target.placeWin = (CustomTextView) finder.castView(view, R.id.place_win, "field 'placeWin'");
    view = (View) finder.findRequiredView(source, R.id.date_race, "field 'dateRace'");
    target.dateRace = (CustomTextView) finder.castView(view, R.id.date_race, "field 'dateRace'");
    view = (View) finder.findRequiredView(source, R.id.arena_name, "field 'arenaName'");
    target.arenaName = (CustomTextView) finder.castView(view, R.id.arena_name, "field 'arenaName'");
    view = (View) finder.findRequiredView(source, R.id.horse_name, "field 'horseName'");
    target.horseName = (CustomTextView) finder.castView(view, R.id.horse_name, "field 'horseName'");
    view = (View) finder.findRequiredView(source, R.id.bet, "field 'bet'");
    target.bet = (CustomTextView) finder.castView(view, R.id.bet, "field 'bet'");
    view = (View) finder.findRequiredView(source, R.id.result_bet, "field 'resultBet'");
    target.resultBet = (CustomTextView) finder.castView(view, R.id.result_bet, "field 'resultBet'");
    view = (View) finder.findRequiredView(source, R.id.history_arrow, "field 'historyArrow'");
    target.historyArrow = (ImageView) finder.castView(view, R.id.history_arrow, "field 'historyArrow'");
    view = (View) finder.findRequiredView(source, R.id.money_image, "field 'moneyImage'");
    target.moneyImage = (ImageView) finder.castView(view, R.id.money_image, "field 'moneyImage'");
  }

  @Override public void unbind(T target) {
    target.weather = null;
    target.award = null;
    target.photoHorse = null;
    target.placeWin = null;
    target.dateRace = null;
    target.arenaName = null;
    target.horseName = null;
    target.bet = null;
    target.resultBet = null;
    target.historyArrow = null;
    target.moneyImage = null;
  }
}
