/*
 * Runs the game's screens from a plain main method by handing a Robolectric test to JUnitCore and
 * turning its result into the process exit code. main looks for the native graphics runtime
 * library for this machine's architecture on the classpath and picks NativeRun when it is there
 * and Run when it is not. Both run the same start(): it brings up ServerStandIn, launches the
 * loader, follows it to the main screen and then into the first stadium. Each screen is passed to
 * show(), which prints its texts and, only under NativeRun, also draws it to a PNG.
 */
package com.torromex.horses;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.torromex.horses.stubs.ServerStandIn;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: runs the game under Robolectric as a device would (the host's part only), prints
 * each screen's visible texts and writes a PNG of it under target/screens where native graphics
 * load. Run with: mvn -q test-compile exec:exec
 */
public class GameStart {

    public static void main(String[] args) throws Exception {
        // os.arch reports "amd64" on 64-bit x86 JVMs, so the replace makes the lookup
        // "native/linux/x86_64/librobolectric-nativeruntime.so".
        String arch = System.getProperty("os.arch").replace("amd64", "x86_64");
        // The library is only looked up as a classpath resource; finding it decides the graphics
        // mode, but nothing here loads it.
        boolean nativeGraphics = GameStart.class.getClassLoader()
                .getResource("native/linux/" + arch + "/librobolectric-nativeruntime.so") != null;
        if (!nativeGraphics) {
            System.out.println("(no native graphics for " + arch + ": texts only, no PNGs)");
        }
        // NativeRun inherits start() from Run, so both choices run the same steps and differ only
        // in graphics mode.
        Result result = JUnitCore.runClasses(nativeGraphics ? NativeRun.class : Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit code is 1 if any test failed, so a calling build or shell sees the failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w640dp-h360dp-land")
    public static class Run {
        /**
         * JUnit makes a new instance for each test method, so this count starts at zero for
         * start() and numbers its screens 1, 2, 3.
         */
        private int screens;

        @Test
        public void start() throws Exception {
            ServerStandIn server = GameHost.server();
            System.out.println("server stand-in on 127.0.0.1:" + server.port());
            GameHost.handStore();

            GameHost host = new GameHost();
            Activity loader = host.launch();
            show(loader);

            Activity scroll = host.start(host.runUntilNextActivity(20000));
            GameHost.run(3000);
            show(scroll);

            // A tap on the first stadium's card, as a player would.
            Activity stadium = host.toStadium(scroll);
            GameHost.run(3000);
            show(stadium);
            server.stop();
        }

        private void show(Activity activity) throws Exception {
            // The pre-increment makes the first name "1-" plus the activity's simple class name,
            // for example "1-LoaderActivity"; that name is used for the printout and the PNG file.
            String name = ++screens + "-" + activity.getClass().getSimpleName();
            System.out.println("== screen " + name);
            for (String text : GameHost.texts(activity)) {
                System.out.println("   " + text);
            }
            // getClass() is the runtime class, so under plain Run only the texts are printed.
            if (getClass() == NativeRun.class) {
                View root = activity.getWindow().getDecorView();
                // The bitmap takes the decor view's laid-out width and height, so it holds the
                // whole window, system decor included.
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                File file = new File("target/screens/" + name + ".png");
                // mkdirs creates target/screens on the first write; later calls find it already
                // there.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("   (drawn to " + file + ")");
            }
        }
    }

    /**
     * The only change from Run is native graphics mode, which is what makes show() draw real
     * pixels.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class NativeRun extends Run {
    }
}
