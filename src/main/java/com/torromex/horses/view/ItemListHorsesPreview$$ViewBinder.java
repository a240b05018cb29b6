/*
 * Fills the five bound fields of an ItemListHorsesPreview from its inflated layout. The two
 * selection panels are stored as plain View, while the money text, money layout and horse image
 * are cast to their field types. A missing id or a wrong type fails the bind, with the field named
 * in the message.
 */
package com.torromex.horses.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.torromex.horses.R;

public class ItemListHorsesPreview$$ViewBinder<T extends ItemListHorsesPreview> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.count_money, "field 'countMoney'");
    target.countMoney = finder.castView(view, R.id.count_money, "field 'countMoney'");
    view = finder.findRequiredView(source, R.id.money_layout, "field 'moneyLayout'");
    target.moneyLayout = finder.castView(view, R.id.money_layout, "field 'moneyLayout'");
    view = finder.findRequiredView(source, R.id.select_panel_one, "field 'selectPanelOne'");
    target.selectPanelOne = view;
    view = finder.findRequiredView(source, R.id.horses_image, "field 'horsesImage'");
    target.horsesImage = finder.castView(view, R.id.horses_image, "field 'horsesImage'");
    view = finder.findRequiredView(source, R.id.select_panel_two, "field 'selectPanelTwo'");
    target.selectPanelTwo = view;
  }

  /**
   * Only the field references are cleared; the views themselves stay in the hierarchy.
   */
  @Override public void unbind(T target) {
    target.countMoney = null;
    target.moneyLayout = null;
    target.selectPanelOne = null;
    target.horsesImage = null;
    target.selectPanelTwo = null;
  }
}
