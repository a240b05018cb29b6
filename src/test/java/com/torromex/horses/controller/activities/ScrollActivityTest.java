/*
 * Tests the main screen, ScrollActivity, by driving its views as a player would and checking both
 * what is shown and the game state behind it. Most tests reach the screen through
 * GameHost.toMainScreen and read state from the Manager singleton's GameManager and GameConfig.
 * Tests that need a finished race first shorten race timing with GameHost.gameData, then place a
 * bet through settleABet. The helpers closeTutorials, touch and back stand for player input, and
 * RecordingStore takes the place of the billing service in the shop test.
 */
package com.torromex.horses.controller.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.billing.UnpaidStore;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.torromex.horses.GameHost;
import com.torromex.horses.R;
import com.torromex.horses.model.GameConfig;
import com.torromex.horses.model.GameManager;
import com.torromex.horses.model.Manager;
import com.torromex.horses.model.entities.Horse;
import com.torromex.horses.model.entities.Race;
import com.torromex.horses.model.entities.RaceResult;
import com.torromex.horses.model.entities.ShopItem;
import com.torromex.horses.model.entities.Spell;
import com.torromex.horses.model.entities.Stadium;
import com.torromex.horses.view.RacePreviewView;
import com.unity3d.ads.android.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.torromex.horses.GameHost.click;
import static com.torromex.horses.GameHost.text;

/** The main screen: previews, squares, history, free coins and spells, shop, Play Games, tutorials, back. */
@RunWith(RobolectricTestRunner.class)
public class ScrollActivityTest {

    /** A preview per stadium of the game data, the money and the three squares. */
    @Test
    public void showsAPreviewPerStadiumTheMoneyAndTheSquares() throws Exception {
        Activity main = new GameHost().toMainScreen();
        GameManager game = Manager.getInstance().getGameManager();
        List<Stadium> stadiums = Manager.getInstance().getGameConfig().getStadiums();
        // Races are created separately from the screen, so the test waits until every stadium has
        // one and then runs 300 more so the cards show them.
        GameHost.waitFor("a race per stadium", () -> game.getCloneRacesByStadium().size() == stadiums.size(), 10000);
        GameHost.run(300);

        ViewGroup scroll = main.findViewById(R.id.layout_center_scroll_layoutScroll);
        List<View> cards = new ArrayList<>();
        // The scroll layout holds other children besides the cards, so only RacePreviewView
        // children are kept; the loop below expects them in the same order as the stadium list.
        for (int i = 0; i < scroll.getChildCount(); i++) {
            if (scroll.getChildAt(i) instanceof RacePreviewView) {
                cards.add(scroll.getChildAt(i));
            }
        }
        assertEquals(stadiums.size(), cards.size());
        for (int i = 0; i < cards.size(); i++) {
            Stadium stadium = stadiums.get(i);
            View card = cards.get(i);
            Race race = game.getCloneRacesByStadium().get(stadium.getId());
            assertEquals(stadium.getName(), text(card, R.id.arena_name));
            // toPlainString keeps exponents out of the text: a maximum bet stored as 5E+2 must
            // read "500".
            assertEquals(stadium.getMaxBeat().toPlainString(), text(card, R.id.max_bet));
            ImageView weather = card.findViewById(R.id.weather);
            // getCreatedFromResId tells which drawable resource the weather image came from, so it
            // is compared with the race's weather drawable.
            assertEquals(race.getWeather().getDrawableId(), shadowOf(weather.getDrawable()).getCreatedFromResId());
            assertTrue(text(card, R.id.bets_count).matches("\\d+"));
            ViewGroup horses = card.findViewById(R.id.listHorses);
            int shown = 0;
            for (int h = 0; h < horses.getChildCount(); h++) {
                // Only visible horse rows are counted, so any rows beyond the race's horses must
                // be hidden.
                shown += horses.getChildAt(h).getVisibility() == View.VISIBLE ? 1 : 0;
            }
            assertEquals(race.getHorses().size(), shown);
            // The countdown must be under three minutes: "00:02:59" matches and "00:03:00" does
            // not.
            assertTrue(text(card, R.id.time_to_race).matches("00:0[0-2]:\\d\\d"));
            // a new player is on level 0: every stadium above it is locked
            assertEquals(stadium.getLevel() > 0, card.findViewById(R.id.lock).isShown());
            if (stadium.getLevel() > 0) {
                assertEquals("Level " + stadium.getLevel(), text(card, R.id.lock_text_level));
                // the lock leaves the countdown readable
                View lock = card.findViewById(R.id.lock), time = card.findViewById(R.id.layout_time);
                // The lock must lie wholly above or wholly below the time layout; any vertical
                // overlap fails.
                assertTrue(lock.getBottom() <= time.getTop() || lock.getTop() >= time.getBottom());
            }
        }
        // A new player starts with 1000 dollars, and the free coins square offers 200.
        assertEquals("1000", text(main.findViewById(R.id.activity_center_scroll_money), R.id.count_dollars));
        View statistic = main.findViewById(R.id.layout_center_scroll_square_statistic);
        assertEquals("0", text(statistic, R.id.current_level));
        assertEquals("0", text(statistic, R.id.count_races));
        assertEquals("0", text(statistic, R.id.count_wins));
        View coins = main.findViewById(R.id.layout_center_scroll_square_free_coins);
        assertEquals("200", text(coins, R.id.count_coins));
        assertTrue(coins.findViewById(R.id.button_take).isShown());
        assertTrue(main.findViewById(R.id.layout_center_scroll_square_free_spells).findViewById(R.id.button_take).isShown());
    }

