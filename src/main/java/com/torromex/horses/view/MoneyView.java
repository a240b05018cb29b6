/*
 * Shows a balance figure inflated from layout_money, with a button that sends an event to open the
 * shop. setMoney sets the balance text. A MoneyPresenter given through setMoneyPresenter is
 * started when the view is attached to a window and stopped when it is detached, so the
 * presenter's active period matches the view's time on screen. Each constructor calls setup
 * directly rather than chaining.
 */
package com.torromex.horses.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torromex.horses.Application;
import com.torromex.horses.R;
import com.torromex.horses.controller.MoneyPresenter;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MoneyView extends RelativeLayout {
    @Bind(R.id.count_dollars)
    TextView countDollars;
    @Bind(R.id.increase_dollars)
    ImageView increaseDollars;
    @Bind(R.id.layout_coins)
    LinearLayout layoutCoins;

    private MoneyPresenter presenter;

    public MoneyView(Context context) {
        super(context);
        setup();
    }

    public MoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public MoneyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    private void setup() {
        inflate(getContext(), R.layout.layout_money, this);
        ButterKnife.bind(this);
    }

    /**
     * Must be called before the view is attached, because onAttachedToWindow calls
     * presenter.onStart() without a null check.
     */
    public void setMoneyPresenter(MoneyPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The "#" pattern prints a whole number with no grouping separator, using half-even rounding:
     * 1500.75 becomes "1501".
     */
    public void setMoney(BigDecimal money) {
        countDollars.setText(new DecimalFormat("#").format(money));
    }

    /**
     * Hides the button and gives layoutCoins the coins_bg background; nothing shown here restores
     * either one.
     */
    public void hideIncrease(){
        increaseDollars.setVisibility(GONE);
        layoutCoins.setBackgroundResource(R.drawable.coins_bg);
    }

    /**
     * The click goes through the Application singleton's fragment event channel with OPEN_SHOP and
     * the objects null and false, rather than through the presenter.
     */
    @OnClick(R.id.increase_dollars)
    void increaseDollars() {
        Application.getInstance().sendFragmentEvent(FragmentEvents.OPEN_SHOP.setObjects(null, false));
    }

    /**
     * Pairs with onDetachedFromWindow, so the presenter sees one onStart for each onStop as the
     * view enters and leaves a window.
     */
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
