/*
 * Inflates the race preview layout into itself, binds its children, and fills them from a Race and
 * a Stadium that callers pass in. A click opens StadiumActivity for the current stadium when the
 * preview allows it. lock and unlock toggle an overlay of three views, and the lock icon's
 * visibility also gates that click. Attach and detach are forwarded to the presenter as onStart
 * and onStop, so setPresenter has to be called before the view is attached to a window.
 */
package com.torromex.horses.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torromex.horses.R;
import com.torromex.horses.controller.RacePreviewPresenter;
import com.torromex.horses.controller.activities.StadiumActivity;
import com.torromex.horses.model.entities.Race;
import com.torromex.horses.model.entities.Stadium;

public class RacePreviewView extends LinearLayout {

    @Bind(R.id.listHorses)
    CustomListHorsesPreview customListHorses;

    @Bind(R.id.arena_name)
    CustomTextView arenaName;

    @Bind(R.id.weather)
    ImageView weather;

    @Bind(R.id.max_bet)
    CustomTextView maxBet;

    @Bind(R.id.bets_count)
    CustomTextView betsCount;

    @Bind(R.id.bets_count_text)
    CustomTextView betsCountText;

    @Bind(R.id.time_to_race)
    CustomTimerView timeToRace;

    @Bind(R.id.separator_time)
    View separatorTime;

    @Bind(R.id.layout_time)
    LinearLayout layoutTime;

    @Bind(R.id.lock_bg)
    View lockBg;

    @Bind(R.id.lock)
    ImageView lock;

    @Bind(R.id.lock_text_level)
    CustomTextView lockTextLevel;

    /**
     * Set only through the setters; stadium and race stay null until setStadium and setRace run,
     * and the click handler checks for that.
     */
    private RacePreviewPresenter presenter;
    private Stadium stadium;
    private Race race;

    public RacePreviewView(Context context) {
        super(context);
        setup();
    }

    public RacePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public RacePreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    private void setup() {
        inflate(getContext(), R.layout.layout_race_preview, this);
        ButterKnife.bind(this);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does nothing until both setStadium and setRace have run, while the
                // lock icon is visible, or when the race is active and has no bet placed.
                if (stadium != null
                        && race != null
                        && lock.getVisibility() != VISIBLE
                        && !(race.isActive() && race.getBet() == null)) {
                    Intent intent = new Intent(getContext(), StadiumActivity.class);
                    intent.putExtra(StadiumActivity.STADIUM_ID, stadium.getId());
                    getContext().startActivity(intent);
                }
            }
        });
    }

    public void setPresenter(RacePreviewPresenter presenter) {
        this.presenter = presenter;
    }

    public void lock(int level) {
        lock.setVisibility(VISIBLE);

        lockBg.setVisibility(VISIBLE);

        lockTextLevel.setVisibility(VISIBLE);
        // Quantity 1 selects the singular form of the level word, followed by a space and the
        // number, so level 5 shows that word then " 5".
        lockTextLevel.setText(getContext().getResources()
                .getQuantityString(R.plurals.level, 1) + " " + Integer.toString(level));
    }

    public void unlock() {
        lock.setVisibility(GONE);

        lockBg.setVisibility(GONE);

        lockTextLevel.setVisibility(GONE);
    }

    public void setTimeToRace(long millisecond) {
        timeToRace.setMilliseconds(millisecond);
    }

    /**
     * race must be non-null, since its weather, bet count, horses and bet are read straight away.
     */
    public void setRace(Race race) {
        this.race = race;

        weather.setImageResource(race.getWeather().getDrawableId());

        betsCount.setText(Integer.toString(race.getBetsCount()));
        // The plural form follows the bet count, so 1 bet and 5 bets can select different words.
        betsCountText.setText(getResources().getQuantityText(R.plurals.bet_lower_register,
                race.getBetsCount()));

        customListHorses.setListHorses(race.getHorses());
        // With a bet, the list highlights the bet's horse and value. Without one, the selection is
        // cleared so none from an earlier setRace remains.
        if (race.getBet() != null) {
            customListHorses.selectItem(race.getBet().getHorseId(), race.getBet().getValue());
        } else {
            customListHorses.clearSelect();
        }

        // The time block and its separator are hidden while the race is active and shown
        // otherwise.
        separatorTime.setVisibility(race.isActive() ? GONE : VISIBLE);
        layoutTime.setVisibility(race.isActive() ? GONE : VISIBLE);
    }

    public void setStadium(Stadium stadium) {
        this.stadium = stadium;
        // stadium must be non-null. toPlainString prints the max bet without exponent notation,
        // even for a large BigDecimal.
        maxBet.setText(stadium.getMaxBeat().toPlainString());
        arenaName.setText(stadium.getName());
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
