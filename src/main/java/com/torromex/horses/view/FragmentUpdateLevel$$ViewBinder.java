/*
 * Binds the level panel's eight views into the fragment's fields, each through findRequiredView,
 * which throws if the view is missing, and castView. No click listeners are set here, because the
 * fragment attaches its tap handler to the root view itself. unbind pairs with ButterKnife.unbind
 * in the fragment's onDestroyView.
 */
package com.torromex.horses.view;

import android.view.View;

import butterknife.ButterKnife;

import com.torromex.horses.R;

public class FragmentUpdateLevel$$ViewBinder<T extends com.torromex.horses.view.FragmentUpdateLevel> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_level, "field 'layoutLevel'");
    target.layoutLevel = finder.castView(view, R.id.layout_level, "field 'layoutLevel'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.button_ok, "field 'buttonOk'");
    target.buttonOk = finder.castView(view, R.id.button_ok, "field 'buttonOk'");
    view = finder.findRequiredView(source, R.id.layout_bonus, "field 'layoutBonus'");
    target.layoutBonus = finder.castView(view, R.id.layout_bonus, "field 'layoutBonus'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.level, "field 'level'");
    target.level = finder.castView(view, R.id.level, "field 'level'");
    view = finder.findRequiredView(source, R.id.label_next_level, "field 'labelNextLevel'");
    target.labelNextLevel = finder.castView(view, R.id.label_next_level, "field 'labelNextLevel'");
    view = finder.findRequiredView(source, R.id.label_user_level, "field 'labelUserLevel'");
    target.labelUserLevel = finder.castView(view, R.id.label_user_level, "field 'labelUserLevel'");
  }

  /**
   * Nulls each field that bind assigned; the fragment's animation code uses these fields, so it
   * must not run after this point.
   */
  @Override
  public void unbind(T target) {
    target.layoutLevel = null;
    target.money = null;
    target.buttonOk = null;
    target.layoutBonus = null;
    target.progress = null;
    target.level = null;
    target.labelNextLevel = null;
    target.labelUserLevel = null;
  }
}
