/*
 * Binds ItemListSpells' spellImage and spellCount from the ids spell_image and spell_count,
 * casting each one to its field's type. unbind sets both fields back to null.
 */
package com.torromex.horses.view;

import android.view.View;

import butterknife.ButterKnife;

import com.torromex.horses.R;

public class ItemListSpells$$ViewBinder<T extends ItemListSpells> implements ButterKnife.ViewBinder<T> {
  /**
   * If either id is missing from source, findRequiredView fails, and its message includes the
   * quoted field name.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.spell_image, "field 'spellImage'");
    target.spellImage = finder.castView(view, R.id.spell_image, "field 'spellImage'");
    view = finder.findRequiredView(source, R.id.spell_count, "field 'spellCount'");
    target.spellCount = finder.castView(view, R.id.spell_count, "field 'spellCount'");
  }

  @Override public void unbind(T target) {
    target.spellImage = null;
    target.spellCount = null;
  }
}
