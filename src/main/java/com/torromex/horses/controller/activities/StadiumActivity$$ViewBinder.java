/*
 * Finds each layout container of the stadium screen in the given source and stores it, cast to the
 * field's type, into the matching field of a StadiumActivity. unbind clears the same eight fields
 * again. ButterKnife calls bind when the activity binds itself, passing a Finder that resolves the
 * ids against the source.
 */
package com.torromex.horses.controller.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.torromex.horses.R;

public class StadiumActivity$$ViewBinder<T extends StadiumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is used for every id, so a layout missing one of these containers fails the
    // whole bind instead of leaving a null field; the quoted field name is used only in that error
    // message.
    view = finder.findRequiredView(source, R.id.container_top_bar, "field 'containerTopBar'");
    target.containerTopBar = finder.castView(view, R.id.container_top_bar, "field 'containerTopBar'");
    view = finder.findRequiredView(source, R.id.container_bets_recycler, "field 'containerHorsesForRace'");
    target.containerHorsesForRace = finder.castView(view, R.id.container_bets_recycler, "field 'containerHorsesForRace'");
    view = finder.findRequiredView(source, R.id.container_profile_horse, "field 'containerProfileHorse'");
    target.containerProfileHorse = finder.castView(view, R.id.container_profile_horse, "field 'containerProfileHorse'");
    view = finder.findRequiredView(source, R.id.container_race_on_stadium, "field 'containerRaceOnStadium'");
    target.containerRaceOnStadium = finder.castView(view, R.id.container_race_on_stadium, "field 'containerRaceOnStadium'");
    view = finder.findRequiredView(source, R.id.container_shop, "field 'containerShop'");
    target.containerShop = finder.castView(view, R.id.container_shop, "field 'containerShop'");
    view = finder.findRequiredView(source, R.id.container_tutorial, "field 'containerTutorial'");
    target.containerTutorial = finder.castView(view, R.id.container_tutorial, "field 'containerTutorial'");
    view = finder.findRequiredView(source, R.id.container_race_not_bet, "field 'containerRaceNotBet'");
    target.containerRaceNotBet = finder.castView(view, R.id.container_race_not_bet, "field 'containerRaceNotBet'");
    // castView takes its result type from the target field, so this container must be a
    // FrameLayout in the layout while the seven above must be RelativeLayouts.
    view = finder.findRequiredView(source, R.id.container_getting_money, "field 'containerGettingMoney'");
    target.containerGettingMoney = finder.castView(view, R.id.container_getting_money, "field 'containerGettingMoney'");
  }

  /**
   * Nulls every field set in bind so the activity stops holding the views; this list must stay in
   * step with bind.
   */
  @Override public void unbind(T target) {
    target.containerTopBar = null;
    target.containerHorsesForRace = null;
    target.containerProfileHorse = null;
    target.containerRaceOnStadium = null;
    target.containerShop = null;
    target.containerTutorial = null;
    target.containerRaceNotBet = null;
    target.containerGettingMoney = null;
  }
}
