/*
 * Shows one horse on a betting card in a RecyclerView list and animates a coin when the horse's
 * bet count grows. The constructor binds the views. The owner then calls setPresenter and setHorse
 * before setMaxBet or setYourBet, since both read the horse's rate. setSelect switches the card
 * between its normal look and a selected look that reveals the user's bet row, and clickButtonBet
 * checks that same row's visibility before calling the presenter's showSeekBet. setHorse compares
 * the new bet count with the one it saw last and starts startAnimationCoin on an increase.
 */
package com.torromex.horses.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torromex.horses.Application;
import com.torromex.horses.Common;
import com.torromex.horses.R;
import com.torromex.horses.controller.HorsesForRacePresenter;
import com.torromex.horses.model.entities.Horse;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class CardBetHolder extends RecyclerView.ViewHolder {
    private static final String LOG_TAG = CardBetHolder.class.getSimpleName();

    /**
     * Bet count seen by the previous setHorse call on this holder, whichever horse that was;
     * starting at 0 means the first horse with any bets triggers the coin animation.
     */
    private int countBet = 0;

    @Bind(R.id.bg_layout)
    RelativeLayout layoutBackground;

    @Bind(R.id.photo_other_horse)
    ImageView photoHorse;

    @Bind(R.id.name_horse)
    TextView nameHorse;

    @Bind(R.id.count_bets)
    TextView countBets;

    @Bind(R.id.text_count_bets)
    TextView textCountBets;

    @Bind(R.id.layout_your_bet)
    LinearLayout layout_your_bet;

    @Bind(R.id.your_bet)
    TextView yourBet;

    @Bind(R.id.text_your_bet)
    TextView textYourBet;

    @Bind(R.id.layout_for_win)
    LinearLayout layout_for_win;

    @Bind(R.id.max_bet)
    TextView maxBet;

    @Bind(R.id.bet_arrow)
    ImageView arrow;

    @Bind(R.id.result_bet)
    TextView resultBet;

    @Bind(R.id.text_for_win)
    TextView textForWin;

    @Bind(R.id.select_seek_panel)
    ImageView selectSeekPanel;

    @Bind(R.id.coin)
    ImageView coin;

    @Bind(R.id.layout_for_animation)
    FrameLayout layoutForAnimation;

    @Bind(R.id.button_bet)
    TextView buttonBet;

    private HorsesForRacePresenter horsesForRacePresenter;
    private Horse horse;
    /**
     * Last value passed to setSelect; startAnimationCoin snapshots it to detect a selection change
     * while the coin is moving.
     */
    private boolean isSelect;

    public CardBetHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.button_bet)
    void clickButtonBet() {
        // setSelect(true) makes layout_your_bet visible, so a selected card ignores the button.
        if(layout_your_bet.getVisibility() != View.VISIBLE){
            horsesForRacePresenter.showSeekBet(horse.getId());
        }
    }

    @OnClick (R.id.about_horse_button)
    void clickOnAboutHorse(){
        // Both checks make a tap do nothing on a card that has not yet received setHorse and
        // setPresenter.
        if(horse != null && horsesForRacePresenter != null) {
            Application.getInstance().sendFragmentEvent(
                    FragmentEvents.OPEN_PROFILE_HORSE.setObjects(horse, false));
        }
    }

    public void setSelect(boolean select) {
        isSelect = select;

        // Every toggle below keys off the same flag: selected shows the bet row and white labels,
        // and unselected shows the arrow, the result and gray labels.
        layoutBackground.setBackgroundResource(select ? R.drawable.bet_item_active_bg : R.drawable.bet_item_bg);
        layout_your_bet.setVisibility(select ? View.VISIBLE : View.GONE);
        arrow.setVisibility(select ? View.GONE : View.VISIBLE);
        resultBet.setVisibility(!select ? View.VISIBLE : View.GONE);
        textCountBets.setTextColor(select ? ContextCompat.getColor(itemView.getContext(), R.color.white)
                : ContextCompat.getColor(itemView.getContext(), R.color.gray));
        textForWin.setTextColor(select ? ContextCompat.getColor(itemView.getContext(), R.color.white)
                : ContextCompat.getColor(itemView.getContext(), R.color.gray));
    }

    public void setPresenter(HorsesForRacePresenter presenter) {
        horsesForRacePresenter = presenter;
    }

    public void setHorse(Horse horse){
        this.horse = horse;
        photoHorse.setImageResource(Horse.drawableIdFromPhotoKey(horse.getPhotoKey(), false,
                itemView.getContext()));
        nameHorse.setText(horse.getName());
        textCountBets.setText(itemView.getContext().getResources().getQuantityString(R.plurals.bet_lower_register,
                horse.getBets()));
        countBets.setText(Integer.toString(horse.getBets()));

        // Example: the previous call saw 2 bets and this horse has 5, so the coin animates and
        // countBet becomes 5; a following call with 5 bets animates nothing.
        if(countBet < horse.getBets()) startAnimationCoin();
        countBet = horse.getBets();
    }

    public Horse getHorse(){
        return horse;
    }

    public void setMaxBet(BigDecimal maxBet){
        // The "#" pattern prints no fraction digits, rounding half-even, so 12.5 shows as 12 and
        // 13.5 as 14. resultBet shows the maximum times the horse's rate, for example 100 at rate
        // 2.5 gives 250, so horse must already be set.
        this.maxBet.setText(new DecimalFormat("#").format(maxBet));
        resultBet.setText(new DecimalFormat("#").format(maxBet.multiply(new BigDecimal(horse.getRate()))));
    }

    public void setYourBet(BigDecimal money){
        yourBet.setText(money.toPlainString());
        // The maxBet view is reused to show the win for this stake (money times rate), so calling
        // setYourBet after setMaxBet replaces the maximum shown.
        maxBet.setText(new DecimalFormat("#").format(money.multiply(new BigDecimal(horse.getRate()))));
    }

    public void showSelectSeekPanel(boolean show){
        selectSeekPanel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // Moves a copy of the coin icon up and then down onto the coin's position
    private void startAnimationCoin(){
        // A coin whose left edge is 0, as a view reports before its first layout, gets no
        // animation.
        if(coin.getLeft() == 0) return;
        final boolean select = isSelect;
        final float left = Common.getRelativeLeft(coin);
        final float top = Common.getRelativeTop(coin);

        // The moving coin is a new ImageView with the coin's drawable and size, added to
        // layoutForAnimation so the original coin stays in place.
        final ImageView newCoin = new ImageView(itemView.getContext());
        newCoin.setLayoutParams(new ViewGroup.LayoutParams(coin.getWidth(), coin.getHeight()));
        newCoin.setImageDrawable(coin.getDrawable());
        newCoin.setVisibility(View.VISIBLE);
        layoutForAnimation.addView(newCoin);

        // Raising the card first keeps the rising copy drawn behind it; the first phase's end
        // listener raises the copy so that it falls in front.
        layoutBackground.bringToFront();
        newCoin.setY(layoutBackground.getY() + newCoin.getHeight());
        newCoin.setX(left);

        final float beginY = newCoin.getY();
        final float upY = newCoin.getHeight() / 6;

        // Two phases follow: a 300 ms linear rise from beginY to upY, then a 600 ms accelerating
        // drop from upY to the coin's top, chained through the first animator's end listener.
        final ObjectAnimator yShiftTo = ObjectAnimator.ofFloat(newCoin, "y", beginY, upY);
        yShiftTo.setDuration(300);

        final ObjectAnimator yShiftFrom = ObjectAnimator.ofFloat(newCoin, "y", upY, top);
        yShiftFrom.setDuration(600);

        yShiftTo.setInterpolator(new LinearInterpolator());
        yShiftTo.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                newCoin.bringToFront();
                yShiftFrom.setInterpolator(new AccelerateInterpolator());
                yShiftFrom.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // If the selection changed during the animation, the coin falls on from
                        // top to twice top over 1 s before hiding. Otherwise it hides on landing.
                        // Either way it is then removed from layoutForAnimation.
                        if(isSelect != select){
                            ObjectAnimator yShiftDown = ObjectAnimator.ofFloat(newCoin, "y", top , top * 2);
                            yShiftDown.setDuration(1000);
                            yShiftDown.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    layoutForAnimation.removeView(newCoin);
                                }
                            });
                            yShiftDown.start();
                        }else{
                            layoutForAnimation.removeView(newCoin);
                        }
                    }
                });
                yShiftFrom.start();
            }
        });
        yShiftTo.start();
    }

    public void hideButtonBet() {
        buttonBet.setVisibility(View.GONE);
    }
}
