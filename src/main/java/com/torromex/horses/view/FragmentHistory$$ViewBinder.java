/*
 * Binds FragmentHistory's RecyclerView field and sends close-button clicks to buttonCloseClick
 * through a debouncing listener that ignores repeated clicks in quick succession. unbind clears
 * only the field; the listener stays on the button view.
 */
package com.torromex.horses.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torromex.horses.R;

public class FragmentHistory$$ViewBinder<T extends FragmentHistory> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_history, "field 'recyclerHistory'");
    target.recyclerHistory = finder.castView(view, R.id.recycler_history, "field 'recyclerHistory'");
    view = finder.findRequiredView(source, R.id.button_close, "method 'buttonCloseClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buttonCloseClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.recyclerHistory = null;
  }
}
