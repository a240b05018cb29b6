/*
 * Tests the loader screen under Robolectric: a normal load that hands over to ScrollActivity, a
 * lifecycle round trip in the middle of a load, an unreadable local data file, no server followed
 * by a retry tap, clock checks, and newer server data. timeServer starts a small JDK HttpServer
 * and sets http.proxyPort to its port, so the game's plain HTTP requests reach it. That server
 * answers "/utc/now" with a chosen time string, after an optional delay, and answers every other
 * path with the local data's version. timeServerShows and showsMessage wrap the cases that end
 * with a message and a visible retry control, and restoreServer runs after each test.
 */
package com.torromex.horses.controller.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpServer;
import com.torromex.horses.GameHost;
import com.torromex.horses.R;
import com.torromex.horses.model.helpers.ConfigLoader;
import com.torromex.horses.stubs.ServerStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoaderActivityTest {

    /**
     * Runs after every test, including those that set http.proxyPort to a server they then stop,
     * so GameHost.server() is called again before the next test.
     */
    @After
    public void restoreServer() throws Exception {
        GameHost.server();
    }

    @Test
    public void loadsTheGameDataAndOpensTheMainScreen() throws Exception {
        GameHost.server();
        GameHost.handStore();
        GameHost host = new GameHost();
        Activity loader = host.launch();
        assertTrue(loader instanceof LoaderActivity);

        // Three checks pass only together: the loader's next intent is ScrollActivity, the loader
        // is finishing, and its texts include the loading_ok string.
        Intent next = host.runUntilNextActivity(20000);
        assertEquals(ScrollActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(loader.isFinishing());
        assertTrue(GameHost.texts(loader).contains(loader.getString(R.string.loading_ok)));
    }

    /** The player leaves and comes back while it loads (the time takes 500 ms): the one load goes on. */
    @Test
    public void aReturnWhileLoadingStartsNoSecondLoad() throws Exception {
        // A 500 ms delay on the time answer keeps the load in progress while the lifecycle calls
        // below run.
        HttpServer server = timeServer(now(0), 500);
        try {
            GameHost.handStore();
            GameHost host = new GameHost();
            host.launch();
            // Pause, stop, restart and resume are called in the order the system uses when a
            // player leaves and comes back.
            host.controller().pause().stop().restart().resume();
            assertEquals(ScrollActivity.class.getName(), host.runUntilNextActivity(20000).getComponent().getClassName());
            // The first ScrollActivity intent was already taken by runUntilNextActivity, so a null
            // here after 2000 more shows no second load started a second screen.
            GameHost.run(2000);
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void unreadableLocalDataIsReplacedByTheServers() throws Exception {
        // This is the file name loadGameConfigFromFile reads; the single "{" is JSON cut short, so
        // it cannot be parsed.
        File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "com.torromex.horses-config.json");
        Files.write(local.toPath(), "{".getBytes("UTF-8"));
        GameHost.server();
        GameHost.handStore();
        GameHost host = new GameHost();
        host.launch();
        assertEquals(ScrollActivity.class.getName(), host.runUntilNextActivity(20000).getComponent().getClassName());
        // A non-null config read back from the file shows the server's data replaced the
        // unparsable content.
        GameHost.waitFor("the server's data saved", () -> ConfigLoader.loadGameConfigFromFile() != null, 10000);
    }

    @Test
    public void withoutServerShowsNoInternetAndATapRetries() throws Exception {
        // The server is started, set as the proxy and then stopped, so the proxy points at a
        // closed port and every request fails.
        ServerStandIn gone = new ServerStandIn().start();
        gone.useAsHttpProxy();
        gone.stop();
        GameHost.handStore();
        GameHost host = new GameHost();
        Activity loader = host.launch();
        showsMessage(loader, R.string.loading_no_internet);

        // A server is brought up again before the tap, so the retry can reach it and the load can
        // finish.
        GameHost.server();
        loader.findViewById(R.id.layout_info).performClick();
        assertEquals(ScrollActivity.class.getName(), host.runUntilNextActivity(20000).getComponent().getClassName());
    }

    @Test
    public void clockMoreThanAnHourOffShowsTheCheaterMessage() throws Exception {
        // 2 * 3600000 = 7200000 ms puts the reported time two hours ahead, beyond the one-hour
        // limit the test name states.
        timeServerShows(now(2 * 3600000L), R.string.loading_cheater);
    }

    /** A time that can't be read fails the load, as no time at all does; it is no sign of a cheater. */
    @Test
    public void unreadableTimeShowsNoInternet() throws Exception {
        // "none" cannot be parsed as a date, so it fails the load rather than counting as a clock
        // offset.
        timeServerShows("none", R.string.loading_no_internet);
    }

    /** With a time server answering time, the loader shows message. */
    private static void timeServerShows(String time, int message) throws Exception {
        HttpServer server = timeServer(time, 0);
        try {
            GameHost.handStore();
            showsMessage(new GameHost().launch(), message);
        } finally {
            server.stop(0);
        }
    }

    /** The time server's answer for the clock shifted by offset ms. */
    private static String now(long offsetMillis) {
        // The pattern has no zone, so the formatter is set to UTC to match the "+00:00" appended
        // below.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(System.currentTimeMillis() + offsetMillis)) + "+00:00";
    }

    /** A server, which plain HTTP goes to, of the local data's version and of time, told after delay ms. */
    private static HttpServer timeServer(final String time, final long delayMillis) throws Exception {
        // The version is read from DEFAULT_CONFIG, so the server reports the same version the
        // local data has and no new data is offered.
        final String version = new ObjectMapper().readTree(ServerStandIn.DEFAULT_CONFIG).get("version").asText();
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only the exact path "/utc/now" gets the time; any other path gets the version JSON
            // with an empty configuration.
            boolean isTime = exchange.getRequestURI().getPath().equals("/utc/now");
            if (isTime) {
                try {
                    // No executor is set, so handlers run on the server's own dispatcher thread;
                    // the sleep delays this answer, and any request queued behind it, but never
                    // the test thread.
                    Thread.sleep(delayMillis);
                } catch (InterruptedException e) {
                    // The interrupt flag is set again, so the interruption is not lost when the
                    // sleep ends early.
                    Thread.currentThread().interrupt();
                }
            }
            byte[] body = (isTime ? time
                    : "{\"current_version\":\"" + version + "\",\"configuration\":\"\"}").getBytes("UTF-8");
            // The length given to sendResponseHeaders is the exact byte count, so the client reads
            // a fixed-length body.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The port is only known after create, so the property is set last; it stays set after
        // server.stop.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    @Test
    public void newerDataOnTheServerReplacesTheLocalData() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode data = (ObjectNode) mapper.readTree(ServerStandIn.DEFAULT_CONFIG);
        // A version different from the local one makes the server's data count as newer.
        data.put("version", "newer");
        ((ObjectNode) data.get("stadiums").get(0)).put("name", "Newer Meadow");
        File newer = File.createTempFile("newer", ".json");
        mapper.writeValue(newer, data);
        ServerStandIn server = new ServerStandIn(newer).start();
        server.useAsHttpProxy();
        try {
            GameHost.handStore();
            GameHost host = new GameHost();
            host.launch();
            assertEquals(ScrollActivity.class.getName(), host.runUntilNextActivity(20000).getComponent().getClassName());
            // The file is saved on a thread of its own, unordered against the main screen's first
            // read of it (reported), so this waits for the file rather than the screen.
            GameHost.waitFor("the newer data saved", () -> ConfigLoader.loadGameConfigFromFile().getVersion().equals("newer"), 10000);
            // Once the version reads "newer", this name shows the stadium list came from the
            // server's file too.
            assertEquals("Newer Meadow", ConfigLoader.loadGameConfigFromFile().getStadiums().get(0).getName());
        } finally {
            server.stop();
            newer.delete();
        }
    }

    private static void showsMessage(Activity loader, int message) throws Exception {
        // The message can arrive after launch returns, so this polls the loader's texts for up to
        // 20000 before checking the retry control.
        GameHost.waitFor("the message", () -> GameHost.texts(loader).contains(loader.getString(message)), 20000);
        assertEquals(View.VISIBLE, loader.findViewById(R.id.retry).getVisibility());
    }
}
