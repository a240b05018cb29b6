/*
 * Binds the four child views of the track layout into a TrackView's package-visible fields by
 * resource id, and clears them again on unbind.
 */
package com.torromex.horses.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.torromex.horses.R;

public class TrackView$$ViewBinder<T extends com.torromex.horses.view.TrackView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so binding fails with the quoted field description if the
   * id is absent. It is then cast to the declared field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.track_image, "field 'trackImage'");
    target.trackImage = finder.castView(view, R.id.track_image, "field 'trackImage'");
    view = finder.findRequiredView(source, R.id.track_under_bridge, "field 'trackUnderBridge'");
    target.trackUnderBridge = finder.castView(view, R.id.track_under_bridge, "field 'trackUnderBridge'");
    view = finder.findRequiredView(source, R.id.bridge_image, "field 'bridgeImage'");
    target.bridgeImage = finder.castView(view, R.id.bridge_image, "field 'bridgeImage'");
    view = finder.findRequiredView(source, R.id.track_over_bridge, "field 'trackOverBridge'");
    target.trackOverBridge = finder.castView(view, R.id.track_over_bridge, "field 'trackOverBridge'");
  }

  /**
   * Nulls exactly the four fields set in bind, so the target stops referencing the inflated views.
   */
  @Override public void unbind(T target) {
    target.trackImage = null;
    target.trackUnderBridge = null;
    target.bridgeImage = null;
    target.trackOverBridge = null;
  }
}
