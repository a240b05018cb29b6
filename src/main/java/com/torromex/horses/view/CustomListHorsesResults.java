/*
 * Row of per-horse result items for one finished race. setRaceResult keeps a pool of
 * ItemListHorsesResults that only grows, and fills one item per horse in the race's list order
 * with its place, photo and highlight color. Leftover items from an earlier, larger race are set
 * GONE. Only the item of the horse the bet was placed on gets the stake amount.
 */
package com.torromex.horses.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torromex.horses.model.entities.Horse;
import com.torromex.horses.model.entities.RaceResult;

import java.util.ArrayList;
import java.util.List;

public class CustomListHorsesResults extends LinearLayout {

    private List<ItemListHorsesResults> listItemsView = new ArrayList<>();
    private List<Horse> horses;
    private ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    public CustomListHorsesResults(Context context) {
        super(context);
    }

    public CustomListHorsesResults(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomListHorsesResults(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRaceResult(RaceResult raceResult){
        horses = raceResult.getHorses();

        Horse horse;
        int countView = listItemsView.size();
        int countHorses = horses.size();

        // Items are reused across races and never removed: a 6-horse race after an 8-horse one
        // shows items 0 to 5 and hides 6 and 7.
        if(countView < countHorses) {
            for (int i=listItemsView.size();i<horses.size();i++) {
                ItemListHorsesResults item = new ItemListHorsesResults(getContext());
                listItemsView.add(item);
                addView(item, params);
            }

            countView = countHorses;
        }

        ItemListHorsesResults horseResult;

        for (int i=0;i<countView;i++) {
            horseResult = listItemsView.get(i);

            if(i<countHorses) {
                horseResult.setVisibility(VISIBLE);
                horse = horses.get(i);
                horseResult.setPosition(horse.getPosition());
                horseResult.setPhotoHorse(Horse.drawableIdFromPhotoKey(horse.getPhotoKey(), true, getContext()));

                if(horse.getId()==raceResult.getBet().getHorseId())
                    horseResult.setMoney(raceResult.getBet().getValue());

                // The highlight color is looked up by horse id in the race's color-position table,
                // so it follows the horse rather than its row index.
                horseResult.setColor(raceResult.getColorPosition().get(horse.getId()));
            }
            else
                horseResult.setVisibility(View.GONE);
        }
    }
}
