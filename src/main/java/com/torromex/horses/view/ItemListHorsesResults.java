/*
 * Shows one horse in one of two alternative layouts: a first-place layout, or another layout that
 * carries a position number. setPosition picks the visible layout and resets the money and
 * highlighted-photo parts. setMoney, setPhotoHorse and setColor then read layoutWin's visibility
 * to decide which set of child views to write, so setPosition has to be called first each time the
 * view is filled. The child views come from layout_item_list_horses_results through ButterKnife.
 */
package com.torromex.horses.view;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torromex.horses.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class ItemListHorsesResults extends FrameLayout{
    @Bind(R.id.money_win)
    CustomTextView moneyWin;
    @Bind(R.id.layout_money_win)
    LinearLayout layoutMoneyWin;
    @Bind(R.id.photo_horse_win)
    ImageView photoHorseWin;
    @Bind(R.id.horse_color_win)
    View horseColorWin;
    @Bind(R.id.layout_horse_win)
    FrameLayout layoutHorseWin;
    @Bind(R.id.layout_win)
    RelativeLayout layoutWin;
    @Bind(R.id.money)
    CustomTextView moneyNoWin;
    @Bind(R.id.layout_money)
    LinearLayout layoutMoneyNoWin;
    @Bind(R.id.photo_other_horse)
    ImageView photoHorseNoWin;
    @Bind(R.id.horse_position)
    CustomTextView horsePositionNoWin;
    @Bind(R.id.horse_color)
    View horseColorNoWIn;
    @Bind(R.id.layout_horse_no_win)
    FrameLayout layoutHorseNoWin;
    @Bind(R.id.layout_no_win)
    RelativeLayout layoutNoWin;
    @Bind(R.id.border_other_horse)
    View borderOtherHorse;
    @Bind(R.id.border_you_horse_not_win)
    View borderYouHorseNotWin;
    @Bind(R.id.photo_you_horse_not_win)
    ImageView photoYouHorseNotWin;
    @Bind(R.id.border_win)
    View borderWin;

    public ItemListHorsesResults(Context context) {
        this(context, null);
    }

    public ItemListHorsesResults(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so on every creation path the layout is inflated
     * into this view and the fields are bound before any setter can run.
     */
    public ItemListHorsesResults(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        inflate(getContext(), R.layout.layout_item_list_horses_results, this);
        ButterKnife.bind(this);
    }

    /**
     * Position 1 shows the first-place layout and leaves the position text empty. Position 3 shows
     * the other layout with text "3". Zero or a negative value also shows the other layout, with
     * empty text. Both money blocks and the highlighted photo and border are hidden every time, so
     * a reused view carries no stale money from an earlier call.
     */
    public void setPosition(int position) {
        layoutWin.setVisibility(position == 1 ? VISIBLE : GONE);
        layoutMoneyWin.setVisibility(GONE);
        layoutHorseWin.setVisibility(position == 1 ? VISIBLE : GONE);

        layoutNoWin.setVisibility(position != 1 ? VISIBLE : GONE);
        layoutMoneyNoWin.setVisibility(GONE);
        layoutHorseNoWin.setVisibility(position != 1 ? VISIBLE : GONE);
        photoYouHorseNotWin.setVisibility(GONE);
        borderYouHorseNotWin.setVisibility(GONE);

        borderOtherHorse.setVisibility(VISIBLE);
        photoHorseNoWin.setVisibility(VISIBLE);
        horsePositionNoWin.setText(position > 1 ? Integer.toString(position) : "");

        borderWin.setVisibility(GONE);
    }

    /**
     * The "#" pattern drops the fraction using DecimalFormat's default half-even rounding: 12.5
     * gives "12" and 13.5 gives "14". In the other layout, showing money also swaps the plain
     * photo and border for the photoYouHorseNotWin photo and borderYouHorseNotWin border.
     */
    public void setMoney(BigDecimal money) {
        DecimalFormat decimalFormat = new DecimalFormat("#");

        if(layoutWin.getVisibility() == VISIBLE){
            layoutMoneyWin.setVisibility(VISIBLE);
            moneyWin.setText(decimalFormat.format(money));
            borderWin.setVisibility(VISIBLE);
        }else{
            layoutMoneyNoWin.setVisibility(VISIBLE);
            moneyNoWin.setText(decimalFormat.format(money));
            borderOtherHorse.setVisibility(GONE);
            photoHorseNoWin.setVisibility(GONE);
            photoYouHorseNotWin.setVisibility(VISIBLE);
            borderYouHorseNotWin.setVisibility(VISIBLE);

        }
    }

    /**
     * In the other layout both photos get the same drawable, because setMoney may switch which of
     * the two is visible. This way the calls to setMoney and setPhotoHorse can come in either
     * order.
     */
    public void setPhotoHorse(@DrawableRes int drawId) {
        if(layoutWin.getVisibility() == VISIBLE){
            photoHorseWin.setImageResource(drawId);
        }else{
            photoHorseNoWin.setImageResource(drawId);
            photoYouHorseNotWin.setImageResource(drawId);
        }
    }

    /**
     * color is a resource id, not an ARGB value; ContextCompat.getColor resolves it against this
     * view's context.
     */
    public void setColor(@ColorRes int color) {
        if(layoutWin.getVisibility() == VISIBLE){
            horseColorWin.setBackgroundColor(ContextCompat.getColor(getContext(), color));
        }else{
            horseColorNoWIn.setBackgroundColor(ContextCompat.getColor(getContext(), color));
        }
    }
}