    /** The statistic square opens the past results; a horse there opens its profile. */
    @Test
    public void historyListsThePastResultsAndOpensTheHorseProfile() throws Exception {
        // Equal minimum and maximum values fix the gap between races, so settleABet can find a
        // race and see it end within its waits.
        GameHost.gameData("minNextRaceTime", 2500, "maxNextRaceTime", 2500, "activeRaceTime", 500);
        Activity main = new GameHost().toMainScreen();
        closeTutorials(main);
        RaceResult result = settleABet();
        View results = main.findViewById(R.id.container_results);
        GameHost.waitFor("the results overlay", results::isShown, 10000);
        // back leaves the results overlay; a tap closes it
        main.onBackPressed();
        assertTrue(results.isShown());
        assertFalse(main.isFinishing());
        click(((ViewGroup) results).getChildAt(0));
        assertFalse(results.isShown());
        // The loop does nothing when no tutorial is shown, so this only clears one that came up
        // after the results.
        closeTutorials(main);

        View statistic = main.findViewById(R.id.layout_center_scroll_square_statistic);
        assertEquals("1", text(statistic, R.id.count_races));
        click(statistic);
        View history = main.findViewById(R.id.container_history);
        assertTrue(history.isShown());
        RecyclerView list = history.findViewById(R.id.recycler_history);
        // One settled bet gives exactly one history row, named after the horse the bet was on.
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        String name = horseName(result);
        assertEquals(name, text(row, R.id.horse_name));
        assertEquals(Manager.getInstance().getGameConfig().getStadiums().get(0).getName(), text(row, R.id.arena_name));

        click(row.findViewById(R.id.photo_other_horse));
        View profile = main.findViewById(R.id.container_profile_horse);
        assertTrue(profile.isShown());
        assertEquals(name, text(profile, R.id.name_horse));
        // Back from the profile returns to the history, which stays open until its close control
        // is tapped.
        main.onBackPressed();
        assertFalse(profile.isShown());
        assertTrue(history.isShown());
        click(history.findViewById(R.id.button_close));
        assertFalse(history.isShown());
    }

