package com.brivono.cortixandroidportfolio;

import com.brivono.cortix.localserver.LocalServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The program's start, with Robolectric as its host (README, "Start the app"):
 *
 *   mvn -q -o test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false [-Dtaps="a,b,..."] [-Duser=new-user]
 *
 * Starts the local backend stand-in, points the app at it through the one setting, launches the
 * real CortixActivity, lets it run until the screen settles, prints the texts shown and writes
 * target/start-0.png (on x86_64, where Robolectric's native graphics library loads); then taps
 * each text of -Dtaps (comma separated; without it, the path to the home screen: region, Done,
 * Accept) in order, printing (and drawing) the screen after each. -Duser signs in another of the
 * local server's users (the sign-in stand-in's signInAs).
 * Not named *Test, so `mvn test` does not run it.
 */
@RunWith(Start.Runner.class)
@Config(application = ShellTestSupport.FreshApp.class, qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    /** Turns on the native graphics mode where its library exists (Linux/macOS x86_64). */
    public static class Runner extends RobolectricTestRunner {
        static {
            if (canDraw() && System.getProperty("robolectric.graphicsMode") == null) {
                System.setProperty("robolectric.graphicsMode", "NATIVE");
            }
        }

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    static boolean canDraw() {
        String arch = System.getProperty("os.arch", "");
        return arch.equals("amd64") || arch.equals("x86_64");
    }

    @Test
    public void start() throws Exception {
        com.microsoft.identity.client.PublicClientApplication.signInAs = System.getProperty("user");
        LocalServer server = new LocalServer();
        String url = server.start();
        ShellTestSupport.pointAppAt(url);
        System.out.println("== local server at " + url);
        try {
            ShellHost host = ShellHost.launch().idle();
            show(host, 0, "start");
            String taps = System.getProperty("taps", "insights.platform.example,Done,Accept").trim();
            int n = 0;
            for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
                host.tap(tap.trim());
                show(host, ++n, "after tapping \"" + tap.trim() + "\"");
            }
        } finally {
            ShellHost.closeAll();
            server.stop();
        }
    }

    private static void show(ShellHost host, int n, String title) throws Exception {
        System.out.println("== screen " + n + " (" + title + "): " + host.top().getClass().getSimpleName());
        System.out.println(host.screen());
        if (canDraw()) {
            File png = new File("target/start-" + n + ".png");
            host.screenshot(png);
            System.out.println("(drawn to " + png.getPath() + ")");
        }
    }
}
