/*
 * Recycler row holding one horse's name in a position list, with the name colored orange when the
 * horse has a state and white when it does not.
 */
package com.torromex.horses.view;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torromex.horses.R;

public class CardPositionHorse extends RecyclerView.ViewHolder {

    private static final String LOG_TAG = CardPositionHorse.class.getSimpleName();

    @Bind(R.id.horse_name)
    TextView horseName;

    public CardPositionHorse(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void setHorseName(String horseName){
        this.horseName.setText(horseName);
    }

    /**
     * The color is set on both branches, so a recycled row never keeps the color of the horse it
     * showed before.
     */
    public void setHorseHaveState(boolean haveState){

        if(haveState)
            horseName.setTextColor(ContextCompat.getColor(horseName.getContext(),R.color.orange));
        else
            horseName.setTextColor(ContextCompat.getColor(horseName.getContext(),R.color.white));

    }
}
