/*
 * Connects FragmentGettingMoney to its inflated layout. bind finds the required money view, casts
 * it into the fragment's field, and wires the OK button to buttonOkClick through a debouncing
 * listener. unbind clears the field, so the fragment keeps no reference to a destroyed view.
 */
package com.torromex.horses.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torromex.horses.R;

/**
 * Binds the money field and the OK button's click handler.
 */
public class FragmentGettingMoney$$ViewBinder<T extends com.torromex.horses.view.FragmentGettingMoney> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.button_ok, "method 'buttonOkClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.buttonOkClick(
          );
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.money = null;
  }
}
