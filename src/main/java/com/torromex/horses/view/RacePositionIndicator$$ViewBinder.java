/*
 * Binds RacePositionIndicator's six RacePanelItem fields and its panelItems list from position_1
 * to position_6, and clears all seven fields on unbind. Each id is looked up twice, once for its
 * own field and once for the list, so the single fields and the list entries refer to the same
 * child views. The list keeps the order of the ids. That order is what lets RacePositionIndicator
 * treat list index i as the cell for position i + 1.
 */
package com.torromex.horses.view;

import android.view.View;

import butterknife.ButterKnife;

import com.torromex.horses.R;

public class RacePositionIndicator$$ViewBinder<T extends RacePositionIndicator> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.position_1, "field 'position1'");
    target.position1 = finder.castView(view, R.id.position_1, "field 'position1'");
    view = finder.findRequiredView(source, R.id.position_2, "field 'position2'");
    target.position2 = finder.castView(view, R.id.position_2, "field 'position2'");
    view = finder.findRequiredView(source, R.id.position_3, "field 'position3'");
    target.position3 = finder.castView(view, R.id.position_3, "field 'position3'");
    view = finder.findRequiredView(source, R.id.position_4, "field 'position4'");
    target.position4 = finder.castView(view, R.id.position_4, "field 'position4'");
    view = finder.findRequiredView(source, R.id.position_5, "field 'position5'");
    target.position5 = finder.castView(view, R.id.position_5, "field 'position5'");
    view = finder.findRequiredView(source, R.id.position_6, "field 'position6'");
    target.position6 = finder.castView(view, R.id.position_6, "field 'position6'");
    // The argument order here fixes the list order. Swapping two arguments would change which cell
    // setRace labels and colours for each horse index, and which cell selectHorse marks.
    target.panelItems = ButterKnife.Finder.listOf(
        finder.<RacePanelItem>findRequiredView(source, R.id.position_1, "field 'panelItems'"), 
        finder.<RacePanelItem>findRequiredView(source, R.id.position_2, "field 'panelItems'"), 
        finder.<RacePanelItem>findRequiredView(source, R.id.position_3, "field 'panelItems'"), 
        finder.<RacePanelItem>findRequiredView(source, R.id.position_4, "field 'panelItems'"), 
        finder.<RacePanelItem>findRequiredView(source, R.id.position_5, "field 'panelItems'"), 
        finder.<RacePanelItem>findRequiredView(source, R.id.position_6, "field 'panelItems'"));
  }

  /**
   * The list is dropped as a whole, along with the six single fields, so every path to the cells
   * is cleared.
   */
  @Override public void unbind(T target) {
    target.position1 = null;
    target.position2 = null;
    target.position3 = null;
    target.position4 = null;
    target.position5 = null;
    target.position6 = null;
    target.panelItems = null;
  }
}
