/*
 * Recycler row that shows one finished race from the player's bet history: weather icon, stadium
 * name, the horse the bet was on, its place, stake, payout and race time. setRaceResult is the
 * entry point: it finds the bet horse among the race's horses, then hands off to setWeather for
 * the icon and setPlaceFinish for the win or lose styling. Stadium names come from the game config
 * held by the Manager singleton, and tapping the photo sends an event to open that horse's
 * profile.
 */
package com.torromex.horses.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torromex.horses.Application;
import com.torromex.horses.R;
import com.torromex.horses.model.Manager;
import com.torromex.horses.model.entities.Horse;
import com.torromex.horses.model.entities.RaceResult;
import com.torromex.horses.model.entities.Weather;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class CardItemHistory extends RecyclerView.ViewHolder {

    private static final String LOG_TAG = CardItemHistory.class.getSimpleName();

    @Bind(R.id.weather)
    ImageView weather;

    @Bind(R.id.award)
    ImageView award;

    @Bind(R.id.photo_other_horse)
    ImageView photoHorse;

    @Bind(R.id.place_win)
    CustomTextView placeWin;

    @Bind(R.id.date_race)
    CustomTextView dateRace;

    @Bind(R.id.arena_name)
    CustomTextView arenaName;

    @Bind(R.id.horse_name)
    CustomTextView horseName;

    @Bind(R.id.bet)
    CustomTextView bet;

    @Bind(R.id.result_bet)
    CustomTextView resultBet;

    @Bind(R.id.history_arrow)
    ImageView historyArrow;

    @Bind(R.id.money_image)
    ImageView moneyImage;

    /**
     * Day, abbreviated month, hour without a leading zero and minutes, in the default locale; one
     * formatter per holder is reused for every row it binds.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("dd MMM H:mm");

    public CardItemHistory(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void setRaceResult(RaceResult raceResult) {

        setWeather(raceResult.getWeather());

        arenaName.setText(Manager.getInstance().getGameConfig().getStadium(raceResult.getStadiumId()).getName());

        // The bet's horse id must belong to one of the race's horses; the search stops at the
        // first match.
        Horse yourHorse = null;
        for (Horse horse : raceResult.getHorses()) {
            if(horse.getId()==raceResult.getBet().getHorseId()) {
                yourHorse = horse;
                break;
            }
        }

        photoHorse.setImageResource(Horse.drawableIdFromPhotoKey(yourHorse.getPhotoKey(), false, itemView
                .getContext()));
        // Effectively-final copy so the anonymous click listener can capture the horse.
        final Horse finalYourHorse = yourHorse;
        photoHorse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Application.getInstance().sendFragmentEvent(FragmentEvents.OPEN_PROFILE_HORSE.setObjects
                        (finalYourHorse,false));
            }
        });

        horseName.setText(yourHorse.getName());
        setPlaceFinish(yourHorse.getPosition());

        // Pattern "#" prints whole numbers only, rounding half-even, so a stake of 12.5 shows as
        // 12.
        DecimalFormat decimalFormat = new DecimalFormat("#");

        bet.setText(decimalFormat.format(raceResult.getBet().getValue()));
        // A won race shows stake times rate, so 100 at rate 2.5 shows 250; a lost race shows 0.
        resultBet.setText(raceResult.isVictory() ? decimalFormat.format(raceResult.getBet().getValue()
                        .multiply(new BigDecimal(raceResult.getBet().getRate())))
                : decimalFormat.format(BigDecimal.ZERO));
        dateRace.setText(formatter.format(raceResult.getDate()));
    }

    private void setWeather(Weather weather){
        this.weather.setImageResource(weather.getDrawableId());
    }

    private void setPlaceFinish(int place){
        award.setImageResource(place == 1 ? R.drawable.history_win : R.drawable.history_lose);
        placeWin.setText(Integer.toString(place));
        // Place 1 keeps the money row fully opaque; any other place, such as 3, dims stake,
        // payout, arrow and money image to half alpha.
        bet.setAlpha(place == 1 ? 1 : 0.5f);
        resultBet.setAlpha(place == 1 ? 1 : 0.5f);
        historyArrow.setAlpha(place == 1 ? 1 : 0.5f);
        moneyImage.setAlpha(place == 1 ? 1 : 0.5f);
    }
}
