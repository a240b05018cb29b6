/*
 * Drives the stadium screen under Robolectric. Each test goes from the main screen to the stadium
 * through a GameHost, waits for the first bet card, then clicks views and checks them against
 * stadium 0's race as the Manager singleton holds it. Tests that change race timings call
 * GameHost.gameData before the screen is opened. GameHost.run and GameHost.waitFor move time
 * forward or poll until a condition holds, so every check that depends on the game loop waits for
 * it. The race() and betHorse() helpers look the race up again on each call, so they always read
 * the race that is current at that moment.
 */
package com.torromex.horses.controller.activities;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.torromex.horses.Application;
import com.torromex.horses.GameHost;
import com.torromex.horses.R;
import com.torromex.horses.model.Manager;
import com.torromex.horses.model.entities.Horse;
import com.torromex.horses.model.entities.MessageChat;
import com.torromex.horses.model.entities.Race;
import com.torromex.horses.view.CenterMessage;
import com.torromex.horses.view.FragmentEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.torromex.horses.GameHost.click;
import static com.torromex.horses.GameHost.text;

@RunWith(RobolectricTestRunner.class)
public class StadiumActivityTest {

    /** One spell in the game data: it can only pick the bet horse, which it speeds by 7.5. */
    private static final String SPELL = "{'0':{'id':0,'price':1,'messageKey':'spell_whip','imageKey':'whip','actions':"
            + "[{'horseAction':{'messageKey':'horse_speed_up','length':60000,'additionalSpeed':7.5},"
            + "'probability':{'usersHorse':1,'foreignHorse':0}}]}}";

    /**
     * JUnit makes a new instance for each test method, so each test drives its own host and
     * activity.
     */
    private final GameHost host = new GameHost();

    /** Top bar, horse cards, the horse profile, the seek bar and a bet that takes the stake. */
    @Test
    public void betsFromTheStadiumScreen() throws Exception {
        Activity stadium = host.toStadium(host.toMainScreen());
        // The card is kept and read again after later clicks, so the checks below see this same
        // view as it changes.
        View card = GameHost.firstBetCard(stadium, 5000);
        // the bet tutorial covers the screen until closed
        click(stadium.findViewById(R.id.container_tutorial).findViewById(R.id.button_close));
        View topBar = stadium.findViewById(R.id.container_top_bar);
        // The starting balance of 1000 becomes 950 once the 50 stake is taken further down.
        assertEquals("1000", text(topBar, R.id.count_dollars));
        // Hours 00, minutes 0 to 2, any seconds: "00:02:59" matches and "00:03:00" does not, so
        // the next race must start less than three minutes away.
        assertTrue(text(topBar, R.id.timer).matches("00:0[0-2]:\\d\\d"));
        // Horse 0 of the race is the one the first card shows.
        Horse horse = race().getHorses().get(0);
        assertEquals(horse.getName(), text(card, R.id.name_horse));
        // stadium 0 takes at most 100, the card shows what that wins at the horse's rate
        assertEquals(new DecimalFormat("#").format(new BigDecimal(100).multiply(new BigDecimal(horse.getRate()))),
                text(card, R.id.result_bet));

        // The profile opens over the screen and its own close button hides it again.
        click(card.findViewById(R.id.about_horse_button));
        View profile = stadium.findViewById(R.id.container_profile_horse);
        assertTrue(profile.isShown());
        assertEquals(horse.getName(), text(profile, R.id.name_horse));
        click(profile.findViewById(R.id.button_close));
        assertFalse(profile.isShown());

        // Bet opens the seek bar rather than betting straight away.
        click(card.findViewById(R.id.button_bet));
        View seek = stadium.findViewById(R.id.seek_bet);
        assertTrue(seek.isShown());
        assertEquals("50", text(seek, R.id.count_money));
        // Tapping the money layout confirms the stake shown, 50.
        click(seek.findViewById(R.id.layout_money));

        assertFalse(seek.isShown());
        // The model now holds the bet on this card's horse, the balance falls by the stake (1000 -
        // 50 = 950), and the card shows the stake in place of its Bet button.
        assertEquals(horse.getId(), race().getBet().getHorseId());
        assertEquals("950", text(topBar, R.id.count_dollars));
        assertTrue(card.findViewById(R.id.layout_your_bet).isShown());
        assertEquals("50", text(card, R.id.your_bet));
        assertFalse(card.findViewById(R.id.button_bet).isShown());

        // The top bar's close button ends the activity.
        click(topBar.findViewById(R.id.button_close));
        assertTrue(stadium.isFinishing());
    }

