/*
 * Shows a horse's card in a RecyclerView list, with its photo, name, position and a colored
 * position marker, plus the user's bet and its win when there is one. The owner fills the card
 * with setHorse, setPositionHorse and setColorPositionHorse. It then calls either setBet or
 * hideBet, which switch the bet row and the yellow border on and off together.
 */
package com.torromex.horses.view;

import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torromex.horses.R;
import com.torromex.horses.model.entities.Bet;
import com.torromex.horses.model.entities.Horse;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class CardInfoHorse extends RecyclerView.ViewHolder{

    @Bind(R.id.photo_other_horse)
    ImageView photoHorse;

    @Bind(R.id.color_position_horse)
    ImageView colorPositionHorse;

    @Bind(R.id.text_position)
    CustomTextView textPosition;

    @Bind(R.id.text_position_square)
    CustomTextView textPositionSquare;

    @Bind(R.id.name_horse)
    CustomTextView nameHorse;

    @Bind(R.id.bet)
    CustomTextView bet;

    @Bind(R.id.result_bet)
    CustomTextView resultBet;

    @Bind(R.id.text_for_win)
    CustomTextView textForWin;

    @Bind(R.id.layout_your_bet)
    LinearLayout layoutYourBet;

    @Bind(R.id.card_info_horse)
    CardView cardInfoHorse;

    @Bind(R.id.border_yellow)
    View borderYellow;

    public CardInfoHorse(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setHorse(Horse horse){
        photoHorse.setImageResource(Horse.drawableIdFromPhotoKey(horse.getPhotoKey(), false,
                itemView.getContext()));
        nameHorse.setText(horse.getName());
    }

    public void setPositionHorse(int position){
        // The position fills the number_position format string for one label and appears as a bare
        // number in the square label, so 3 gives the formatted text and "3".
        textPosition.setText(String.format(itemView.getContext().getResources().getString(R.string.number_position),
                position));
        textPositionSquare.setText(Integer.toString(position));
    }

    public void setBet(Bet mBet){
        // Both amounts print with no fraction digits, and the win is the bet value times its rate,
        // so 50 at rate 3 shows 50 and 150.
        bet.setText(new DecimalFormat("#").format(mBet.getValue()));
        resultBet.setText(new DecimalFormat("#").format(mBet.getValue().multiply(new BigDecimal(mBet.getRate()))));
        layoutYourBet.setVisibility(View.VISIBLE);
        borderYellow.setVisibility(View.VISIBLE);
    }

    public void hideBet(){
        layoutYourBet.setVisibility(View.GONE);
        borderYellow.setVisibility(View.GONE);
    }

    public void setColorPositionHorse(@ColorRes int colorPosition){
        // colorPosition must be a color resource id; it is resolved against the item view's
        // context.
        colorPositionHorse.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), colorPosition));
    }
}
