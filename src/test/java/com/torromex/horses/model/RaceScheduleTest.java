/*
 * Runs the GameManager's race loop from the main screen and reads it through
 * getCloneRacesByStadium, getCopyResults and the player stream. One test checks that each stadium
 * keeps a race, that the preview counts down, that crowd bets arrive, and that a race with no bet
 * is replaced once its running time is over without leaving a result. Another bets 100 and checks
 * the settled money, experience and counts. A third shows that a race taken over by the player is
 * published as a copy that stops moving while the loop's race moves on. timeLeft and player are
 * also used by ManagerSaveTest.
 */
package com.torromex.horses.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torromex.horses.GameHost;
import com.torromex.horses.R;
import com.torromex.horses.model.entities.Horse;
import com.torromex.horses.model.entities.Player;
import com.torromex.horses.model.entities.Race;
import com.torromex.horses.model.entities.RaceResult;
import com.torromex.horses.model.entities.Stadium;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The game loop keeps one race per stadium, counts down, takes crowd bets, settles, replaces. */
@RunWith(RobolectricTestRunner.class)
public class RaceScheduleTest {

    @Test
    public void keepsARacePerStadiumCountsDownAndReplacesItAfterItsActiveTime() throws Exception {
        // A 100 to 200 ms bet time is short enough for the 1100 ms run below to raise the race's
        // bet count above zero.
        GameHost.gameData("minNextRaceTime", 4000, "maxNextRaceTime", 4000, "activeRaceTime", 1000,
                "minTimeToBet", 100, "maxTimeToBet", 200);
        Activity main = new GameHost().toMainScreen();
        GameManager game = Manager.getInstance().getGameManager();
        GameConfig config = Manager.getInstance().getGameConfig();
        Stadium stadium = config.getStadiums().get(0);
        // The countdown is the one in this stadium's preview on the main screen.
        TextView countdown = preview(main, stadium.getName()).findViewById(R.id.time_to_race);
        // Every stadium must have a race, and this one must start more than 2500 ms away, so the
        // 1100 ms run ends before the race starts.
        GameHost.waitFor("a fresh race per stadium", () -> game.getCloneRacesByStadium().size() == config.getStadiums().size()
                && timeLeft(game.getCloneRacesByStadium().get(stadium.getId())) > 2500 && countdown.length() > 0, 15000);
        // A snapshot of the races, so later lookups can be checked for new ids.
        Map<Integer, Race> first = game.getCloneRacesByStadium();
        Race race = first.get(stadium.getId());

        String before = countdown.getText().toString();
        GameHost.run(1100);
        // The text is compared as a string, which orders zero-padded times of equal length, so
        // "00:00:02" comes before "00:00:03".
        assertTrue(before + " then " + countdown.getText(), countdown.getText().toString().compareTo(before) < 0);
        assertTrue(game.getCloneRacesByStadium().get(stadium.getId()).getBetsCount() > 0);

        // The wait ends only when every stadium's race has an id different from the snapshot's.
        GameHost.waitFor("the next races", () -> {
            for (Stadium s : config.getStadiums()) {
                if (game.getCloneRacesByStadium().get(s.getId()).getId() == first.get(s.getId()).getId()) {
                    return false;
                }
            }
            return true;
        }, 15000);
        // Replacement comes only after start plus activeRaceTime, and the new race starts in the
        // future.
        assertTrue(System.currentTimeMillis() >= race.getDate().getTime() + config.getActiveRaceTime());
        assertTrue(timeLeft(game.getCloneRacesByStadium().get(stadium.getId())) > 0);
        // No bet was placed, so no result is kept.
        assertTrue(game.getCopyResults().isEmpty());
    }

