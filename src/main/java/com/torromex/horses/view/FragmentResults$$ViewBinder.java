/*
 * Binds the race results fragment's views from its inflated layout into the fragment's
 * package-visible fields, and routes clicks on the ad button to the fragment's handler. bind looks
 * up each id with findRequiredView, which throws if the layout lacks that view, then casts the
 * view to the field's type. The quoted description is used only in that failure message. unbind
 * clears the same fields, pairing with ButterKnife.bind and unbind in the fragment's onCreateView
 * and onDestroyView.
 */
package com.torromex.horses.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torromex.horses.R;

public class FragmentResults$$ViewBinder<T extends com.torromex.horses.view.FragmentResults> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.background_image, "field 'backgroundImage'");
    target.backgroundImage = finder.castView(view, R.id.background_image, "field 'backgroundImage'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.list_horses, "field 'customListHorseResults'");
    target.customListHorseResults = finder.castView(view, R.id.list_horses, "field 'customListHorseResults'");
    view = finder.findRequiredView(source, R.id.horse_position_info, "field 'horsePositionInfo'");
    target.horsePositionInfo = finder.castView(view, R.id.horse_position_info, "field 'horsePositionInfo'");
    view = finder.findRequiredView(source, R.id.money_result, "field 'moneyResult'");
    target.moneyResult = finder.castView(view, R.id.money_result, "field 'moneyResult'");
    view = finder.findRequiredView(source, R.id.layout_money_result, "field 'layoutMoneyResult'");
    target.layoutMoneyResult = finder.castView(view, R.id.layout_money_result, "field 'layoutMoneyResult'");
    view = finder.findRequiredView(source, R.id.container_update_level, "field 'containerUpdateLevel'");
    target.containerUpdateLevel = finder.castView(view, R.id.container_update_level, "field 'containerUpdateLevel'");
    // One view serves both a field and a click method, so the failure description names both.
    view = finder.findRequiredView(source, R.id.button_show_unity, "field 'buttonShowUnity' and method 'buttonShowUnityClick'");
    target.buttonShowUnity = finder.castView(view, R.id.button_show_unity, "field 'buttonShowUnity'");
    // DebouncingOnClickListener drops clicks that come too soon after one already handled, so a
    // quick double tap reaches buttonShowUnityClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.buttonShowUnityClick(
          );
        }
      });
  }

  /**
   * Nulls every field that bind assigned, so the fragment holds no views once its view is
   * destroyed; the click listener stays on the view itself.
   */
  @Override
  public void unbind(T target) {
    target.backgroundImage = null;
    target.money = null;
    target.customListHorseResults = null;
    target.horsePositionInfo = null;
    target.moneyResult = null;
    target.layoutMoneyResult = null;
    target.containerUpdateLevel = null;
    target.buttonShowUnity = null;
  }
}
