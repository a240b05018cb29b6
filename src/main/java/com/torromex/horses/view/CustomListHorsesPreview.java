/*
 * Row of horse thumbnails built from a horse list, where one item can be marked with a money
 * amount. setListHorses grows a pool of item views to the list size, never shrinking it, shows one
 * item per horse in list order and hides the extras. selectItem and clearSelect then address items
 * by the same index as the stored horse list, so they rely on setListHorses having run first.
 */
package com.torromex.horses.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torromex.horses.model.entities.Horse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CustomListHorsesPreview extends LinearLayout {

    private List<ItemListHorsesPreview> listItemsView = new ArrayList<>();
    private List<Horse> horses;
    /**
     * Applied to each newly added item: content width, full parent height.
     */
    private ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    public CustomListHorsesPreview(Context context) {
        super(context);
    }

    public CustomListHorsesPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomListHorsesPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListHorses(List<Horse> listHorses){
        horses = listHorses;

        Horse horse;
        int countView = listItemsView.size();
        int countHorses = listHorses.size();

        // The item pool only grows: with 5 items and 3 horses, items 0 to 2 are shown and 3 and 4
        // set GONE; with 7 horses, two items are added first and all seven shown.
        if(countView < countHorses) {
            for (int i=listItemsView.size();i<listHorses.size();i++) {
                ItemListHorsesPreview item = new ItemListHorsesPreview(getContext());
                listItemsView.add(item);
                addView(item, params);
            }

            countView = countHorses;
        }

        ItemListHorsesPreview horseResult;

        for (int i=0;i<countView;i++) {
            horseResult = listItemsView.get(i);

            if(i<countHorses) {
                horseResult.setVisibility(VISIBLE);
                horse = listHorses.get(i);
                horseResult.setImageIdResource(Horse.drawableIdFromPhotoKey(horse.getPhotoKey(), false,
                        getContext()));
            }
            else
                horseResult.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until setListHorses has run; every item whose horse id matches is selected and
     * given the amount, and the others are deselected with their amount left as it was.
     */
    public void selectItem(int horseId, BigDecimal countMoney){
        Horse horse;

        if(horses != null)
            for (int i=0;i<horses.size();i++) {
                horse = horses.get(i);

                if(horseId == horse.getId()) {
                    listItemsView.get(i).setSelect(true);
                    listItemsView.get(i).setMoney(countMoney);
                }
                else
                    listItemsView.get(i).setSelect(false);
            }
    }

    public void clearSelect(){
        if(horses == null)
            return;

        // Only items for the current horses are touched, since extra pooled items are already
        // hidden.
        for (int i=0;i<horses.size();i++) {
            listItemsView.get(i).setSelect(false);
        }
    }
}
