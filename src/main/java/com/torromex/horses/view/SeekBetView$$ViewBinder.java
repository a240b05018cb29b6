/*
 * Binds SeekBetView's three fields to their children by id and connects two child clicks to its
 * methods. Each click goes through a DebouncingOnClickListener, which drops further clicks that
 * arrive in quick succession.
 */
package com.torromex.horses.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torromex.horses.R;

public class SeekBetView$$ViewBinder<T extends com.torromex.horses.view.SeekBetView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.seek_bar, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.seek_bar, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.count_money, "field 'money'");
    target.money = finder.castView(view, R.id.count_money, "field 'money'");
    view = finder.findRequiredView(source, R.id.text_stake_to_win, "field 'textStakeToWin'");
    target.textStakeToWin = finder.castView(view, R.id.text_stake_to_win, "field 'textStakeToWin'");
    // This id is only used for its click; the child is not stored in a field.
    view = finder.findRequiredView(source, R.id.button_close, "method 'buttonCloseOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buttonCloseOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_money, "method 'takeBet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.takeBet();
      }
    });
  }

  /**
   * Only the three fields are nulled; the click listeners set in bind stay on the child views.
   */
  @Override public void unbind(T target) {
    target.seekBar = null;
    target.money = null;
    target.textStakeToWin = null;
  }
}
