/*
 * Binds the top bar's money, timer and before-race label into the fragment's fields, and gives the
 * close button a debounced listener that calls buttonCloseClick. unbind clears the three fields;
 * the close button has no field of its own.
 */
package com.torromex.horses.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torromex.horses.R;

public class FragmentTopBar$$ViewBinder<T extends com.torromex.horses.view.FragmentTopBar> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.money, "field 'moneyView'");
    target.moneyView = finder.castView(view, R.id.money, "field 'moneyView'");
    view = finder.findRequiredView(source, R.id.timer, "field 'timer'");
    target.timer = finder.castView(view, R.id.timer, "field 'timer'");
    view = finder.findRequiredView(source, R.id.before_race, "field 'beforeRace'");
    target.beforeRace = finder.castView(view, R.id.before_race, "field 'beforeRace'");
    // The close button is looked up only to attach the listener, but it must still exist in the
    // layout or findRequiredView throws.
    view = finder.findRequiredView(source, R.id.button_close, "method 'buttonCloseClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.buttonCloseClick(
          );
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.moneyView = null;
    target.timer = null;
    target.beforeRace = null;
  }
}
