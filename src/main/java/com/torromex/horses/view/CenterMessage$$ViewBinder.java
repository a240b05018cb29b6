/*
 * Binds the colored flag strip and the message text of a center message view; colorFlag stays a
 * plain View with no cast, message is cast to CustomTextView, and unbind clears both references.
 */
package com.torromex.horses.view;

import android.view.View;

import butterknife.ButterKnife;

import com.torromex.horses.R;

public class CenterMessage$$ViewBinder<T extends com.torromex.horses.view.CenterMessage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.color_flag, "field 'colorFlag'");
    target.colorFlag = view;
    view = (View) finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = (CustomTextView) finder.castView(view, R.id.message, "field 'message'");
  }

  @Override public void unbind(T target) {
    target.colorFlag = null;
    target.message = null;
  }
}
