/*
 * Shows the horses of one Race as cards, in the race's horse order. Each card gets the horse, its
 * 1-based place, the race's bet only if that bet is on this horse, and a color looked up by horse
 * id. The list is empty until setRace is called, and each setRace rebinds every row.
 */
package com.torromex.horses.controller.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torromex.horses.R;
import com.torromex.horses.model.entities.Horse;
import com.torromex.horses.model.entities.Race;
import com.torromex.horses.view.CardInfoHorse;

public class HorsesInfoAdapter extends RecyclerView.Adapter<CardInfoHorse> {

    private Context context;

    private Race race;

    public HorsesInfoAdapter(@NonNull Context context){
        this.context = context;
    }

    public void setRace(@NonNull Race race){
        this.race = race;
        notifyDataSetChanged();
    }

    @Override
    public CardInfoHorse onCreateViewHolder(ViewGroup parent, int viewType) {
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_card_info_horse, parent, false);
        return new CardInfoHorse(v);
    }

    @Override
    public void onBindViewHolder(CardInfoHorse holder, int position) {
        if(race != null) {
            holder.setHorse(race.getHorses().get(position));
            // Adapter positions start at 0, so the first row shows place 1.
            holder.setPositionHorse(position + 1);
            // Only the row whose horse id equals the bet's horse id shows the bet. Holders are
            // reused while scrolling, so every other row must call hideBet, or it could keep a bet
            // bound to an earlier horse.
            if (race.getBet() != null && race.getBet().getHorseId() == race.getHorses().get(position).getId()) {
                holder.setBet(race.getBet());
            } else {
                holder.hideBet();
            }
            // colorsPosition is keyed by horse id, not by row position.
            holder.setColorPositionHorse(race.getColorsPosition().get(race.getHorses().get(position).getId()));
        }
    }

    @Override
    public int getItemCount() {
        return race == null ? 0 : race.getHorses().size();
    }

}
