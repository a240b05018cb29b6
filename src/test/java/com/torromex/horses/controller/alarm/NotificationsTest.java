/*
 * Follows the notification cycle when the game is left and entered again. With the next race five
 * minutes away, the test places a bet and takes the free coins and free spells. It then stops the
 * activity and reads the alarms from Robolectric's AlarmManager shadow, keyed by the content id
 * extra 100 to 103. It checks each trigger time, fires each saved intent into AlarmReceiver by
 * hand, and counts the notifications posted. Restarting the activity must empty the alarm list,
 * and a bare intent shows the receiver still lets go of its wake lock.
 */
package com.torromex.horses.controller.alarm;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.torromex.horses.GameHost;
import com.torromex.horses.R;
import com.torromex.horses.model.GameConfig;
import com.torromex.horses.model.GameManager;
import com.torromex.horses.model.Manager;
import com.torromex.horses.model.entities.Race;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Leaving the game schedules the alarms, the receiver posts them, coming back clears them. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Test
    public void leavingSchedulesAlarmsTheReceiverPostsThemAndComingBackClearsThem() throws Exception {
        // A 300000 ms gap keeps the race's alarm, one minute before the start, still ahead of the
        // time when the game is left.
        GameHost.gameData("minNextRaceTime", 300000, "maxNextRaceTime", 300000);
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Robolectric keeps the very Intent a PendingIntent is first made from (a device copies
        // it), and LocalAlarm.deleteAllNotification makes all four from one Intent; one Intent per
        // id keeps the extras of the four alarms apart.
        for (int id = 100; id <= 103; id++) {
            PendingIntent.getBroadcast(app, id, new Intent(app, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        }
        GameHost host = new GameHost();
        Activity main = host.toMainScreen();
        GameManager game = Manager.getInstance().getGameManager();
        GameConfig config = Manager.getInstance().getGameConfig();
        int stadiumId = config.getStadiums().get(0).getId();
        // The map is keyed by stadium id, so the wait lasts until this stadium has a race.
        GameHost.waitFor("a race", () -> game.getCloneRacesByStadium().containsKey(stadiumId), 10000);
        Race race = game.getCloneRacesByStadium().get(stadiumId);
        game.makeBet(stadiumId, race.getId(), race.getHorses().get(0).getId(), new BigDecimal(10));
        // The time is taken just before the two clicks, so assertNear has to allow for the short
        // gap between this moment and the scheduling.
        long taken = System.currentTimeMillis();
        // Taking the free coins and free spells starts the timers that alarms 101 and 102 follow.
        main.findViewById(R.id.layout_center_scroll_square_free_coins).findViewById(R.id.button_take).performClick();
        main.findViewById(R.id.layout_center_scroll_square_free_spells).findViewById(R.id.button_take).performClick();
        GameHost.run(200);

        // This leaves the game, which is when the alarms get scheduled.
        host.controller().pause().stop();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        Map<Integer, ShadowAlarmManager.ScheduledAlarm> byId = new HashMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // The alarms are indexed by the content id extra, which is read from the Intent
            // Robolectric saved; a missing extra gives key 0.
            byId.put(shadowOf(alarm.operation).getSavedIntent().getIntExtra(AlarmReceiver.CONTENT_ID_KEY, 0), alarm);
        }
        // The race alarm is exact: 60000 ms before the race starts.
        assertEquals(race.getDate().getTime() - 60000, byId.get(100).triggerAtTime);
        assertNear(taken + config.getFreeMoneyTime(), byId.get(101).triggerAtTime);
        assertNear(taken + config.getFreeSpellTime(), byId.get(102).triggerAtTime);
        // Alarm 103 lies more than 23 hours after the moment of leaving.
        assertTrue(byId.get(103).triggerAtTime > taken + 23 * 3600000L);

        for (ShadowAlarmManager.ScheduledAlarm alarm : byId.values()) {
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            // Each alarm is delivered by hand, as the system would do when it fires.
            new AlarmReceiver().onReceive(app, fired);
        }
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // One notification is posted per alarm, four in all.
        assertEquals(4, shadowOf(notifications).size());
        assertEquals(app.getString(R.string.notification_race, race.getHorses().get(0).getName()),
                shadowOf(shadowOf(notifications).getNotification(100)).getContentTitle().toString());

        host.controller().restart().resume();
        // Coming back cancels every scheduled alarm.
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // an alarm without its icons posts nothing, and its wake lock is let go all the same
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    /**
     * Passes when the two times differ by less than 5000 ms either way, and the message shows both
     * values.
     */
    private static void assertNear(long expected, long actual) {
        assertTrue(expected + " ~ " + actual, Math.abs(expected - actual) < 5000);
    }
}
