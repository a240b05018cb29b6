/*
 * Attaches and detaches the two text fields of a shop card holder: bind looks up the required
 * count_coins and price views and casts them to CustomTextView, and unbind clears both references
 * to null.
 */
package com.torromex.horses.view;

import android.view.View;

import butterknife.ButterKnife;

import com.torromex.horses.R;

public class CardItemShop$$ViewBinder<T extends com.torromex.horses.view.CardItemShop> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.count_coins, "field 'countCoins'");
    target.countCoins = (CustomTextView) finder.castView(view, R.id.count_coins, "field 'countCoins'");
    view = (View) finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = (CustomTextView) finder.castView(view, R.id.price, "field 'price'");
  }

  @Override public void unbind(T target) {
    target.countCoins = null;
    target.price = null;
  }
}
