/*
 * Shows one chat message in a list row with a colored flag beside it; the constructor binds the
 * views, then setMessage and setColor fill the row.
 */
package com.torromex.horses.view;

import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torromex.horses.R;

public class CardChatHolder extends RecyclerView.ViewHolder {
    private static final String LOG_TAG = CardChatHolder.class.getSimpleName();

    @Bind(R.id.message) TextView message;
    @Bind(R.id.color_flag) View colorFlag;

    public CardChatHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }


    public void setMessage(String message){
        this.message.setText(message);
    }

    public void setColor(@ColorRes int colorId){
        // An id of 0 or less is skipped, leaving the flag's current background, including a color
        // left by an earlier message on a reused row.
        if(colorId > 0) {
            colorFlag.setBackgroundColor(ContextCompat.getColor(colorFlag.getContext(), colorId));
        }
    }
}
