/*
 * Starts the local server on its default port, then runs the nested Launch class through JUnitCore
 * on a daemon thread. If that run has not finished within three minutes, the method gives up and
 * prints where the start is waiting. Launch builds the launcher activity under Robolectric with
 * native graphics and prints its visible view tree with each TextView's text. When the
 * labox.screenshot property names a file, Launch also writes a PNG there. The finally block stops
 * the server on every path out of start, including both early returns.
 */
package com.dalrera.labox.start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubs.server.StubServer;

/**
 * The start command (build/start): starts the stand-in server on this machine, then opens the
 * launcher activity under Robolectric as a user opens the app, prints what the screen shows and
 * saves a screenshot. Not a test: surefire runs it only when asked by name.
 */
public class StartApp {
    /**
     * Held as a string and loaded by name at run time, so this class has no compile-time reference
     * to the launcher.
     */
    static final String LAUNCHER = "com.dalrera.labox.login.presentation.LauncherActivity";

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        try {
            try {
                // If the class cannot be loaded, the run prints a note and returns, and the
                // finally block still stops the server.
                Class.forName(LAUNCHER);
            } catch (ClassNotFoundException e) {
                System.out.println("The launcher activity is still out of the build (README, 'Files still out').");
                return;
            }
            // A one-element array lets the lambda hand back JUnit's result. It stays null if the
            // run has not ended by the join timeout.
            Result[] r = new Result[1];
            Thread t = new Thread(() -> r[0] = JUnitCore.runClasses(Launch.class), "start");
            // Daemon, so a run still stuck after the timeout does not keep the JVM alive once this
            // method returns.
            t.setDaemon(true);
            t.start();
            t.join(180_000);
            if (r[0] == null) {
                // The app's own start never returns while the hidden layer has no keys (README).
                System.out.println("The start did not return; it waits in:");
                // Falls back to the worker thread's own stack when no thread name ends in "Main
                // Thread".
                StackTraceElement[] at = t.getStackTrace();
                for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                    if (e.getKey().getName().endsWith("Main Thread")) at = e.getValue();   // Robolectric's UI thread
                }
                // Prints at most the top twelve frames, or fewer if the stack is shorter.
                for (int i = 0; i < Math.min(12, at.length); i++) System.out.println("  at " + at[i]);
                return;
            }
            r[0].getFailures().forEach(f -> System.out.println("The start stopped: " + f.getTrace()));
        } finally {
            server.stop();
        }
    }

    /**
     * Run by start() through JUnitCore rather than picked up on its own. Native graphics mode lets
     * draw() render real pixels for the screenshot.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(application = com.dalrera.labox.LaBoxApplication.class)
    public static class Launch {
        @Test
        @SuppressWarnings("unchecked")
        public void open() throws Exception {
            // setup() takes the activity through create, start, resume and visible, so the decor
            // view has been laid out before it is printed.
            Activity a = Robolectric.buildActivity((Class<Activity>) Class.forName(LAUNCHER)).setup().get();
            View root = a.getWindow().getDecorView();
            print(root, "");
            String png = System.getProperty("labox.screenshot");
            // A width of zero means the window was never laid out. No bitmap is made then, because
            // createBitmap rejects a zero size.
            if (png != null && root.getWidth() > 0) {
                Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(b));
                try (FileOutputStream out = new FileOutputStream(png)) {
                    b.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("screenshot: " + png);
            }
        }

        /**
         * Depth-first walk where each level adds two spaces of indent. An invisible or gone view
         * is skipped together with its whole subtree.
         */
        private static void print(View v, String indent) {
            if (v.getVisibility() != View.VISIBLE) {
                return;
            }
            String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
            System.out.println(indent + v.getClass().getSimpleName() + text);
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    print(((ViewGroup) v).getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
