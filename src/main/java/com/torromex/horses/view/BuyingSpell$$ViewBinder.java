/*
 * Connects a BuyingSpell's child views and click handlers to it. bind looks up four views by id
 * and casts them into the target's fields. It then attaches click listeners that forward the two
 * buttons to the target's handler methods, while unbind clears only the view fields.
 */
package com.torromex.horses.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torromex.horses.R;

public class BuyingSpell$$ViewBinder<T extends BuyingSpell> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails when the id is absent from the inflated layout; the string names the
    // member for that error.
    view = finder.findRequiredView(source, R.id.price_spell, "field 'priceSpell'");
    target.priceSpell = finder.castView(view, R.id.price_spell, "field 'priceSpell'");
    view = finder.findRequiredView(source, R.id.spell_description, "field 'spellDescription'");
    target.spellDescription = finder.castView(view, R.id.spell_description, "field 'spellDescription'");
    view = finder.findRequiredView(source, R.id.money_image, "field 'moneyImage'");
    target.moneyImage = finder.castView(view, R.id.money_image, "field 'moneyImage'");
    view = finder.findRequiredView(source, R.id.spell_image, "field 'spellImage'");
    target.spellImage = finder.castView(view, R.id.spell_image, "field 'spellImage'");
    view = finder.findRequiredView(source, R.id.button_use_spell, "method 'buttonUseSpellClick'");
    // The debouncing listener drops further clicks until the next main-thread pass, so a quick
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buttonUseSpellClick();
      }
    });
    view = finder.findRequiredView(source, R.id.button_close_buying_spell, "method 'buttonCloseBuyingSpellClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buttonCloseBuyingSpellClick();
      }
    });
  }

  /**
   * Listeners stay on the button views; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.priceSpell = null;
    target.spellDescription = null;
    target.moneyImage = null;
    target.spellImage = null;
  }
}
