/*
 * Checks the Manager's state file. Pausing writes com.torromex.horses.json in the app's files dir,
 * and Manager.init reads it back into a new GameManager. The first test saves a player with one
 * settled result and an open bet on the next race, then compares money, level, progress, results
 * and the bet after the reload. The second test blocks the next write and expects both the old
 * bytes and the old money. pauseAndWaitForTheSave deletes the file first, so once the file exists
 * again it marks a new write.
 */
package com.torromex.horses.model;

import com.torromex.horses.GameHost;
import com.torromex.horses.R;
import com.torromex.horses.controller.TutorialPresenter;
import com.torromex.horses.model.entities.Bet;
import com.torromex.horses.model.entities.Player;
import com.torromex.horses.model.entities.Race;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** The state is saved when the game is paused and is back on the next start. */
@RunWith(RobolectricTestRunner.class)
public class ManagerSaveTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    private final File save = new File(app.getFilesDir(), "com.torromex.horses.json");
    private final GameHost host = new GameHost();

    @Test
    public void stateSavedOnPauseIsBackOnTheNextStart() throws Exception {
        // winProgress and failProgress are equal, so one race gives 150 points whatever its
        // result, and the level-1 checks hold either way.
        GameHost.gameData("minNextRaceTime", 3000, "maxNextRaceTime", 3000, "activeRaceTime", 300,
                "winProgress", 150, "failProgress", 150);
        host.toMainScreen();
        GameManager game = Manager.getInstance().getGameManager();
        int stadiumId = Manager.getInstance().getGameConfig().getStadiums().get(0).getId();
        // The first bet is settled into the result that the wait below looks for.
        bet(game, stadiumId);
        GameHost.waitFor("a result", () -> !game.getCopyResults().isEmpty(), 15000);
        // The second bet, on the following race, is still open when the state is saved.
        Bet bet = bet(game, stadiumId);
        Player player = RaceScheduleTest.player(game);
        assertEquals(1, player.getLevel());

        pauseAndWaitForTheSave();
        Manager.init(app);
        GameManager restored = Manager.getInstance().getGameManager();
        // A different object shows that the values below come from the file, not from memory
        // shared with the old manager.
        assertNotSame(game, restored);

        Player back = RaceScheduleTest.player(restored);
        // compareTo ignores scale, so 50 and 50.00 count as equal here, where equals would not.
        assertEquals(0, player.getMoney().compareTo(back.getMoney()));
        assertEquals(1, back.getLevel());
        assertEquals(player.getProgress(), back.getProgress());
        assertEquals(1, restored.getCopyResults().size());
        assertEquals(game.getCopyResults().get(0).getDate(), restored.getCopyResults().get(0).getDate());
        Bet betBack = restored.getCloneRacesByStadium().get(stadiumId).getBet();
        assertEquals(bet.getHorseId(), betBack.getHorseId());
        assertEquals(0, bet.getValue().compareTo(betBack.getValue()));
        // The START tutorial is still marked as used after the reload.
        assertTrue(restored.isUsedTutorial(TutorialPresenter.TypeTutorial.START));
    }

    @Test
    public void aFailedWriteLeavesTheOldSave() throws Exception {
        host.toMainScreen();
        GameManager game = Manager.getInstance().getGameManager();
        BigDecimal money = RaceScheduleTest.player(game).getMoney();
        pauseAndWaitForTheSave();
        // The bytes of the good save, for comparison after the failed write.
        byte[] old = Files.readAllBytes(save.toPath());

        host.controller().resume();
        host.activity().findViewById(R.id.layout_center_scroll_square_free_coins).findViewById(R.id.button_take).performClick();
        // The free coins raise the money, so a successful new save would differ from the old one.
        assertTrue(RaceScheduleTest.player(game).getMoney().compareTo(money) > 0);
        // A directory placed at the temporary file's path makes the pause's write fail. mkdir
        // returning true also shows the path was free before.
        assertTrue(new File(app.getFilesDir(), "com.torromex.horses.tmp.json").mkdir());
        host.controller().pause();
        // The failure is seen through a log line under the Manager tag that starts with "Fail".
        GameHost.waitFor("the failed write", () -> ShadowLog.getLogsForTag("Manager").stream()
                .anyMatch(log -> log.msg.startsWith("Fail")), 10000);

        assertArrayEquals(old, Files.readAllBytes(save.toPath()));
        Manager.init(app);
        GameManager restored = Manager.getInstance().getGameManager();
        // The reload gives the money from before the coins, the value the old save held.
        assertEquals(0, money.compareTo(RaceScheduleTest.player(restored).getMoney()));
        assertTrue(restored.isUsedTutorial(TutorialPresenter.TypeTutorial.START));
    }

    /** A bet on the stadium's next race, as the stadium screen places it. */
    private static Bet bet(GameManager game, int stadiumId) throws Exception {
        // Waits for a race more than 1500 ms from its start, so the bet is placed before the race
        // begins.
        GameHost.waitFor("a race to bet on", () -> RaceScheduleTest.timeLeft(game.getCloneRacesByStadium().get(stadiumId)) > 1500, 15000);
        Race race = game.getCloneRacesByStadium().get(stadiumId);
        game.makeBet(stadiumId, race.getId(), race.getHorses().get(0).getId(), new BigDecimal(50));
        // Read back from the manager, so the bet returned is the one the model stored.
        return game.getCloneRacesByStadium().get(stadiumId).getBet();
    }

    private void pauseAndWaitForTheSave() throws Exception {
        // Deleting the file first means that exists() turns true only after this pause has written
        // it.
        save.delete();
        host.controller().pause();
        GameHost.waitFor("the save", save::exists, 10000);
    }
}
