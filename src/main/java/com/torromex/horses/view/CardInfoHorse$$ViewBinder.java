/*
 * Attaches a CardInfoHorse to its item layout. bind looks up each required view by id and casts it
 * to the holder field's type, except the yellow border, which is kept as a plain View. A missing
 * id or a wrong type makes the lookup throw with the quoted field name. unbind clears the same
 * eleven fields, and no click listeners are set.
 */
package com.torromex.horses.view;

import android.view.View;

import butterknife.ButterKnife;

import com.torromex.horses.R;

public class CardInfoHorse$$ViewBinder<T extends CardInfoHorse> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.photo_other_horse, "field 'photoHorse'");
        target.photoHorse = finder.castView(view, R.id.photo_other_horse, "field 'photoHorse'");
        view = finder.findRequiredView(source, R.id.color_position_horse, "field 'colorPositionHorse'");
        target.colorPositionHorse = finder.castView(view, R.id.color_position_horse, "field 'colorPositionHorse'");
        view = finder.findRequiredView(source, R.id.text_position, "field 'textPosition'");
        target.textPosition = finder.castView(view, R.id.text_position, "field 'textPosition'");
        view = finder.findRequiredView(source, R.id.text_position_square, "field 'textPositionSquare'");
        target.textPositionSquare = finder.castView(view, R.id.text_position_square, "field 'textPositionSquare'");
        view = finder.findRequiredView(source, R.id.name_horse, "field 'nameHorse'");
        target.nameHorse = finder.castView(view, R.id.name_horse, "field 'nameHorse'");
        view = finder.findRequiredView(source, R.id.bet, "field 'bet'");
        target.bet = finder.castView(view, R.id.bet, "field 'bet'");
        view = finder.findRequiredView(source, R.id.result_bet, "field 'resultBet'");
        target.resultBet = finder.castView(view, R.id.result_bet, "field 'resultBet'");
        view = finder.findRequiredView(source, R.id.text_for_win, "field 'textForWin'");
        target.textForWin = finder.castView(view, R.id.text_for_win, "field 'textForWin'");
        view = finder.findRequiredView(source, R.id.layout_your_bet, "field 'layoutYourBet'");
        target.layoutYourBet = finder.castView(view, R.id.layout_your_bet, "field 'layoutYourBet'");
        view = finder.findRequiredView(source, R.id.card_info_horse, "field 'cardInfoHorse'");
        target.cardInfoHorse = finder.castView(view, R.id.card_info_horse, "field 'cardInfoHorse'");
        // border_yellow is stored without castView because its field's type is View, so any kind
        // of view under that id is accepted.
        view = finder.findRequiredView(source, R.id.border_yellow, "field 'borderYellow'");
        target.borderYellow = view;
    }

    /**
     * Each field that bind set is nulled, so the holder no longer refers to the layout's views
     * after unbinding.
     */
    @Override public void unbind(T target) {
        target.photoHorse = null;
        target.colorPositionHorse = null;
        target.textPosition = null;
        target.textPositionSquare = null;
        target.nameHorse = null;
        target.bet = null;
        target.resultBet = null;
        target.textForWin = null;
        target.layoutYourBet = null;
        target.cardInfoHorse = null;
        target.borderYellow = null;
    }
}