    /** The ad plays, coins are added, "+N coins" shows until OK, a cooldown runs. */
    @Test
    public void freeCoinsPlayTheAdAddTheCoinsAndStartACooldown() throws Exception {
        Activity main = new GameHost().toMainScreen();
        View square = main.findViewById(R.id.layout_center_scroll_square_free_coins);
        // The ad must be ready before the tap, or the coins flow below would not start.
        assertTrue(UnityAds.canShow());
        click(square.findViewById(R.id.button_take));

        View overlay = main.findViewById(R.id.container_getting_money);
        assertTrue(overlay.isShown());
        assertEquals("+200 coins", text(overlay, R.id.money));
        // 1000 starting dollars plus the 200 free coins makes 1200.
        assertEquals("1200", text(main.findViewById(R.id.activity_center_scroll_money), R.id.count_dollars));
        GameHost.waitFor("the cooldown timer", () -> square.findViewById(R.id.timer).isShown(), 5000);
        assertFalse(square.findViewById(R.id.take_relative).isShown());
        // A timer starting "00:59:" means the coins cooldown has just begun and runs just under an
        // hour.
        assertTrue(text(square, R.id.timer).startsWith("00:59:"));

        click(overlay.findViewById(R.id.button_ok));
        assertFalse(overlay.isShown());
    }

    /** The fortune spins on press and release, lands on a spell the player gets; cooldown. */
    @Test
    public void freeSpellsSpinTheFortuneAndGrantTheLandedSpell() throws Exception {
        Activity main = new GameHost().toMainScreen();
        View square = main.findViewById(R.id.layout_center_scroll_square_free_spells);
        click(square.findViewById(R.id.button_take));
        View fortune = main.findViewById(R.id.container_fortune);
        assertTrue(fortune.isShown());
        closeTutorials(main);
        // back leaves the fortune on screen
        main.onBackPressed();
        assertTrue(fortune.isShown());
        assertFalse(main.isFinishing());

        View lever = fortune.findViewById(R.id.fortune_full_fragment);
        ImageView landed = fortune.findViewById(R.id.finish_image_spell);
        // press and release at once: while the lever is held the reels turn for ever, and the
        // looper's frames (which move its clock) would not let the release in
        touch(lever, MotionEvent.ACTION_DOWN);
        touch(lever, MotionEvent.ACTION_UP);
        // Closing the fortune is the sign that the reels stopped and the spell was granted.
        GameHost.waitFor("the fortune to close", () -> !fortune.isShown(), 20000);

        GameManager game = Manager.getInstance().getGameManager();
        int count = 0;
        Spell granted = null;
        // Counts are summed over every base spell; granted keeps the spell whose count is 1, and
        // with a total of 1 that is the only spell given.
        for (Spell spell : Manager.getInstance().getGameConfig().getBaseSpells().values()) {
            count += game.getUsersSpellCount(spell.getId());
            granted = game.getUsersSpellCount(spell.getId()) == 1 ? spell : granted;
        }
        assertEquals(1, count);
        assertEquals(Spell.drawableIdFromImageKey(granted.getImageKey(), false, main),
                shadowOf(landed.getDrawable()).getCreatedFromResId());
        GameHost.waitFor("the cooldown timer", () -> square.findViewById(R.id.timer).isShown(), 5000);
        // The spells cooldown starts at "03:59:", just under four hours, and the take button is
        // hidden while it runs.
        assertTrue(text(square, R.id.timer).startsWith("03:59:"));
        assertFalse(square.findViewById(R.id.button_take).isShown());
    }

