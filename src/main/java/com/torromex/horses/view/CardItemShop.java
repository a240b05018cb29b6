/*
 * Recycler row for a shop offer that shows a coin amount and a price; the constructor binds both
 * text views through ButterKnife, after which each setter writes straight into its view.
 */
package com.torromex.horses.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torromex.horses.R;

import java.text.DecimalFormat;

public class CardItemShop extends RecyclerView.ViewHolder {

    private static final String LOG_TAG = CardItemShop.class.getSimpleName();

    @Bind(R.id.count_coins)
    CustomTextView countCoins;

    @Bind(R.id.price)
    CustomTextView price;

    private DecimalFormat decimalFormat = new DecimalFormat("#");

    public CardItemShop(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void setCountCoins(int count){
        countCoins.setText(Integer.toString(count));
    }

    /**
     * The price arrives as ready-made text and is shown unchanged, whereas the count is an int
     * turned into digits.
     */
    public void setCountPrice(String price) {
        this.price.setText(price);
    }
}
