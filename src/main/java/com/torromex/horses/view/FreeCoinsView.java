/*
 * Custom LinearLayout that shows a free-coins counter plus either a countdown timer or a take
 * control, leaving all logic to a FreeCoinsPresenter. Each constructor inflates the layout and
 * binds the child views. The presenter is started on attach and stopped on detach, a take click
 * asks it for coins, and it calls back setCountCoins, setTimeToReady and readyToClick to update
 * the display.
 */
package com.torromex.horses.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torromex.horses.R;
import com.torromex.horses.controller.FreeCoinsPresenter;

public class FreeCoinsView extends LinearLayout {

    @Bind(R.id.count_coins) TextView countCoinsTextView;
    @Bind(R.id.take_relative) RelativeLayout take;
    @Bind(R.id.timer) CustomTimerView timer;

    private FreeCoinsPresenter presenter;

    public FreeCoinsView(Context context) {
        super(context);
        setup();
    }

    public FreeCoinsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public FreeCoinsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    /**
     * Inflation must come before bind, because binding looks up child ids in the inflated layout.
     */
    private void setup() {
        inflate(getContext(), R.layout.layout_free_coins, this);
        ButterKnife.bind(this);
    }

    /**
     * Must be called before the view is attached to a window, because onAttachedToWindow calls the
     * presenter without a null check.
     */
    public void setSquareFreeCoinsPresenter(FreeCoinsPresenter squareFreeCoinsPresenter) {
        this.presenter = squareFreeCoinsPresenter;
    }

    public void setCountCoins(int coins){
        // Integer.toString is needed because setText with an int would treat the count as a string
        // resource id.
        countCoinsTextView.setText(Integer.toString(coins));
    }

    public void setTimeToReady(long timeToReady){
        timer.setMilliseconds(timeToReady);
        take.setVisibility(GONE);
        timer.setVisibility(VISIBLE);
    }

    public void readyToClick(){
        take.setVisibility(VISIBLE);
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

    @OnClick(R.id.button_take) void takeClick(){
        presenter.getFreeMoney();
    }
}