    /** Leaving the main screen while the reel turns: the spell it lands on is still granted. */
    @Test
    public void fortuneLeftWhileSpinningStillGrantsTheSpell() throws Exception {
        GameHost host = new GameHost();
        Activity main = host.toMainScreen();
        click(main.findViewById(R.id.layout_center_scroll_square_free_spells).findViewById(R.id.button_take));
        closeTutorials(main);
        View lever = main.findViewById(R.id.container_fortune).findViewById(R.id.fortune_full_fragment);
        touch(lever, MotionEvent.ACTION_DOWN);
        touch(lever, MotionEvent.ACTION_UP);
        // The screen is destroyed while the reel still turns, so the grant must not depend on the
        // activity.
        host.controller().pause().stop().destroy();

        GameManager game = Manager.getInstance().getGameManager();
        // The same sum over all base spells must reach exactly 1 after the screen is gone.
        GameHost.waitFor("the landed spell", () -> {
            int count = 0;
            for (Spell spell : Manager.getInstance().getGameConfig().getBaseSpells().values()) {
                count += game.getUsersSpellCount(spell.getId());
            }
            return count == 1;
        }, 20000);
    }

    /** "+" lists the packs at the data's prices; a buy asks the store, which leaves it unpaid. */
    @Test
    public void shopListsThePacksAndTheStoreLeavesABuyUnpaid() throws Exception {
        GameHost.server();
        RecordingStore store = new RecordingStore();
        // Binding this billing intent is answered with RecordingStore, so every store call in this
        // test reaches it.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("com.android.vending", "InAppBillingService"), store);
        GameHost host = new GameHost();
        host.launch();
        // The game is started through the loader and the next activity it sends, after the store
        // binding is already set up.
        Activity main = host.start(host.runUntilNextActivity(20000));
        GameHost.run(300);
        View money = main.findViewById(R.id.activity_center_scroll_money);

        click(money.findViewById(R.id.increase_dollars));
        View shop = main.findViewById(R.id.container_shop);
        assertTrue(shop.isShown());
        RecyclerView list = shop.findViewById(R.id.recycler_shop);
        List<ShopItem> items = Manager.getInstance().getGameConfig().getDefaultShopItems();
        // One shop row per default item, in the same order, each showing that item's coin count
        // and default price text.
        assertEquals(items.size(), list.getChildCount());
        for (int i = 0; i < items.size(); i++) {
            assertEquals(Integer.toString(items.get(i).getCountCoins()), text(list.getChildAt(i), R.id.count_coins));
            assertEquals(items.get(i).getDefaultPrice(), text(list.getChildAt(i), R.id.price));
        }

        click(list.getChildAt(0));
        // asked is set by getBuyIntent, so this shows the tapped row asked the store for the first
        // item's product name.
        assertEquals(items.get(0).getIapName(), store.asked);
        // a purchase result (ShopManager's request code) with a forged signature credits nothing
        Intent forged = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + items.get(0).getIapName() + "\",\"purchaseToken\":\"t\"}")
                .putExtra("INAPP_DATA_SIGNATURE", "Zm9yZ2Vk");
        shadowOf(main).callOnActivityResult(95393412, Activity.RESULT_OK, forged);
        GameHost.run(300);
        // The result is sent with RESULT_OK, yet the money stays at 1000 and no "getting money"
        // overlay opens.
        assertEquals("1000", text(money, R.id.count_dollars));
        assertFalse(main.findViewById(R.id.container_getting_money).isShown());

