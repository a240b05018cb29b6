/*
 * Wires LoaderActivity's views: it looks up the info, spinner and retry views by id, assigns them
 * to the activity's fields, and routes clicks on the layout_info view to layoutInfoClick.
 */
package com.torromex.horses.controller.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torromex.horses.R;

public class LoaderActivity$$ViewBinder<T extends com.torromex.horses.controller.activities.LoaderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks the id, so the layout must contain all four
    // views.
    view = finder.findRequiredView(source, R.id.info, "field 'info'");
    target.info = finder.castView(view, R.id.info, "field 'info'");
    view = finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.spinner, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.retry, "field 'retry'");
    target.retry = finder.castView(view, R.id.retry, "field 'retry'");
    view = finder.findRequiredView(source, R.id.layout_info, "method 'layoutInfoClick'");
    // The debouncing listener drops clicks that arrive in quick succession after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutInfoClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener stays on the view.
    target.info = null;
    target.spinner = null;
    target.retry = null;
  }
}
