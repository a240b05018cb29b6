/*
 * Binds the five view fields of a FragmentFortune from an inflated layout, and clears them again.
 * bind looks up each id with findRequiredView, which throws with the quoted field description if
 * the layout lacks that id. It then casts the view to the field's type. unbind sets the same five
 * fields to null, so the fragment stops holding the old views.
 */
package com.torromex.horses.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.torromex.horses.R;

public class FragmentFortune$$ViewBinder<T extends FragmentFortune> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.slot_machine, "field 'slotMachine'");
    target.slotMachine = finder.castView(view, R.id.slot_machine, "field 'slotMachine'");
    view = finder.findRequiredView(source, R.id.slot_machine_level, "field 'slotMachineLever'");
    target.slotMachineLever = finder.castView(view, R.id.slot_machine_level, "field 'slotMachineLever'");
    view = finder.findRequiredView(source, R.id.fortune_full_fragment, "field 'fortuneFullFragment'");
    target.fortuneFullFragment = finder.castView(view, R.id.fortune_full_fragment, "field 'fortuneFullFragment'");
    view = finder.findRequiredView(source, R.id.slot_machine_track, "field 'slotMachineTrack'");
    target.slotMachineTrack = finder.castView(view, R.id.slot_machine_track, "field 'slotMachineTrack'");
    view = finder.findRequiredView(source, R.id.finish_image_spell, "field 'finishImageSpell'");
    target.finishImageSpell = finder.castView(view, R.id.finish_image_spell, "field 'finishImageSpell'");
  }

  /**
   * After this runs, FragmentFortune's finishFortune finds finishImageSpell null and returns
   * early, so the reel can still finish after the view is gone.
   */
  @Override public void unbind(T target) {
    target.slotMachine = null;
    target.slotMachineLever = null;
    target.fortuneFullFragment = null;
    target.slotMachineTrack = null;
    target.finishImageSpell = null;
  }
}
