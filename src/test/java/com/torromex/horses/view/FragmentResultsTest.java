package com.torromex.horses.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.torromex.horses.Application;
import com.torromex.horses.GameHost;
import com.torromex.horses.R;
import com.torromex.horses.controller.TutorialPresenter.TypeTutorial;
import com.torromex.horses.model.Manager;
import com.torromex.horses.model.entities.RaceResult;
import com.unity3d.ads.android.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.torromex.horses.GameHost.click;
import static com.torromex.horses.GameHost.text;

@RunWith(RobolectricTestRunner.class)
public class FragmentResultsTest {

    /** Spell 0 can pick only the bet horse and speeds it by 300, spell 1 only another horse, by 3000. */
    private static final String SPELLS = "{" + spell(0, 300, 1, 0) + "," + spell(1, 3000, 0, 1) + "}";

    private final GameHost host = new GameHost();
    private Activity main;

    @Before
    public void shortRacesAndTheMainScreen() throws Exception {
        // a race every 4 s, a watched one lasts 5 s, any result gains two levels (100 + 120 + 10)
        GameHost.gameData("minNextRaceTime", 4000, "maxNextRaceTime", 4000, "activeRaceTime", 500,
                "raceWithUserLength", 5000, "timeToSpellGenerate", 600000, "winProgress", 230, "failProgress", 230,
                "baseSpells", new ObjectMapper().readTree(SPELLS.replace('\'', '"')));
        main = host.toMainScreen();
        GameHost.run(100);
        closeTutorials(main);
    }

    /** Place, order, winnings, ad bonus, level-up and win tutorial of a won bet; taps close. */
    @Test
    public void resultsOfAWonBet() throws Exception {
        View results = raceWithBet(0);
        RaceResult result = Manager.getInstance().getGameManager().getCopyResults().get(0);
        BigDecimal prize = result.getBet().getPrize();
        assertEquals(main.getString(R.string.horse_result_position_1), text(results, R.id.horse_position_info));
        ViewGroup order = results.findViewById(R.id.list_horses);
        assertEquals(result.getHorses().size(), order.getChildCount());
        assertTrue(order.getChildAt(0).findViewById(R.id.layout_win).isShown());
        for (int i = 1; i < order.getChildCount(); i++) {
            assertEquals(Integer.toString(i + 1), text(order.getChildAt(i), R.id.horse_position));
        }
        assertEquals(format(prize), text(results, R.id.money_result));
        TextView ad = results.findViewById(R.id.button_show_unity);
        assertEquals(main.getString(R.string.get_money_from_advertising, prize.toBigInteger()), ad.getText().toString());
        View level = results.findViewById(R.id.container_update_level);
        assertTrue(level.findViewById(R.id.label_next_level).isShown());
        assertEquals("1000", text(level, R.id.money));
        // 1000 - 50 staked - 1 for the spell + the prize + 500 for each of the two levels
        BigDecimal money = new BigDecimal(1949).add(prize);
        assertEquals(format(money), money());
        View tutorial = main.findViewById(R.id.container_tutorial);
        assertEquals(main.getString(R.string.tutorial_win_position), text(tutorial, R.id.text));

        closeTutorials(main);
        click(ad);
        assertFalse(ad.isShown());
        assertEquals(format(money.add(prize)), money());
        click(((ViewGroup) level).getChildAt(0));
        assertFalse(level.isShown());
        click(((ViewGroup) results).getChildAt(0));
        assertFalse(results.isShown());
        // the ad's answer coming late, once the overlay is gone, reaches nothing of it
        UnityAds.show();
        GameHost.run(100);

        // the next win while the ad's timer runs offers no ad, and shows its winnings and levels
        results = raceWithBet(0);
        RaceResult next = Manager.getInstance().getGameManager().getCopyResults().get(1);
        assertTrue(next.isVictory());
        assertEquals(format(next.getBet().getPrize()), text(results, R.id.money_result));
        assertFalse(results.findViewById(R.id.button_show_unity).isShown());
        assertTrue(results.findViewById(R.id.container_update_level).isShown());
    }

    /** Once the win tutorial was seen, a second place shows the second-place one. */
    @Test
    public void secondPlaceAfterASeenWinTutorial() throws Exception {
        // the win tutorial, sent as FragmentResults sends it for a first place, is seen and closed
        Application.getInstance().sendFragmentEvent(FragmentEvents.OPEN_TUTORIAL.setObjects(TypeTutorial.WIN_POSITION, false));
        GameHost.run(100);
        View tutorial = main.findViewById(R.id.container_tutorial);
        assertEquals(main.getString(R.string.tutorial_win_position), text(tutorial, R.id.text));
        closeTutorials(main);

        // another horse gets the fast spell first, then the bet horse the slower one
        View results = raceWithBet(1, 0);
        assertEquals(main.getString(R.string.horse_result_position_2), text(results, R.id.horse_position_info));
        assertEquals("0", text(results, R.id.money_result));
        assertFalse(results.findViewById(R.id.button_show_unity).isShown());
        assertTrue(tutorial.isShown());
        assertEquals(main.getString(R.string.tutorial_second_position), text(tutorial, R.id.text));
    }

    /** Bets on the first stadium's first horse, uses the spells, and returns the results overlay when the race is over. */
    private View raceWithBet(int... spells) throws Exception {
        ActivityController<? extends Activity> mainScreen = host.controller();
        Activity stadium = host.toStadium(main);
        View card = GameHost.firstBetCard(stadium, 2500);
        closeTutorials(stadium);
        click(card.findViewById(R.id.button_bet));
        click(stadium.findViewById(R.id.seek_bet).findViewById(R.id.layout_money));
        final View race = stadium.findViewById(R.id.container_race_on_stadium);
        GameHost.waitFor("the watched race", () -> race.isShown() && race.findViewById(R.id.spells) != null
                && ((ViewGroup) race.findViewById(R.id.spells)).getChildCount() > 0, 15000);
        for (int spell : spells) {
            click(((ViewGroup) race.findViewById(R.id.spells)).getChildAt(spell));
            click(race.findViewById(R.id.button_use_spell));
        }
        GameHost.waitFor("the race to end and close the stadium screen", stadium::isFinishing, 20000);
        host.back(mainScreen);
        final View results = main.findViewById(R.id.container_results);
        GameHost.waitFor("the results", () -> results.isShown()
                && text(results, R.id.horse_position_info).length() > 0, 5000);
        GameHost.run(200);
        return results;
    }

    private String money() {
        return text(main.findViewById(R.id.activity_center_scroll_money), R.id.count_dollars);
    }

    private static void closeTutorials(Activity activity) {
        View tutorial = activity.findViewById(R.id.container_tutorial);
        for (int i = 0; i < 5 && tutorial.isShown(); i++) {
            click(tutorial.findViewById(R.id.button_close));
        }
        assertFalse(tutorial.isShown());
    }

    private static String spell(int id, int speed, int users, int foreign) {
        return "'" + id + "':{'id':" + id + ",'price':1,'messageKey':'spell_whip','imageKey':'whip','actions':"
                + "[{'horseAction':{'messageKey':'horse_speed_up','length':60000,'additionalSpeed':" + speed + "},"
                + "'probability':{'usersHorse':" + users + ",'foreignHorse':" + foreign + "}}]}";
    }

    private static String format(BigDecimal value) {
        return new DecimalFormat("#").format(value);
    }
}