        click(shop.findViewById(R.id.button_close));
        assertFalse(shop.isShown());
        click(money.findViewById(R.id.increase_dollars));
        assertTrue(shop.isShown());
        main.onBackPressed();
        assertFalse(shop.isShown());
        // Back closes the shop without finishing the activity, the same as its close control.
        assertFalse(main.isFinishing());
    }

    /** The Play Games screens open when signed in, a settled bet sends score and achievements. */
    @Test
    public void playGamesScreensOpenAndASettledBetSendsScoreAndAchievements() throws Exception {
        GameHost.gameData("minNextRaceTime", 2500, "maxNextRaceTime", 2500, "activeRaceTime", 500);
        Activity main = new GameHost().toMainScreen();
        GameConfig config = Manager.getInstance().getGameConfig();
        ShadowActivity shadow = shadowOf(main);

        click(main.findViewById(R.id.leaderboards));
        ShadowActivity.IntentForResult board = shadow.getNextStartedActivityForResult();
        assertEquals(Games.ACTION_SHOW_LEADERBOARD, board.intent.getAction());
        assertEquals(config.getLeaderboardKey(), board.intent.getStringExtra(Games.EXTRA_LEADERBOARD_ID));
        // The leaderboard and achievements screens use request codes 1 and 2, and the result sent
        // back below answers code 1.
        assertEquals(1, board.requestCode);
        click(main.findViewById(R.id.achievements));
        ShadowActivity.IntentForResult achievements = shadow.getNextStartedActivityForResult();
        assertEquals(Games.ACTION_SHOW_ACHIEVEMENTS, achievements.intent.getAction());
        assertEquals(2, achievements.requestCode);

        RaceResult result = settleABet();
        GoogleApiClient client = Manager.getInstance().getGameHelper().getApiClient();
        GameHost.waitFor("the score", () -> client.getSubmittedScores().containsKey(config.getLeaderboardKey()), 5000);
        // After the score appears, 200 more lets the achievements sent with it arrive before they
        // are checked.
        GameHost.run(200);
        // The submitted score is the win count, so after one bet it is 1 for a win and 0
        // otherwise.
        assertEquals(result.isVictory() ? 1L : 0L, (long) client.getSubmittedScores().get(config.getLeaderboardKey()));
        List<String> unlocked = client.getUnlockedAchievements();
        // After one bet on the first arena, the thresholds "1" for bets and for the first arena
        // are reached; one race is short of the "10" for races.
        assertTrue(unlocked.contains(achievement(config, "MAKE_BETS", "1")));
        assertTrue(unlocked.contains(achievement(config, "MAKE_BET_ON_FIRST_ARENA", "1")));
        assertEquals(result.isVictory(), unlocked.contains(achievement(config, "COUNT_WINS", "1")));
        assertFalse(unlocked.contains(achievement(config, "PARTICIPATED_IN_RACE", "10")));

        // the leaderboard screen answers "reconnect required": signed out, the buttons only toast
        shadow.callOnActivityResult(1, 10001, null);
        // Each call takes one started screen off the list, so the empty loop ends once none are
        // left.
        while (shadow.getNextStartedActivityForResult() != null) {
            // forget the screens started so far
        }
        click(main.findViewById(R.id.achievements));
        // Signed out, the tap starts no screen and only shows the no_auth_play_game toast.
        assertNull(shadow.getNextStartedActivityForResult());
        assertEquals(main.getString(R.string.no_auth_play_game), ShadowToast.getTextOfLatestToast());
    }

    /** The first start shows START, close shows SELECT_STADIUM, none shows again. */
    @Test
    public void tutorialsShowOnceEachAndCloseToTheNextQueued() throws Exception {
        GameHost host = new GameHost();
        Activity main = host.toMainScreen();
        View tutorial = main.findViewById(R.id.container_tutorial);
        assertTrue(tutorial.isShown());
        // A first start queues two tutorials: the close control replaces START with
        // SELECT_STADIUM, and a second close hides the panel.
        assertEquals(main.getString(R.string.tutorial_title), text(tutorial, R.id.title));
        assertEquals(main.getString(R.string.tutorial_start), text(tutorial, R.id.text));
        click(tutorial.findViewById(R.id.button_close));
        assertEquals(main.getString(R.string.tutorial_select_stadium), text(tutorial, R.id.text));
        click(tutorial.findViewById(R.id.button_close));
        assertFalse(tutorial.isShown());

        // A new ScrollActivity from the same host shows no tutorial, because both were already
        // seen.
        Activity again = host.start(new Intent(main, ScrollActivity.class));
        GameHost.run(300);
        assertFalse(again.findViewById(R.id.container_tutorial).isShown());
    }

    /** Back closes shop, then getting money, then tutorials, then history, then leaves. */
    @Test
    public void backClosesTheOverlaysInTheCodesOrder() throws Exception {
        Activity main = new GameHost().toMainScreen();
        // History, getting money and shop are opened in that order; the array lists them in the
        // order back is expected to close them.
        click(main.findViewById(R.id.layout_center_scroll_square_statistic));
        click(main.findViewById(R.id.layout_center_scroll_square_free_coins).findViewById(R.id.button_take));
        click(main.findViewById(R.id.activity_center_scroll_money).findViewById(R.id.increase_dollars));
        int[] order = {R.id.container_shop, R.id.container_getting_money, R.id.container_tutorial, R.id.container_history};
        for (int id : order) {
            assertTrue(main.findViewById(id).isShown());
        }
        // two tutorials are queued on a first start: the first back shows the next one
        back(main);
        back(main);
        assertTrue(main.findViewById(R.id.container_tutorial).isShown());
        // The third back moves to the second queued tutorial and the fourth closes it, leaving the
        // history.
        back(main);
        back(main);
        assertFalse(main.findViewById(R.id.container_tutorial).isShown());
        assertTrue(main.findViewById(R.id.container_history).isShown());
        back(main);
        assertFalse(main.findViewById(R.id.container_history).isShown());
        assertFalse(main.isFinishing());
        // With no overlay left, back finishes the activity.
        back(main);
        assertTrue(main.isFinishing());
    }

    /** The store stand-in, unpaid as ever, noting what the game asked to buy. */
    static class RecordingStore extends UnpaidStore {
        /**
         * Holds the product name of the latest getBuyIntent call; it is null until one is made.
         */
        String asked;

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            asked = sku;
            // Passing the call on keeps UnpaidStore's answer, so the game gets the same response
            // as with the plain store.
            return super.getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
        }
    }

    /** Bets 100 on the first horse of the first stadium's next race and waits for the result. */
    private static RaceResult settleABet() throws Exception {
        GameManager game = Manager.getInstance().getGameManager();
        int stadiumId = Manager.getInstance().getGameConfig().getStadiums().get(0).getId();
        // Only a race more than 1000 ms ahead of the clock is used, so the bet is placed before
        // that race starts.
        GameHost.waitFor("a race to bet on", () -> {
            Race race = game.getCloneRacesByStadium().get(stadiumId);
            return race != null && race.getDate().getTime() - System.currentTimeMillis() > 1000;
        }, 15000);
        Race race = game.getCloneRacesByStadium().get(stadiumId);
        // The bet is 100 on the first horse of the race, for the first stadium in the config.
        game.makeBet(stadiumId, race.getId(), race.getHorses().get(0).getId(), new BigDecimal(100));
        GameHost.waitFor("the result", () -> !game.getCopyResults().isEmpty(), 15000);
        // The wait above ensures the results are not empty, and the first entry is taken as this
        // bet's result.
        return game.getCopyResults().get(0);
    }

    private static String horseName(RaceResult result) {
        for (Horse horse : result.getHorses()) {
            if (horse.getId() == result.getBet().getHorseId()) {
                return horse.getName();
            }
        }
        // Reached only if none of the result's horses has the bet's horse id.
        throw new AssertionError("no horse of the bet");
    }

    private static String achievement(GameConfig config, String type, String threshold) {
        // The achievement for a type maps threshold strings to achievement ids, so "1" gives the
        // id unlocked at the first step.
        return config.getAchievementByKey(type).getValues().get(threshold);
    }

    /** Closes the tutorials on screen with their close control, as a player does. */
    private static void closeTutorials(Activity main) {
        View tutorial = main.findViewById(R.id.container_tutorial);
        while (tutorial.isShown()) {
            click(tutorial.findViewById(R.id.button_close));
        }
    }

    private static void touch(View view, int action) {
        // Down time and event time are both the current uptime, so each event stands alone rather
        // than forming part of a longer gesture.
        long now = SystemClock.uptimeMillis();
        // The event lands at 10, 10 inside the view, with no meta keys pressed.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    private static void back(Activity main) {
        main.onBackPressed();
        // Running 100 after each back lets posted work finish before the next check.
        GameHost.run(100);
    }
}