    /** After a bet, Home and a return past its settlement, the next race's cards take a bet again. */
    @Test
    public void nextRaceTakesABetAfterHomeAndReturn() throws Exception {
        // With a fixed 4000 ms gap before each race and 500 ms of running time, the bet race
        // settles quickly and a new race follows.
        GameHost.gameData("minNextRaceTime", 4000, "maxNextRaceTime", 4000, "activeRaceTime", 500);
        Activity stadium = host.toStadium(host.toMainScreen());
        View card = GameHost.firstBetCard(stadium, 2500);
        click(stadium.findViewById(R.id.container_tutorial).findViewById(R.id.button_close));
        click(card.findViewById(R.id.button_bet));
        click(stadium.findViewById(R.id.seek_bet).findViewById(R.id.layout_money));
        // Kept in a final local so the lambda below can compare the current race's id with it.
        final long betRace = race().getId();
        // This puts the activity in the background, as Home does. The wait below shows that races
        // keep changing while it is stopped.
        host.controller().pause().stop();
        // The next race is the one with a new id and no bet on it yet.
        GameHost.waitFor("the next race", () -> race().getId() != betRace && race().getBet() == null, 20000);
        // the tick that settles a race publishes it once more; the next one publishes the new race
        GameHost.run(300);
        // The activity comes back to the foreground, and the cards must now rebind to the new
        // race.
        host.controller().restart().resume();

        GameHost.firstBetCard(stadium, 1000);
        final ViewGroup bets = stadium.findViewById(R.id.recycler_bets);
        // The first card's Bet button may show up only after the card is rebound, so it is polled
        // for rather than checked at once.
        GameHost.waitFor("the Bet button on the next race's first card",
                () -> bets.getChildAt(0).findViewById(R.id.button_bet).isShown(), 3000);
        click(bets.getChildAt(0).findViewById(R.id.button_bet));
        click(stadium.findViewById(R.id.seek_bet).findViewById(R.id.layout_money));
        // The new bet is on the new race's first horse, which shows betting was not blocked by the
        // settled bet.
        assertEquals(race().getHorses().get(0).getId(), race().getBet().getHorseId());
    }

    /** A running race without a bet shows the running order and the time left. */
    @Test
    public void raceWithoutABetShowsTheRunningOrderAndTimeLeft() throws Exception {
        // An 8000 ms running time keeps the race running while its panel is read.
        GameHost.gameData("minNextRaceTime", 3000, "maxNextRaceTime", 3000, "activeRaceTime", 8000);
        Activity stadium = host.toStadium(host.toMainScreen());
        final View panel = stadium.findViewById(R.id.container_race_not_bet);
        // The wait needs the panel shown, at least one row in the order list and some text in the
        // timer. Until all three hold, the checks below would read empty views.
        GameHost.waitFor("the race without a bet", () -> panel.isShown() && count(panel, R.id.recycler_position_horses) > 0
                && text(panel, R.id.timer).length() > 0, 15000);
        // These are the horse names in the race's own order.
        List<String> names = new ArrayList<>();
        for (Horse horse : race().getHorses()) {
            names.add(horse.getName());
        }
        ViewGroup order = panel.findViewById(R.id.recycler_position_horses);
        List<String> shown = new ArrayList<>();
        // Each row's horse_name, from the top down.
        for (int i = 0; i < order.getChildCount(); i++) {
            shown.add(text(order.getChildAt(i), R.id.horse_name));
        }
        // nobody watches it, so nobody has run yet: the order is the race's own
        assertEquals(names, shown);
        String left = text(panel, R.id.timer);
        // The running time is 8000 ms, so less than ten seconds can be left, for example
        // "00:00:07".
        assertTrue(left, left.matches("00:00:0\\d"));
        View bets = stadium.findViewById(R.id.recycler_bets);
        // The bet list may be absent (null) or just hidden, and either one passes.
        assertTrue(bets == null || !bets.isShown());
        assertFalse(stadium.findViewById(R.id.container_top_bar).findViewById(R.id.timer).isShown());
    }

