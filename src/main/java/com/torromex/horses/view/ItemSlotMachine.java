/*
 * Single-image item inflated from layout_slot_machine_item; its only behaviour is showing the
 * drawable resource passed to setItemImage. All three constructors end in the three-argument one,
 * so the layout is always inflated and itemImage bound before any setter runs.
 */
package com.torromex.horses.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torromex.horses.R;

public class ItemSlotMachine extends LinearLayout {
    @Bind(R.id.item_image)
    ImageView itemImage;

    public ItemSlotMachine(Context context) {
        this(context, null);
    }

    public ItemSlotMachine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemSlotMachine(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        inflate(getContext(), R.layout.layout_slot_machine_item, this);
        ButterKnife.bind(this);
    }

    /**
     * drawId must be a drawable resource id; it is passed unchanged to ImageView.setImageResource.
     */
    public void setItemImage(@DrawableRes int drawId){
        itemImage.setImageResource(drawId);
    }
}
