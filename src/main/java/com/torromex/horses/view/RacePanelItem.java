/*
 * One cell of a position panel: a numbered label with a background colour, placed between two
 * marker views that show only while the cell is selected. The constructor inflates
 * layout_race_panel_item, binds the fields and hides both markers, so a new cell starts
 * unselected. RacePositionIndicator drives these cells through setTextPosition, setColor and
 * select.
 */
package com.torromex.horses.view;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torromex.horses.R;

public class RacePanelItem extends LinearLayout {
    @Bind(R.id.select_view_up)
    View selectViewUp;
    @Bind(R.id.text_position)
    CustomTextView textPosition;
    @Bind(R.id.select_view_down)
    View selectViewDown;

    public RacePanelItem(Context context) {
        this(context, null);
    }

    public RacePanelItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RacePanelItem(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        inflate(getContext(), R.layout.layout_race_panel_item, this);
        ButterKnife.bind(this);
        // INVISIBLE rather than GONE keeps the markers' space, so selecting or deselecting a cell
        // doesn't change its size.
        selectViewUp.setVisibility(INVISIBLE);
        selectViewDown.setVisibility(INVISIBLE);
    }

    public void setTextPosition(int position){
        textPosition.setText(Integer.toString(position));
    }

    /**
     * colorId is a colour resource id, resolved through ContextCompat.getColor and applied as the
     * label's background rather than its text colour.
     */
    public void setColor(@ColorRes int colorId){
        textPosition.setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
    }

    /**
     * Both markers always toggle together; false hides them again without freeing their space.
     */
    public void select(boolean select){
        selectViewUp.setVisibility(select ? VISIBLE : INVISIBLE);
        selectViewDown.setVisibility(select ? VISIBLE : INVISIBLE);
    }
}
