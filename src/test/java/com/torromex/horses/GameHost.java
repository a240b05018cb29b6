package com.torromex.horses;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.UnpaidStore;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.torromex.horses.model.Manager;
import com.torromex.horses.model.entities.Race;
import com.torromex.horses.stubs.ServerStandIn;
import com.torromex.horses.view.RacePreviewView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as a device does it, for the start and the tests: the server and store
 * stand-ins, the launcher activity from the manifest, the next activity the game starts, and a
 * main looper that runs beside the game's own clock.
 */
public class GameHost {
    private static ServerStandIn server;

    private ActivityController<? extends Activity> current;

    /** Starts the server stand-in once for this JVM and points plain HTTP at it. */
    public static ServerStandIn server() throws Exception {
        if (server == null) {
            server = new ServerStandIn().start();
        }
        server.useAsHttpProxy();
        return server;
    }

    /** Hands the unpaid store stand-in to the game's bind of the billing service. */
    public static UnpaidStore handStore() {
        UnpaidStore store = new UnpaidStore();
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND")
                .setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("com.android.vending", "InAppBillingService"), store);
        return store;
    }

    /**
     * Writes the game data the game will load, the shipped file with some keys changed (short
     * times for a test, say); the version stays, so the server stand-in sends no newer one.
     */
    public static void gameData(Object... keysAndValues) throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode data = (ObjectNode) mapper.readTree(ServerStandIn.DEFAULT_CONFIG);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.set((String) keysAndValues[i], mapper.valueToTree(keysAndValues[i + 1]));
        }
        mapper.writeValue(new File(RuntimeEnvironment.getApplication().getFilesDir(),
                "com.torromex.horses-config.json"), data);
    }

    /** The way a player reaches the main screen: stand-ins up, launcher, loader, main screen. */
    public Activity toMainScreen() throws Exception {
        server();
        handStore();
        launch();
        return start(runUntilNextActivity(20000));
    }

    /**
     * A player's tap on the first stadium card of the main screen, repeated while the card stays
     * shut (its race running without a bet); returns the stadium screen it opens.
     */
    public Activity toStadium(Activity main) throws Exception {
        ViewGroup previews = main.findViewById(R.id.layout_center_scroll_layoutScroll);
        int first = 0;
        while (!(previews.getChildAt(first) instanceof RacePreviewView)) {
            first++;
        }
        final View card = previews.getChildAt(first);
        waitFor("the first stadium card to open", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                card.performClick();
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        }, 20000);
        return start(runUntilNextActivity(1000));
    }

    /** The first horse card of the stadium screen's bet list, once its race starts at least lead ms from now. */
    public static View firstBetCard(final Activity stadium, final long lead) throws Exception {
        final int stadiumId = stadium.getIntent().getIntExtra("stadium_id", 0);
        waitFor("a bet list for a race starting in " + lead + " ms", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewGroup bets = stadium.findViewById(R.id.recycler_bets);
                Race race = Manager.getInstance().getGameManager().getCloneRacesByStadium().get(stadiumId);
                return bets != null && bets.isShown() && bets.getChildCount() > 0 && !race.isActive()
                        && race.getDate().getTime() - System.currentTimeMillis() > lead;
            }
        }, 20000);
        return ((ViewGroup) stadium.findViewById(R.id.recycler_bets)).getChildAt(0);
    }

    /** Comes back to an earlier activity once the one on top finishes, as a device does. */
    public Activity back(ActivityController<? extends Activity> earlier) {
        current.pause();
        earlier.restart().resume();
        current.stop().destroy();
        current = earlier;
        return earlier.get();
    }

    /** Runs the game until the condition holds. */
    public static void waitFor(String what, Callable<Boolean> condition, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            run(20);
        }
    }

    /** Starts the manifest's launcher activity. */
    public Activity launch() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the activity an intent names, pausing, stopping and (if finishing) ending the last. */
    public Activity start(Intent intent) throws Exception {
        ActivityController<? extends Activity> last = current;
        if (last != null) {
            last.pause();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        current = Robolectric.buildActivity(type, intent).setup();
        if (last != null) {
            last.stop();
            if (last.get().isFinishing()) {
                last.destroy();
            }
        }
        return current.get();
    }

    public Activity activity() {
        return current.get();
    }

    public ActivityController<? extends Activity> controller() {
        return current;
    }

    /** Runs the main looper beside the game's real-time clock until the game starts an activity. */
    public Intent runUntilNextActivity(long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            run(20);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        throw new AssertionError("no activity started in " + timeoutMillis + " ms");
    }

    /** Lets the game run for a while: its clock runs in real time, the main looper with it. */
    public static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** A tap, then the looper runs, which also lets ButterKnife take the next tap. */
    public static void click(View view) {
        if (!view.performClick()) {
            throw new AssertionError("the tap was not taken");
        }
        run(100);
    }

    /** The text of a view under the parent, empty where there is none. */
    public static String text(View parent, int id) {
        TextView view = parent.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** The texts a person sees on the activity's screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
