/*
 * Shows the player's level, a level progress bar, and counts of races and wins, each number paired
 * with a plural-aware caption. The presenter receives onStart and onStop when the view is attached
 * and detached, so setPresenter must be called before attachment. A click anywhere on the view
 * sends an OPEN_HISTORY fragment event through the Application instance.
 */
package com.torromex.horses.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torromex.horses.Application;
import com.torromex.horses.R;
import com.torromex.horses.controller.StatisticPresenter;

public class StatisticView extends LinearLayout {

    @Bind(R.id.current_level)
    TextView currentLevel;

    @Bind(R.id.level_progress)
    CustomProgressBarView levelProgress;

    @Bind(R.id.count_races)
    TextView countRaces;

    @Bind(R.id.count_wins)
    TextView countWins;

    @Bind(R.id.level_text)
    TextView levelText;

    @Bind(R.id.races_text)
    TextView racesText;

    @Bind(R.id.wins_text)
    TextView winsText;

    private StatisticPresenter presenter;

    public StatisticView(Context context) {
        super(context);
        setup();
    }

    public StatisticView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public StatisticView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    private void setup() {
        inflate(getContext(), R.layout.layout_statistic, this);
        ButterKnife.bind(this);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setObjects attaches null and false to the OPEN_HISTORY event before it is sent.
                Application.getInstance().sendFragmentEvent(
                        FragmentEvents.OPEN_HISTORY.setObjects(null, false));
            }
        });
    }

    public void setPresenter(StatisticPresenter presenter) {
        this.presenter = presenter;
    }

    public void setCurrentLevel(int lvl) {
        currentLevel.setText(Integer.toString(lvl));
        // The caption always uses the quantity-1 form, whatever the level.
        levelText.setText(getResources().getQuantityString(R.plurals.level, 1));
    }

    public void setCountRaces(int count) {
        countRaces.setText(Integer.toString(count));
        // The caption's plural form follows count, so 1 race and 3 races may select different
        // words.
        racesText.setText(getResources()
                .getQuantityString(R.plurals.race_lower_register, count));
    }

    public void setCountWins(int count) {
        countWins.setText(Integer.toString(count));
        winsText.setText(getResources()
                .getQuantityString(R.plurals.win_lower_register, count));
    }

    public void setProgresses(int currentProgress, int levelProgressMax) {
        // The max is set before the progress, so the progress is applied against the new range.
        levelProgress.setMax(levelProgressMax);
        levelProgress.setProgress(currentProgress);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // presenter is dereferenced here, so attaching before setPresenter throws a
        // NullPointerException.
        presenter.onStart();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.onStop();
    }
}
