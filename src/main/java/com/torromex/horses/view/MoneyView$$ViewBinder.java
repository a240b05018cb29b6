/*
 * Binds MoneyView's three child fields and wires clicks on the increase_dollars view to
 * target.increaseDollars(). Clicks go through ButterKnife's DebouncingOnClickListener, which
 * ignores clicks that arrive right after one it has just handled. unbind only clears the three
 * fields.
 */
package com.torromex.horses.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torromex.horses.R;

public class MoneyView$$ViewBinder<T extends MoneyView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.count_dollars, "field 'countDollars'");
    target.countDollars = finder.castView(view, R.id.count_dollars, "field 'countDollars'");
    // A single lookup serves both the field and the click handler, which is why the description
    // names both a field and a method.
    view = finder.findRequiredView(source, R.id.increase_dollars, "field 'increaseDollars' and method 'increaseDollars'");
    target.increaseDollars = finder.castView(view, R.id.increase_dollars, "field 'increaseDollars'");
    // The anonymous listener captures target, so each accepted click calls that view's
    // increaseDollars method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.increaseDollars();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_coins, "field 'layoutCoins'");
    target.layoutCoins = finder.castView(view, R.id.layout_coins, "field 'layoutCoins'");
  }

  @Override public void unbind(T target) {
    target.countDollars = null;
    target.increaseDollars = null;
    target.layoutCoins = null;
  }
}
