/*
 * Shows a race the user has no bet on, kept up to date by a RaceNotBetPresenter. setRace sorts the
 * horses with HorseComparator and hands them to the list adapter, and setTimeToEnd feeds the timer
 * view. The presenter is built in onStart from the stadium id argument unless setPresenter
 * supplied one, and it is started and stopped with the fragment.
 */
package com.torromex.horses.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torromex.horses.R;
import com.torromex.horses.controller.HorseComparator;
import com.torromex.horses.controller.RaceNotBetPresenter;
import com.torromex.horses.model.entities.Horse;
import com.torromex.horses.model.entities.Race;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Panel for a running race the user did not bet on: the horses in running order and the time
 * left.
 */
public class FragmentRaceNotBet extends Fragment {

    private static final String LOG_TAG = FragmentRaceNotBet.class.getSimpleName();
    /**
     * Argument key for the stadium id. A presenter built in onStart reads the id under this key.
     */
    private static final String STADIUM_ID_PARAM_KEY = "stadiumId";
    @Bind(R.id.recycler_position_horses)
    RecyclerView recyclerPositionHorses;
    @Bind(R.id.timer)
    CustomTimerView timer;
    /**
     * Held by the fragment rather than the view, so the last sorted list reappears in a view that
     * is created again.
     */
    private PositionAdapter adapter = new PositionAdapter();
    private RaceNotBetPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_race_not_bet, container, false);
        ButterKnife.bind(this, view);
        recyclerPositionHorses.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerPositionHorses.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public void setPresenter(RaceNotBetPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Sorts a copy of the race's horses, so the race itself stays as it came.
     */
    public void setRace(Race race) {
        List<Horse> horses = new ArrayList<>(race.getHorses());
        // Each call re-sorts the full horse list, and row order is whatever HorseComparator gives.
        Collections.sort(horses, new HorseComparator());
        adapter.setHorses(horses);
    }

    /**
     * The time is in milliseconds; a time past the end shows as zero.
     */
    public void setTimeToEnd(long time) {
        // timer is the bound view, so this needs a call between onCreateView and onDestroyView. A
        // negative time such as -250 becomes 0.
        timer.setMilliseconds(Math.max(0, time));
    }

    public static FragmentRaceNotBet createFragment(int stadiumId) {
        Bundle args = new Bundle();
        args.putInt(STADIUM_ID_PARAM_KEY, stadiumId);
        FragmentRaceNotBet fragment = new FragmentRaceNotBet();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Kept across starts, so a stop followed by a restart reuses the same presenter.
        if (this.presenter == null) {
            presenter = new RaceNotBetPresenter(this, getArguments().getInt(STADIUM_ID_PARAM_KEY));
        }
        presenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    private class PositionAdapter extends RecyclerView.Adapter<CardPositionHorse> {
        private List<Horse> horses = new ArrayList<>();

        public void setHorses(List<Horse> horses) {
            // The list is kept as given, without copying; setRace passes in its own fresh copy.
            this.horses = horses;
            notifyDataSetChanged();
        }

        @Override
        public CardPositionHorse onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_card_position_horse, parent, false);
            return new CardPositionHorse(v);
        }

        @Override
        public void onBindViewHolder(CardPositionHorse holder, int position) {
            Horse horse = horses.get(position);
            holder.setHorseName(horse.getName());
            // Each row shows only the horse's name and whether it has finished.
            holder.setHorseHaveState(horse.isFinished());
        }

        @Override
        public int getItemCount() {
            return horses.size();
        }
    }
}
