/*
 * Binds the eight view fields of a FragmentProfileHorse and sends close-button clicks to
 * buttonCloseOnClick. bind looks up each id with findRequiredView, which throws naming the quoted
 * field or method if the layout lacks it. It casts each view to its field's type, so the
 * ImageView, TextView and CustomTextView fields must match the view classes in the layout. unbind
 * nulls the same eight fields.
 */
package com.torromex.horses.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torromex.horses.R;

public class FragmentProfileHorse$$ViewBinder<T extends FragmentProfileHorse> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo_other_horse, "field 'photoHorse'");
    target.photoHorse = finder.castView(view, R.id.photo_other_horse, "field 'photoHorse'");
    view = finder.findRequiredView(source, R.id.name_horse, "field 'nameHorse'");
    target.nameHorse = finder.castView(view, R.id.name_horse, "field 'nameHorse'");
    view = finder.findRequiredView(source, R.id.color_horse, "field 'colorHorse'");
    target.colorHorse = finder.castView(view, R.id.color_horse, "field 'colorHorse'");
    view = finder.findRequiredView(source, R.id.clan_horse, "field 'clanHorse'");
    target.clanHorse = finder.castView(view, R.id.clan_horse, "field 'clanHorse'");
    view = finder.findRequiredView(source, R.id.age_horse, "field 'ageHorse'");
    target.ageHorse = finder.castView(view, R.id.age_horse, "field 'ageHorse'");
    view = finder.findRequiredView(source, R.id.agility_horse, "field 'agilityHorse'");
    target.agilityHorse = finder.castView(view, R.id.agility_horse, "field 'agilityHorse'");
    view = finder.findRequiredView(source, R.id.arms, "field 'arms'");
    target.arms = finder.castView(view, R.id.arms, "field 'arms'");
    view = finder.findRequiredView(source, R.id.endurance_horse, "field 'enduranceHorse'");
    target.enduranceHorse = finder.castView(view, R.id.endurance_horse, "field 'enduranceHorse'");
    // The button is not kept in a field. The fragment reaches it only through this debouncing
    // listener, which lets one click through at a time.
    view = finder.findRequiredView(source, R.id.button_close, "method 'buttonCloseOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buttonCloseOnClick();
      }
    });
  }

  /**
   * After this the fragment's fields are null. initViews touches them only while isResumed() is
   * true, and that no longer holds once the view has been destroyed.
   */
  @Override public void unbind(T target) {
    target.photoHorse = null;
    target.nameHorse = null;
    target.colorHorse = null;
    target.clanHorse = null;
    target.ageHorse = null;
    target.agilityHorse = null;
    target.arms = null;
    target.enduranceHorse = null;
  }
}
