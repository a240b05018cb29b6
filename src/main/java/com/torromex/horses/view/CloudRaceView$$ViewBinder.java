/*
 * Binds a race cloud view's position text, icon and cloud container to its fields, casting them to
 * CustomTextView, ImageView and RelativeLayout, and unbind clears all three. Each lookup goes
 * through findRequiredView, so the inflated cloud layout has to contain text_position, icon and
 * cloud.
 */
package com.torromex.horses.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.torromex.horses.R;

public class CloudRaceView$$ViewBinder<T extends com.torromex.horses.view.CloudRaceView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.text_position, "field 'textPosition'");
    target.textPosition = (CustomTextView) finder.castView(view, R.id.text_position, "field 'textPosition'");
    view = (View) finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = (ImageView) finder.castView(view, R.id.icon, "field 'icon'");
    view = (View) finder.findRequiredView(source, R.id.cloud, "field 'cloud'");
    // This container is the view whose background myHorse swaps.
    target.cloud = (RelativeLayout) finder.castView(view, R.id.cloud, "field 'cloud'");
  }

  @Override public void unbind(T target) {
    target.textPosition = null;
    target.icon = null;
    target.cloud = null;
  }
}
