/*
 * Shows the horses of a Race, by their index in the race's horse list, across six RacePanelItem
 * cells. setRace stores that list and labels and colours the cells. selectHorse later reads the
 * stored list to mark one cell, so setRace must be called before selectHorse. The layout comes
 * from layout_race_panel.
 */
package com.torromex.horses.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torromex.horses.Common;
import com.torromex.horses.R;
import com.torromex.horses.model.entities.Horse;
import com.torromex.horses.model.entities.Race;

import java.util.List;

public class RacePositionIndicator extends FrameLayout {
    @Bind(R.id.position_1)
    RacePanelItem position1;
    @Bind(R.id.position_2)
    RacePanelItem position2;
    @Bind(R.id.position_3)
    RacePanelItem position3;
    @Bind(R.id.position_4)
    RacePanelItem position4;
    @Bind(R.id.position_5)
    RacePanelItem position5;
    @Bind(R.id.position_6)
    RacePanelItem position6;

    @Bind({R.id.position_1, R.id.position_2, R.id.position_3, R.id.position_4, R.id.position_5, R.id.position_6})
    List<RacePanelItem> panelItems;

    /**
     * Set by setRace and read by selectHorse; it stays null until the first setRace call.
     */
    private List<Horse> horses;

    public RacePositionIndicator(Context context) {
        this(context, null);
    }

    public RacePositionIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RacePositionIndicator(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        inflate(getContext(), R.layout.layout_race_panel, this);
        ButterKnife.bind(this);
    }

    /**
     * Example with 4 horses: cells 0 to 3 show 1 to 4, each coloured from getColorsPosition()
     * looked up by that horse's id. Cells 4 and 5 keep their text and get
     * Common.getColorResByIndexPosition(4) and (5). The loop is bounded by the number of cells, so
     * horses past the sixth get no cell.
     */
    public void setRace(Race race) {
        horses = race.getHorses();

        for (int i = 0; i < panelItems.size(); i++) {
            if (i < horses.size()) {
                panelItems.get(i).setTextPosition(i + 1);
                panelItems.get(i).setColor(race.getColorsPosition().get(horses.get(i).getId()));
            } else {
                panelItems.get(i).setColor(Common.getColorResByIndexPosition(i));
            }
        }
    }

    /**
     * Marks the cell whose horse id matches and clears the other cells that hold a horse; cells
     * past the horse count are left as they were. The loop runs over horses, not cells, so it
     * needs no more horses than there are cells.
     */
    public void selectHorse(int horseId) {
        for (int i = 0; i < horses.size(); i++) {
            panelItems.get(i).select(horses.get(i).getId() == horseId);
        }
    }
}
