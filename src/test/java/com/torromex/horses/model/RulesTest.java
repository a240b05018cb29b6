/*
 * Checks the game's arithmetic rules under Robolectric: a bet's prize from its stake and rate, how
 * added progress turns into levels and level money, how the player's money caps the stake chosen
 * on a stadium's seek bar, and that resource lookups by lowercased names still work under a
 * Turkish default locale. Each test that depends on game values calls GameHost.gameData first. The
 * stake test then drives the real screens through GameHost and reads the placed bet back through
 * Manager.
 */
package com.torromex.horses.model;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torromex.horses.GameHost;
import com.torromex.horses.R;
import com.torromex.horses.controller.TutorialPresenter.TypeTutorial;
import com.torromex.horses.model.entities.Bet;
import com.torromex.horses.model.entities.Player;
import com.torromex.horses.model.entities.Race;
import com.torromex.horses.model.entities.TrackType;
import com.torromex.horses.model.entities.Weather;
import com.torromex.horses.view.SeekBetView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.torromex.horses.GameHost.click;
import static com.torromex.horses.GameHost.text;

/** The payout, progress and level arithmetic and the bet cap. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void prizeIsTheStakeTimesTheRate() {
        Bet bet = new Bet();
        // 40 staked at rate 2.5 must give 100; compareTo is used so that a BigDecimal of another
        // scale, such as 100.0, still counts as equal.
        bet.setValue(new BigDecimal(40));
        bet.setRate(2.5f);
        assertEquals(0, new BigDecimal(100).compareTo(bet.getPrize()));
    }

    /** Levels need 100, then 100 + 20, then 100 + 20 + 40, ...; each level pays 500. */
    @Test
    public void progressLevelsUpPastEachThresholdCarryingTheRestAndPaysEachLevel() throws Exception {
        GameHost.gameData("baseMoney", 1000, "progressInFirsLevel", 100, "increaseProgressForNewLevel", 20,
                "moneyForNextLevel", 500);
        Player player = new Player();
        // A total of exactly 100 still leaves level 0, so a level is reached only once progress
        // goes past its threshold.
        player.addProgress(100);
        assertEquals(0, player.getLevel());
        // 387 = 100 + 120 + 160 + 7
        player.addProgress(287);
        // The steps grow by 20, then 40, then 60, giving thresholds of 100, 120 and 160; 387
        // passes all three and leaves 7 over.
        assertEquals(3, player.getLevel());
        assertEquals(7, player.getProgress());
        // The next level needs 100 + 20 + 40 + 60 = 220.
        assertEquals(220, player.getProgressInLevel());
        // The three levels add 3 × 500 to the 1000 base money.
        assertEquals(0, new BigDecimal(2500).compareTo(player.getMoney()));
    }

    /** Stadium 0 takes at most 100; with 60 coins the stake goes up to 60, and a zero stake is no bet. */
    @Test
    public void stakeIsCappedByTheMoneyAndAZeroStakeIsNoBet() throws Exception {
        GameHost.gameData("baseMoney", 60);
        GameHost host = new GameHost();
        Activity stadium = host.toStadium(host.toMainScreen());
        View card = GameHost.firstBetCard(stadium, 5000);
        click(stadium.findViewById(R.id.container_tutorial).findViewById(R.id.button_close));
        // Stadium 0 allows up to 100, but the card shows the smaller of that cap and the 60 coins
        // held.
        assertEquals("60", text(card, R.id.max_bet));

        View seek = stadium.findViewById(R.id.seek_bet);
        SeekBar bar = seek.findViewById(R.id.seek_bar);
        click(card.findViewById(R.id.button_bet));
        assertEquals(60, bar.getMax());
        // A stake of zero, once confirmed by tapping layout_money, leaves the race without a bet
        // and the 60 coins untouched.
        bar.setProgress(0);
        click(seek.findViewById(R.id.layout_money));
        assertNull(race().getBet());
        assertEquals("60", text(stadium.findViewById(R.id.container_top_bar), R.id.count_dollars));

        click(card.findViewById(R.id.button_bet));
        // The full bar stakes all 60 coins, which are taken from the shown money at once.
        bar.setProgress(bar.getMax());
        click(seek.findViewById(R.id.layout_money));
        assertEquals(0, new BigDecimal(60).compareTo(race().getBet().getValue()));
        assertEquals("0", text(stadium.findViewById(R.id.container_top_bar), R.id.count_dollars));

        // a cap past int range is scaled onto the bar, whose thumb starts at half of it
        ((SeekBetView) seek).setMaxMoney(new BigDecimal("3000000000"));
        // 3000000000 exceeds Integer.MAX_VALUE (2147483647), so the bar cannot count in whole
        // coins; half of the cap is 1.5e9, and the 1e4 tolerance allows for rounding in the
        // scaling.
        assertEquals(1.5e9, ((SeekBetView) seek).getValue().doubleValue(), 1e4);
    }

    /** Track pictures and tutorial texts are found by lowercased names, the same under a Turkish locale. */
    @Test
    public void resourceNamesDoNotDependOnTheDefaultLocale() {
        Locale before = Locale.getDefault();
        // Lowercasing "I" in Turkish gives a dotless "ı", so TRACK_CIRCLE lowercased with this
        // default locale would not match "track_circle".
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            Context app = RuntimeEnvironment.getApplication();
            assertEquals(TrackType.TRACK_CIRCLE, TrackType.getTrackTypeFromName("track_circle"));
            assertEquals(R.drawable.track_circle_sun, TrackType.getDrawableIdFromTrack(TrackType.TRACK_CIRCLE, Weather.SUN, app));
            assertEquals(R.drawable.track_eight_water_bridge,
                    TrackType.getDrawableBridgeIdFromTrack(TrackType.TRACK_EIGHT, Weather.WATER, app));
            assertEquals(R.string.tutorial_select_stadium, TypeTutorial.getTextFromType(TypeTutorial.SELECT_STADIUM, app));
        } finally {
            // The default locale is shared by the whole JVM, so it is restored even when an
            // assertion fails, and later tests keep their own locale.
            Locale.setDefault(before);
        }
    }

    private static Race race() {
        // The stake test reads its bet back from the first race in this list.
        return Manager.getInstance().getGameManager().getCloneRacesByStadium().get(0);
    }
}