    /**
     * With a bet the race is watched, and a spell of the game data bought
     * from the spells bar speeds the bet horse by the additionalSpeed written in the data.
     */
    @Test
    public void watchedRaceWithASpellFromTheGameData() throws Exception {
        // Single quotes keep the spell JSON readable in Java; they are swapped for double quotes
        // so Jackson can parse it. A 30000 ms race with the player keeps the watched race on
        // screen while the test runs.
        GameHost.gameData("minNextRaceTime", 4000, "maxNextRaceTime", 4000, "activeRaceTime", 500,
                "raceWithUserLength", 30000, "timeToSpellGenerate", 600000,
                "baseSpells", new ObjectMapper().readTree(SPELL.replace('\'', '"')));
        Activity stadium = host.toStadium(host.toMainScreen());
        View card = GameHost.firstBetCard(stadium, 2500);
        click(stadium.findViewById(R.id.container_tutorial).findViewById(R.id.button_close));
        click(card.findViewById(R.id.button_bet));
        click(stadium.findViewById(R.id.seek_bet).findViewById(R.id.layout_money));

        final View race = stadium.findViewById(R.id.container_race_on_stadium);
        // The watched race is ready once its container shows and both the chat and the spells bar
        // have children.
        GameHost.waitFor("the watched race", () -> race.isShown() && count(race, R.id.chat) > 0
                && count(race, R.id.spells) > 0, 15000);
        // The top bar is hidden while the race is watched.
        assertFalse(stadium.findViewById(R.id.container_top_bar).isShown());
        assertTrue(race.findViewById(R.id.track_view).isShown());
        assertTrue(race.findViewById(R.id.position_indicator).isShown());
        click(race.findViewById(R.id.button_open_horse_info));
        GameHost.waitFor("the horse info list", () -> count(race, R.id.horses_info) > 0, 5000);
        // The info list has one row per horse of the race.
        assertEquals(race().getHorses().size(),
                ((RecyclerView) race.findViewById(R.id.horses_info)).getAdapter().getItemCount());
        // the list ends above the spells bar
        assertTrue(race.findViewById(R.id.horses_info).getBottom() <= race.findViewById(R.id.layout_list_spells).getTop());
        // with the list open, chat goes to the centre overlay: each message stays its time, the fade-in included
        CenterMessage center = race.findViewById(R.id.center_message);
        center.setVisibility(View.GONE);
        center.setVisibility(View.VISIBLE);
        // Two messages are queued, and only the first is on screen at first.
        center.addMessage(new MessageChat("first", R.color.white));
        center.addMessage(new MessageChat("second", R.color.white));
        assertEquals("first", text(center, R.id.message));
        // The first 500 ms covers the fade-in and the last 500 ms is slack, so by the end the
        // first message has used up its full time and the second has replaced it.
        GameHost.run(500 + Manager.getInstance().getGameConfig().getDurationCenterMessage() + 500);
        assertEquals("second", text(center, R.id.message));

        // Spell 0 is the only spell the data defines, so it is the first child of the bar.
        click(((ViewGroup) race.findViewById(R.id.spells)).getChildAt(0));
        assertTrue(race.findViewById(R.id.buying_spell).isShown());
        // The bet horse's speed before the spell is taken as the base for the difference below.
        double before = betHorse().getSpeed();
        click(race.findViewById(R.id.button_use_spell));
        // Only the bet horse can be picked, so its speed rises by the data's additionalSpeed of
        // 7.5, with 0.1 allowed for rounding.
        assertEquals(7.5, betHorse().getSpeed() - before, 0.1);
        // Using the spell closes the buying panel.
        assertFalse(race.findViewById(R.id.buying_spell).isShown());
    }

    /** Back closes one overlay a press in the code's order, then the seek bar, then leaves. */
    @Test
    public void backClosesOverlaysInOrderThenLeaves() throws Exception {
        Activity stadium = host.toStadium(host.toMainScreen());
        View card = GameHost.firstBetCard(stadium, 5000);
        // the bet tutorial is up on a first visit
        View tutorial = stadium.findViewById(R.id.container_tutorial);
        // The profile, the seek bar and the shop are opened in turn on top of the tutorial.
        click(card.findViewById(R.id.about_horse_button));
        click(card.findViewById(R.id.button_bet));
        click(stadium.findViewById(R.id.container_top_bar).findViewById(R.id.increase_dollars));
        // the payout overlay, as a paid purchase opens it
        Application.getInstance().sendFragmentEvent(FragmentEvents.OPEN_GETTING_MONEY.setObjects(1000L, false));
        // Gives the event time to arrive so that the payout overlay is shown before the back
        // presses start.
        GameHost.run(100);
        // This is the order in which Back is expected to close the overlays, one per press.
        View[] order = {stadium.findViewById(R.id.container_shop), stadium.findViewById(R.id.container_getting_money),
                tutorial, stadium.findViewById(R.id.container_profile_horse), stadium.findViewById(R.id.seek_bet)};
        for (int i = 0; i < order.length; i++) {
            // Every overlay not closed yet must still be shown, so each press closes exactly one
            // of them.
            for (int j = i; j < order.length; j++) {
                assertTrue(order[j].isShown());
            }
            stadium.onBackPressed();
            GameHost.run(100);
            assertFalse(order[i].isShown());
            // While an overlay or the seek bar is open, Back never ends the activity.
            assertFalse(stadium.isFinishing());
        }
        // With nothing left open, Back ends the activity.
        stadium.onBackPressed();
        assertTrue(stadium.isFinishing());
    }

    /**
     * Scans the horses for the id the race's bet names. The race must carry a bet, since getBet()
     * is read for each horse, and an AssertionError means no horse matches.
     */
    private static Horse betHorse() {
        Race race = race();
        for (Horse horse : race.getHorses()) {
            if (horse.getId() == race.getBet().getHorseId()) {
                return horse;
            }
        }
        throw new AssertionError("no bet horse");
    }

    /**
     * Returns 0 when the id is not found, so waits can poll before the list is inflated.
     */
    private static int count(View parent, int id) {
        ViewGroup group = parent.findViewById(id);
        return group == null ? 0 : group.getChildCount();
    }

    /**
     * Reads the race stored under stadium id 0, looked up fresh on each call, so after a race is
     * replaced it returns the new one.
     */
    private static Race race() {
        return Manager.getInstance().getGameManager().getCloneRacesByStadium().get(0);
    }
}
