/*
 * Binds ItemSlotMachine's itemImage to item_image, cast to its field's type, and nulls it on
 * unbind. bind fails if source has no view with that id.
 */
package com.torromex.horses.view;

import android.view.View;

import butterknife.ButterKnife;

import com.torromex.horses.R;

public class ItemSlotMachine$$ViewBinder<T extends ItemSlotMachine> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_image, "field 'itemImage'");
    target.itemImage = finder.castView(view, R.id.item_image, "field 'itemImage'");
  }

  @Override public void unbind(T target) {
    target.itemImage = null;
  }
}
