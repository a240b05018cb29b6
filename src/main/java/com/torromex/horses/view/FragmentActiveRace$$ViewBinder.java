/*
 * Connects FragmentActiveRace's annotated fields and click handlers to the views of its inflated
 * layout through ButterKnife. bind looks up each id in the source view, casts it into the matching
 * field and adds debounced click listeners that call back into the fragment. unbind clears those
 * fields again. bind must run before the fragment touches any of these fields, and unbind after
 * the view is destroyed.
 */
package com.torromex.horses.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torromex.horses.R;

public class FragmentActiveRace$$ViewBinder<T extends FragmentActiveRace> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // every id here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.chat, "field 'chat'");
    // castView turns the found view into the field's declared type, such as RecyclerView for chat.
    target.chat = finder.castView(view, R.id.chat, "field 'chat'");
    view = finder.findRequiredView(source, R.id.right_bar, "field 'rightBar'");
    target.rightBar = finder.castView(view, R.id.right_bar, "field 'rightBar'");
    view = finder.findRequiredView(source, R.id.button_open_right_bar_arrow, "field 'buttonOpenRightBarArrow'");
    target.buttonOpenRightBarArrow = finder.castView(view, R.id.button_open_right_bar_arrow, "field 'buttonOpenRightBarArrow'");
    view = finder.findRequiredView(source, R.id.center_message, "field 'centerMessage'");
    target.centerMessage = finder.castView(view, R.id.center_message, "field 'centerMessage'");
    view = finder.findRequiredView(source, R.id.timer, "field 'timer'");
    target.timer = finder.castView(view, R.id.timer, "field 'timer'");
    view = finder.findRequiredView(source, R.id.spells, "field 'customSpells'");
    target.customSpells = finder.castView(view, R.id.spells, "field 'customSpells'");
    view = finder.findRequiredView(source, R.id.horses_info, "field 'horsesInfo'");
    target.horsesInfo = finder.castView(view, R.id.horses_info, "field 'horsesInfo'");
    // This view is both stored in a field and given a click handler, so its description names
    // both.
    view = finder.findRequiredView(source, R.id.button_close_horse_info, "field 'buttonCloseHorseInfo' and method 'closeInfoHorses'");
    target.buttonCloseHorseInfo = finder.castView(view, R.id.button_close_horse_info, "field 'buttonCloseHorseInfo'");
    // A debouncing listener drops a second click that arrives before the current one has been
    // handled, so a fast double tap runs closeInfoHorses once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeInfoHorses();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_list_spells, "field 'layoutListSpells'");
    target.layoutListSpells = finder.castView(view, R.id.layout_list_spells, "field 'layoutListSpells'");
    view = finder.findRequiredView(source, R.id.buying_spell, "field 'buyingSpell'");
    target.buyingSpell = finder.castView(view, R.id.buying_spell, "field 'buyingSpell'");
    view = finder.findRequiredView(source, R.id.money_view, "field 'moneyView'");
    target.moneyView = finder.castView(view, R.id.money_view, "field 'moneyView'");
    view = finder.findRequiredView(source, R.id.track_view, "field 'trackView'");
    target.trackView = finder.castView(view, R.id.track_view, "field 'trackView'");
    view = finder.findRequiredView(source, R.id.position_indicator, "field 'positionIndicator'");
    target.positionIndicator = finder.castView(view, R.id.position_indicator, "field 'positionIndicator'");
    view = finder.findRequiredView(source, R.id.position_indicator_center, "field 'positionIndicatorCenter'");
    target.positionIndicatorCenter = finder.castView(view, R.id.position_indicator_center, "field 'positionIndicatorCenter'");
    // This button and the right bar button below get only a click handler and no field, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.button_open_horse_info, "method 'openInfoHorses'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // openInfoHorses toggles, so this button both opens and closes the horse info panel.
        target.openInfoHorses();
      }
    });
    view = finder.findRequiredView(source, R.id.button_open_right_bar, "method 'openCloseRightBarClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCloseRightBarClick();
      }
    });
  }

  /**
   * Only the field references are set to null; click listeners stay on the views, which are
   * released together with the view tree.
   */
  @Override
  public void unbind(T target) {
    target.chat = null;
    target.rightBar = null;
    target.buttonOpenRightBarArrow = null;
    target.centerMessage = null;
    target.timer = null;
    target.customSpells = null;
    target.horsesInfo = null;
    target.buttonCloseHorseInfo = null;
    target.layoutListSpells = null;
    target.buyingSpell = null;
    target.moneyView = null;
    target.trackView = null;
    target.positionIndicator = null;
    target.positionIndicatorCenter = null;
  }
}
