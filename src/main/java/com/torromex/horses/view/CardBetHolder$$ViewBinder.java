/*
 * Connects a CardBetHolder to the views inside its item layout. bind looks up each required view
 * by resource id, casts it to the type of the matching holder field and stores it. It then
 * attaches debounced click listeners that forward taps on the bet button and the about-horse
 * button to clickButtonBet and clickOnAboutHorse. unbind clears the same view fields so the holder
 * drops its references, while the listeners stay on the views. bind must run before any holder
 * method touches these fields.
 */
package com.torromex.horses.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torromex.horses.R;

public class CardBetHolder$$ViewBinder<T extends CardBetHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws with the quoted field name when the id is missing from source, and
     * castView does the same when the view has the wrong type, so a mismatch between layout and
     * holder shows up at bind time rather than as a later null field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bg_layout, "field 'layoutBackground'");
        target.layoutBackground = finder.castView(view, R.id.bg_layout, "field 'layoutBackground'");
        view = finder.findRequiredView(source, R.id.photo_other_horse, "field 'photoHorse'");
        target.photoHorse = finder.castView(view, R.id.photo_other_horse, "field 'photoHorse'");
        view = finder.findRequiredView(source, R.id.name_horse, "field 'nameHorse'");
        target.nameHorse = finder.castView(view, R.id.name_horse, "field 'nameHorse'");
        view = finder.findRequiredView(source, R.id.count_bets, "field 'countBets'");
        target.countBets = finder.castView(view, R.id.count_bets, "field 'countBets'");
        view = finder.findRequiredView(source, R.id.text_count_bets, "field 'textCountBets'");
        target.textCountBets = finder.castView(view, R.id.text_count_bets, "field 'textCountBets'");
        view = finder.findRequiredView(source, R.id.layout_your_bet, "field 'layout_your_bet'");
        target.layout_your_bet = finder.castView(view, R.id.layout_your_bet, "field 'layout_your_bet'");
        view = finder.findRequiredView(source, R.id.your_bet, "field 'yourBet'");
        target.yourBet = finder.castView(view, R.id.your_bet, "field 'yourBet'");
        view = finder.findRequiredView(source, R.id.text_your_bet, "field 'textYourBet'");
        target.textYourBet = finder.castView(view, R.id.text_your_bet, "field 'textYourBet'");
        view = finder.findRequiredView(source, R.id.layout_for_win, "field 'layout_for_win'");
        target.layout_for_win = finder.castView(view, R.id.layout_for_win, "field 'layout_for_win'");
        view = finder.findRequiredView(source, R.id.max_bet, "field 'maxBet'");
        target.maxBet = finder.castView(view, R.id.max_bet, "field 'maxBet'");
        view = finder.findRequiredView(source, R.id.bet_arrow, "field 'arrow'");
        target.arrow = finder.castView(view, R.id.bet_arrow, "field 'arrow'");
        view = finder.findRequiredView(source, R.id.result_bet, "field 'resultBet'");
        target.resultBet = finder.castView(view, R.id.result_bet, "field 'resultBet'");
        view = finder.findRequiredView(source, R.id.text_for_win, "field 'textForWin'");
        target.textForWin = finder.castView(view, R.id.text_for_win, "field 'textForWin'");
        view = finder.findRequiredView(source, R.id.select_seek_panel, "field 'selectSeekPanel'");
        target.selectSeekPanel = finder.castView(view, R.id.select_seek_panel, "field 'selectSeekPanel'");
        view = finder.findRequiredView(source, R.id.coin, "field 'coin'");
        target.coin = finder.castView(view, R.id.coin, "field 'coin'");
        view = finder.findRequiredView(source, R.id.layout_for_animation, "field 'layoutForAnimation'");
        target.layoutForAnimation = finder.castView(view, R.id.layout_for_animation, "field 'layoutForAnimation'");
        // The bet button is both a field and a click target, so its description names both and the
        // one lookup serves the cast and the listener.
        view = finder.findRequiredView(source, R.id.button_bet, "field 'buttonBet' and method 'clickButtonBet'");
        target.buttonBet = finder.castView(view, R.id.button_bet, "field 'buttonBet'");
        // DebouncingOnClickListener drops further clicks until it re-enables itself, so a quick
        // double tap calls clickButtonBet once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.clickButtonBet();
            }
        });
        // The about-horse button has no field; it is looked up only to attach the listener, which
        // is why unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.about_horse_button, "method 'clickOnAboutHorse'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.clickOnAboutHorse();
            }
        });
    }

    /**
     * Nulls the seventeen view fields that bind set; it does not remove the click listeners or
     * touch the holder's other state.
     */
    @Override public void unbind(T target) {
        target.layoutBackground = null;
        target.photoHorse = null;
        target.nameHorse = null;
        target.countBets = null;
        target.textCountBets = null;
        target.layout_your_bet = null;
        target.yourBet = null;
        target.textYourBet = null;
        target.layout_for_win = null;
        target.maxBet = null;
        target.arrow = null;
        target.resultBet = null;
        target.textForWin = null;
        target.selectSeekPanel = null;
        target.coin = null;
        target.layoutForAnimation = null;
        target.buttonBet = null;
    }
}
