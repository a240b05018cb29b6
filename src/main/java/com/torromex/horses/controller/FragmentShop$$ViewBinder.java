/*
 * Links FragmentShop to its layout: it finds the recycler and money views by id and stores them in
 * the fragment's fields, and routes clicks on the close button to buttonCloseClick through a
 * listener that drops rapid repeat clicks.
 */
package com.torromex.horses.controller;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torromex.horses.R;
import com.torromex.horses.view.MoneyView;

// Generated code from Butter Knife. Do not modify!
public class FragmentShop$$ViewBinder<T extends com.torromex.horses.controller.FragmentShop> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id, so each bound id must exist in the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.recycler_shop, "field 'recyclerShop'");
    target.recyclerShop = finder.castView(view, R.id.recycler_shop, "field 'recyclerShop'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.button_close, "method 'buttonCloseClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.buttonCloseClick();
        }
      });
  }

  /**
   * Only the two fields are cleared; the click listener stays on the close button.
   */
  @Override public void unbind(T target) {
    target.recyclerShop = null;
    target.money = null;
  }
}
