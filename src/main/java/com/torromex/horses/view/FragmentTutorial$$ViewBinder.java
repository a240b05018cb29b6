/*
 * Connects FragmentTutorial to its layout. bind finds the required title and text views, casts
 * them into the fragment's fields, and sets a debouncing click listener on the close button that
 * calls buttonCloseClick. unbind clears the two fields.
 */
package com.torromex.horses.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torromex.horses.R;

/**
 * Binds the title and text fields and the close button's click handler.
 */
public class FragmentTutorial$$ViewBinder<T extends com.torromex.horses.view.FragmentTutorial> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.button_close, "method 'buttonCloseClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.buttonCloseClick(
          );
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.text = null;
  }
}
