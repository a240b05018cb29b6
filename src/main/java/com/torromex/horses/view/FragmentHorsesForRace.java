/*
 * Betting panel driven by a HorsesForRacePresenter. The presenter pushes the race and max bet
 * through setRace and setMaxBet, and the inner adapter turns them into one card per horse, marking
 * the horse already bet on and the horse whose stake seek bar is open. Opening or hiding the seek
 * bar updates both the SeekBetView and the adapter's seekHorseId, so the cards redraw. The
 * presenter is built in onStart from the stadium id argument unless one was set earlier, and it
 * follows the fragment's start and stop.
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
import com.torromex.horses.controller.HorsesForRacePresenter;
import com.torromex.horses.controller.interfaces.Closeable;
import com.torromex.horses.model.entities.Bet;
import com.torromex.horses.model.entities.Horse;
import com.torromex.horses.model.entities.Race;

import java.math.BigDecimal;

/**
 * Betting panel: one card per horse of the next race, and the seek bar for choosing a stake.
 */
public class FragmentHorsesForRace extends Fragment implements Closeable {

    private static final String LOG_TAG = FragmentHorsesForRace.class.getSimpleName();
    /**
     * Argument key for the stadium id. A presenter built in onStart reads the id under this key.
     */
    private static final String STADIUM_ID_PARAM_KEY = "stadiumId";
    /**
     * Seek horse id while no seek bar is shown.
     */
    private static final int NO_HORSE = -1;
    @Bind(R.id.recycler_bets)
    RecyclerView recyclerBets;
    @Bind(R.id.seek_bet)
    SeekBetView seekBet;
    /**
     * Created with the fragment rather than the view, so the race, max bet and seek state outlive
     * onDestroyView and fill a recreated list.
     */
    private BetAdapter adapter = new BetAdapter();
    private HorsesForRacePresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_horses_for_race, container, false);
        ButterKnife.bind(this, view);
        recyclerBets.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerBets.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public void setPresenter(HorsesForRacePresenter presenter) {
        this.presenter = presenter;
    }

    public void setRace(Race race) {
        adapter.race = race;
        adapter.notifyDataSetChanged();
    }

    public void setMaxBet(BigDecimal maxBet) {
        adapter.maxBet = maxBet;
        adapter.notifyDataSetChanged();
    }

    /**
     * setMaxBet must have run first, since the seek bar's range is the max bet.
     */
    public void showSeekBet(long raceId, int horseId) {
        seekBet.setHorsesForRacePresenter(presenter);
        seekBet.setHorseId(horseId);
        seekBet.setRaceId(raceId);
        seekBet.setMaxMoney(adapter.maxBet);
        seekBet.setVisibility(View.VISIBLE);
        // The adapter redraws, so the card of horseId shows its select panel and the other cards
        // drop theirs.
        adapter.seekHorseId = horseId;
        adapter.notifyDataSetChanged();
    }

    public void hideSeekBet() {
        // seekBet is null once the views are unbound, for example when close runs after
        // onDestroyView; the adapter state is reset either way.
        if (seekBet != null) {
            seekBet.setVisibility(View.GONE);
        }
        adapter.seekHorseId = NO_HORSE;
        adapter.notifyDataSetChanged();
    }

    /**
     * A shown seek bar is hidden and the panel stays (false). Otherwise, and once the views are
     * gone, the panel may be closed (true).
     */
    @Override
    public boolean close() {
        if (seekBet != null && seekBet.getVisibility() == View.VISIBLE) {
            hideSeekBet();
            return false;
        }
        return true;
    }

    public static FragmentHorsesForRace createFragment(int stadiumId) {
        Bundle args = new Bundle();
        args.putInt(STADIUM_ID_PARAM_KEY, stadiumId);
        FragmentHorsesForRace fragment = new FragmentHorsesForRace();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A presenter given through setPresenter is kept. Otherwise one is built here once and
        // reused on later starts.
        if (this.presenter == null) {
            presenter = new HorsesForRacePresenter(this, getArguments().getInt(STADIUM_ID_PARAM_KEY));
        }
        presenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    private class BetAdapter extends RecyclerView.Adapter<CardBetHolder> {
        Race race;
        BigDecimal maxBet;
        int seekHorseId = NO_HORSE;

        @Override
        public CardBetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_card_bet, parent, false);
            return new CardBetHolder(v);
        }

        /**
         * Order matters: setHorse first, and setYourBet after setMaxBet, since both write the
         * max-bet view.
         */
        @Override
        public void onBindViewHolder(CardBetHolder holder, int position) {
            // race is not null here, since getItemCount gives 0 while race is null.
            Horse horse = race.getHorses().get(position);
            Bet bet = race.getBet();
            // Only a bet whose horse id matches this horse marks the card; with no bet, no card is
            // selected.
            boolean isBetHorse = bet != null && bet.getHorseId() == horse.getId();
            holder.setPresenter(presenter);
            holder.setHorse(horse);
            if (maxBet != null) {
                holder.setMaxBet(maxBet);
            }
            holder.setSelect(isBetHorse);
            if (isBetHorse) {
                holder.setYourBet(bet.getValue());
            }
            // Only the horse whose seek bar showSeekBet opened gets the select panel.
            holder.showSelectSeekPanel(horse.getId() == seekHorseId);
            // Any bet in the race hides the bet button on every card. With no bet the button is
            // set visible again, which a recycled holder needs.
            if (bet != null) {
                holder.hideButtonBet();
            } else {
                holder.buttonBet.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return race == null ? 0 : race.getHorses().size();
        }
    }
}
