/*
 * Wires a ScrollActivity to its layout: bind looks up each required view by resource id, casts it
 * to the type of the matching target field and stores it there, then attaches click handlers that
 * call the target's leaderboardsClick and achievementsClick methods. unbind undoes only the field
 * assignments. bind has to run after the activity's content view is set, because every lookup is
 * required and searches inside the given source.
 */
package com.torromex.horses.controller.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.torromex.horses.R;

public class ScrollActivity$$ViewBinder<T extends ScrollActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView fails with an error when the id is absent from
   * source, naming the field through the description string, and castView converts the found View
   * to the field's declared type, such as StatisticView or FrameLayout. The local view variable is
   * reused for every lookup, including the two button views that only receive listeners.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_center_scroll_square_statistic, "field 'statisticSquare'");
    target.statisticSquare = finder.castView(view, R.id.layout_center_scroll_square_statistic, "field 'statisticSquare'");
    view = finder.findRequiredView(source, R.id.layout_center_scroll_square_free_coins, "field 'squareFreeCoins'");
    target.squareFreeCoins = finder.castView(view, R.id.layout_center_scroll_square_free_coins, "field 'squareFreeCoins'");
    view = finder.findRequiredView(source, R.id.layout_center_scroll_square_free_spells, "field 'squareFreeSpells'");
    target.squareFreeSpells = finder.castView(view, R.id.layout_center_scroll_square_free_spells, "field 'squareFreeSpells'");
    view = finder.findRequiredView(source, R.id.layout_center_scroll_layoutScroll, "field 'layoutScroll'");
    target.layoutScroll = finder.castView(view, R.id.layout_center_scroll_layoutScroll, "field 'layoutScroll'");
    view = finder.findRequiredView(source, R.id.activity_center_scroll_money, "field 'moneyView'");
    target.moneyView = finder.castView(view, R.id.activity_center_scroll_money, "field 'moneyView'");
    view = finder.findRequiredView(source, R.id.container_history, "field 'containerHistory'");
    target.containerHistory = finder.castView(view, R.id.container_history, "field 'containerHistory'");
    view = finder.findRequiredView(source, R.id.container_fortune, "field 'containerFortune'");
    target.containerFortune = finder.castView(view, R.id.container_fortune, "field 'containerFortune'");
    view = finder.findRequiredView(source, R.id.center_scroll, "field 'horizontalScroll'");
    target.horizontalScroll = finder.castView(view, R.id.center_scroll, "field 'horizontalScroll'");
    view = finder.findRequiredView(source, R.id.container_shop, "field 'containerShop'");
    target.containerShop = finder.castView(view, R.id.container_shop, "field 'containerShop'");
    view = finder.findRequiredView(source, R.id.container_profile_horse, "field 'containerProfileHorse'");
    target.containerProfileHorse = finder.castView(view, R.id.container_profile_horse, "field 'containerProfileHorse'");
    view = finder.findRequiredView(source, R.id.container_tutorial, "field 'containerTutorial'");
    target.containerTutorial = finder.castView(view, R.id.container_tutorial, "field 'containerTutorial'");
    view = finder.findRequiredView(source, R.id.container_getting_money, "field 'containerGettingMoney'");
    target.containerGettingMoney = finder.castView(view, R.id.container_getting_money, "field 'containerGettingMoney'");
    view = finder.findRequiredView(source, R.id.container_results, "field 'containerResults'");
    target.containerResults = finder.castView(view, R.id.container_results, "field 'containerResults'");
    // The leaderboards and achievements views are not stored on the target; this lookup only
    // serves to attach a click listener.
    view = finder.findRequiredView(source, R.id.leaderboards, "method 'leaderboardsClick'");
    // ButterKnife's DebouncingOnClickListener ignores repeat clicks delivered before the main
    // looper re-enables it, so a fast double tap calls the target method once; the clicked view p0
    // is not passed on.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.leaderboardsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.achievements, "method 'achievementsClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.achievementsClick();
      }
    });
  }

  /**
   * Clears all thirteen bound fields so the target no longer references its views; the two click
   * listeners set in bind stay on their views and still point at the target.
   */
  @Override public void unbind(T target) {
    target.statisticSquare = null;
    target.squareFreeCoins = null;
    target.squareFreeSpells = null;
    target.layoutScroll = null;
    target.moneyView = null;
    target.containerHistory = null;
    target.containerFortune = null;
    target.horizontalScroll = null;
    target.containerShop = null;
    target.containerProfileHorse = null;
    target.containerTutorial = null;
    target.containerGettingMoney = null;
    target.containerResults = null;
  }
}
