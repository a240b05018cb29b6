/*
 * Wires a FreeCoinsView to the views inflated inside it: ButterKnife.bind resolves to this binder,
 * which fills three fields by id and sends clicks on the take button to takeClick, while unbind
 * clears the fields again.
 */
package com.torromex.horses.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torromex.horses.R;

public class FreeCoinsView$$ViewBinder<T extends FreeCoinsView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is absent, so the layout
    // must contain every id bound here.
    view = finder.findRequiredView(source, R.id.count_coins, "field 'countCoinsTextView'");
    target.countCoinsTextView = finder.castView(view, R.id.count_coins, "field 'countCoinsTextView'");
    view = finder.findRequiredView(source, R.id.take_relative, "field 'take'");
    target.take = finder.castView(view, R.id.take_relative, "field 'take'");
    view = finder.findRequiredView(source, R.id.timer, "field 'timer'");
    target.timer = finder.castView(view, R.id.timer, "field 'timer'");
    view = finder.findRequiredView(source, R.id.button_take, "method 'takeClick'");
    // The debouncing listener suppresses a second click that arrives before the first is handled,
    // so one tap asks the presenter for free coins once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.takeClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.countCoinsTextView = null;
    target.take = null;
    target.timer = null;
  }
}
