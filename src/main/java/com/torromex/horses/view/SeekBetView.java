/*
 * Lets the user pick a bet amount on a SeekBar and hands it to HorsesForRacePresenter together
 * with the horse and race ids set beforehand. setMaxMoney sets the bar's range and a scale factor,
 * and getValue multiplies the bar position back by that factor. For that reason setMaxMoney must
 * run before getValue or takeBet. The view consumes every touch on itself, and both the close
 * click and the money click hide it through the presenter.
 */
package com.torromex.horses.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torromex.horses.R;
import com.torromex.horses.controller.HorsesForRacePresenter;

import java.math.BigDecimal;

public class SeekBetView extends RelativeLayout {

    private static final String LOG_TAG = SeekBetView.class.getSimpleName();
    /**
     * Money per bar step; null until setMaxMoney runs.
     */
    private BigDecimal coefficientSeekBar;
    private HorsesForRacePresenter horsesForRacePresenter;
    private int horseId;
    private long raceId;

    @Bind(R.id.seek_bar)
    SeekBar seekBar;

    @Bind(R.id.count_money)
    TextView money;

    @Bind(R.id.text_stake_to_win)
    TextView textStakeToWin;

    public SeekBetView(Context context) {
        this(context, null);
    }

    public SeekBetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(getContext(), R.layout.layout_seek_bet, this);
        ButterKnife.bind(this);
        seekBar.setProgress(0);
        money.setText(Integer.toString(0));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                money.setText(Integer.toString(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes touches that reach this view, so they are not passed on
                // to the view behind it.
                return true;
            }
        });
    }

    public void setHorsesForRacePresenter(HorsesForRacePresenter horsesForRacePresenter) {
        this.horsesForRacePresenter = horsesForRacePresenter;
    }

    public void setHorseId(int horseId) {
        this.horseId = horseId;
    }

    public void setRaceId(long raceId) {
        this.raceId = raceId;
    }

    /**
     * Устанавливает максимум seekBar; суммы больше Integer.MAX_VALUE
     * масштабируются через coefficientSeekBar
     */
    public void setMaxMoney(BigDecimal seekMax) {

        // Reset on each call, so a smaller max after a larger one goes back to one unit per step.
        coefficientSeekBar = BigDecimal.ONE;

        if (seekMax.compareTo(new BigDecimal(Integer.MAX_VALUE)) > 0) {

            // Four decimals, rounded up, so that the scaled max stays within int range.
            coefficientSeekBar = seekMax.divide(new BigDecimal(Integer.MAX_VALUE), 4, BigDecimal.ROUND_UP);
            // This divide keeps seekMax's scale. For example, 4294967294 gives a factor of 2.0000
            // and a max of 2147483647.
            BigDecimal currentMax = seekMax.divide(coefficientSeekBar, BigDecimal.ROUND_HALF_UP);
            seekBar.setMax(currentMax.intValue());

        } else {

            // At or below the int limit the amount is truncated by intValue, so 150.75 gives a max
            // of 150.
            seekBar.setMax(seekMax.intValue());

        }
        // The bar starts at half the max, rounded down, so 151 gives 75.
        seekBar.setProgress(seekBar.getMax() / 2);
    }

    public BigDecimal getValue() {
        // For example, a factor of 2.0000 and position 1000 give 2000.0000; with factor ONE the
        // position is returned unchanged.
        return coefficientSeekBar.multiply(new BigDecimal(seekBar.getProgress()));
    }


    @OnClick(R.id.button_close)
    void buttonCloseOnClick() {
        horsesForRacePresenter.hideSeekBet();
    }

    @OnClick(R.id.layout_money)
    void takeBet() {
        horsesForRacePresenter.hideSeekBet();
        // The bar is hidden through the presenter before the bet is placed with the current value
        // and the stored ids.
        horsesForRacePresenter.makeBetOnHorse(getValue(), horseId, raceId);
    }
}
