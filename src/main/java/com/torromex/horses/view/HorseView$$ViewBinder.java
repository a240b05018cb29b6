/*
 * Binds the three child views of a HorseView by id; the color flag and background are stored as
 * plain View with no cast, the dust view is cast to ImageView, and unbind clears all three.
 */
package com.torromex.horses.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.torromex.horses.R;

public class HorseView$$ViewBinder<T extends HorseView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.color_flag, "field 'colorFlag'");
    target.colorFlag = view;
    view = finder.findRequiredView(source, R.id.horse_background, "field 'horseBackground'");
    target.horseBackground = view;
    view = finder.findRequiredView(source, R.id.dust, "field 'dust'");
    target.dust = finder.castView(view, R.id.dust, "field 'dust'");
  }

  @Override public void unbind(T target) {
    target.colorFlag = null;
    target.horseBackground = null;
    target.dust = null;
  }
}
