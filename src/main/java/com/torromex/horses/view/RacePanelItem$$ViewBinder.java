/*
 * Binds RacePanelItem's two marker views and its position label, and nulls all three on unbind.
 * The markers are plain View fields, so they skip castView; textPosition is cast to its field's
 * type.
 */
package com.torromex.horses.view;

import android.view.View;

import butterknife.ButterKnife;

import com.torromex.horses.R;

public class RacePanelItem$$ViewBinder<T extends RacePanelItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_view_up, "field 'selectViewUp'");
    target.selectViewUp = view;
    view = finder.findRequiredView(source, R.id.text_position, "field 'textPosition'");
    target.textPosition = finder.castView(view, R.id.text_position, "field 'textPosition'");
    view = finder.findRequiredView(source, R.id.select_view_down, "field 'selectViewDown'");
    target.selectViewDown = view;
  }

  @Override public void unbind(T target) {
    target.selectViewUp = null;
    target.textPosition = null;
    target.selectViewDown = null;
  }
}
