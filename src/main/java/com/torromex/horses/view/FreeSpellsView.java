/*
 * Custom LinearLayout offering a free spell: it shows either a countdown timer or a take button,
 * and a FreeSpellsPresenter picks which one through setMillisecond and readyToClick. The presenter
 * is started on attach, stopped on detach, and asked for a spell when the button is clicked.
 */
package com.torromex.horses.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torromex.horses.R;
import com.torromex.horses.controller.FreeSpellsPresenter;

public class FreeSpellsView extends LinearLayout {

    @Bind(R.id.timer) CustomTimerView timer;
    @Bind(R.id.button_take) CustomTextView buttonTake;
    private FreeSpellsPresenter presenter;

    public FreeSpellsView(Context context) {
        super(context);
        setup();
    }

    public FreeSpellsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public FreeSpellsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
        inflate(getContext(), R.layout.layout_free_spells, this);
        ButterKnife.bind(this);
        // The listener reads the presenter only at click time, so the presenter may be set after
        // setup but must be set before the button can be clicked.
        buttonTake.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.getFreeSpell();
            }
        });
    }

    public void setSquareFreeSpellPresenter(FreeSpellsPresenter squareFreeSpellPresenter) {
        this.presenter = squareFreeSpellPresenter;
    }

    /**
     * Switches to the countdown state by hiding the button and showing the timer with the
     * remaining milliseconds; readyToClick reverses this.
     */
    public void setMillisecond(long millisecond){
        buttonTake.setVisibility(GONE);
        timer.setVisibility(VISIBLE);
        timer.setMilliseconds(millisecond);
    }

    public void readyToClick(){
        buttonTake.setVisibility(VISIBLE);
        timer.setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.onStart();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.onStop();
    }
}