    @Test
    public void aBetRaceSettlesIntoAResultWithPayoutAndExperience() throws Exception {
        GameHost.gameData("minNextRaceTime", 2500, "maxNextRaceTime", 2500, "activeRaceTime", 500);
        new GameHost().toMainScreen();
        GameManager game = Manager.getInstance().getGameManager();
        GameConfig config = Manager.getInstance().getGameConfig();
        int stadiumId = config.getStadiums().get(0).getId();
        // The race must be more than 1000 ms from its start, so the bet is placed in time.
        GameHost.waitFor("a race to bet on", () -> timeLeft(game.getCloneRacesByStadium().get(stadiumId)) > 1000, 15000);
        Race race = game.getCloneRacesByStadium().get(stadiumId);
        Horse horse = race.getHorses().get(0);
        BigDecimal money = player(game).getMoney();

        game.makeBet(stadiumId, race.getId(), horse.getId(), new BigDecimal(100));
        GameHost.waitFor("the result", () -> !game.getCopyResults().isEmpty(), 15000);

        RaceResult result = game.getCopyResults().get(0);
        Player player = player(game);
        assertEquals(stadiumId, result.getStadiumId());
        assertEquals(horse.getId(), result.getBet().getHorseId());
        // A win pays the stake times the horse's rate, and a loss pays nothing. With a rate of 2.5
        // and money M, a win leaves M - 100 + 250 and a loss leaves M - 100.
        BigDecimal prize = result.isVictory() ? new BigDecimal(100).multiply(new BigDecimal(horse.getRate())) : BigDecimal.ZERO;
        assertEquals(0, money.subtract(new BigDecimal(100)).add(prize).compareTo(player.getMoney()));
        // The experience depends on the result, and the player's progress starts at 0 here, so it
        // equals the result's experience.
        int experience = result.isVictory() ? config.getWinProgress() : config.getFailProgress();
        assertEquals(experience, result.getExperience());
        assertEquals(experience, player.getProgress());
        // One race played, and one win only if the result is a victory.
        assertEquals(1, player.getRaces());
        assertEquals(result.isVictory() ? 1 : 0, player.getWins());
    }

    /** A race the player takes over goes out to the views as a copy, which the game loop no longer moves. */
    @Test
    public void aRaceTakenOverByThePlayerIsPublishedAsACopy() throws Exception {
        GameHost.gameData("minNextRaceTime", 2500, "maxNextRaceTime", 2500, "activeRaceTime", 3000);
        new GameHost().toMainScreen();
        GameManager game = Manager.getInstance().getGameManager();
        int stadiumId = Manager.getInstance().getGameConfig().getStadiums().get(0).getId();
        GameHost.waitFor("a running race", () -> game.getCloneRacesByStadium().get(stadiumId).isActive(), 15000);
        List<Race> taken = new CopyOnWriteArrayList<>();
        Subscription subscription = game.getRaceByStadium(stadiumId).subscribe(race -> {
            // Keeps just the first race published as user-controlled.
            if (race.getOnUserControl() && taken.isEmpty()) {
                taken.add(race);
            }
        });
        // taken.get(0) right after this call needs the copy to have been delivered by then.
        game.makeRaceOnUserControl(stadiumId);
        Horse horse = taken.get(0).getHorses().get(0);
        long distance = horse.getDistance();
        GameHost.run(300);
        subscription.unsubscribe();
        // The published copy stays where it was, while the loop's own race has moved on.
        assertEquals(distance, horse.getDistance());
        assertTrue(game.getCloneRacesByStadium().get(stadiumId).getHorses().get(0).getDistance() > distance);
    }

    /**
     * Milliseconds until the race starts, below zero once it has started, and 0 when there is no
     * race, so waits treat a missing race as not ready.
     */
    static long timeLeft(Race race) {
        return race == null ? 0 : race.getDate().getTime() - System.currentTimeMillis();
    }

    /** The player as the game publishes it to its views. */
    static Player player(GameManager game) {
        Map<String, Player> last = new HashMap<>();
        Subscription subscription = game.getPlayer().subscribe(p -> last.put("player", p));
        GameHost.run(100);
        subscription.unsubscribe();
        return last.get("player");
    }

    /**
     * Finds the preview whose arena_name matches, skipping children without that view, and fails
     * if none matches.
     */
    private static View preview(Activity main, String stadiumName) {
        ViewGroup previews = main.findViewById(R.id.layout_center_scroll_layoutScroll);
        for (int i = 0; i < previews.getChildCount(); i++) {
            TextView name = previews.getChildAt(i).findViewById(R.id.arena_name);
            if (name != null && name.getText().toString().equals(stadiumName)) {
                return previews.getChildAt(i);
            }
        }
        throw new AssertionError("no preview of " + stadiumName);
    }
}
