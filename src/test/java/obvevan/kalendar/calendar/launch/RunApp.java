/*
 * Entry point that runs LaunchScreen through JUnit and prints each failure's stack trace. It
 * reports OK or FAILED and exits with 0 or 1 to match.
 */
package obvevan.kalendar.calendar.launch;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * main(): runs LaunchScreen (a Robolectric-runner class) through JUnitCore, then exits.
 * System.exit is needed: Robolectric leaves non-daemon threads behind, and exec:java would wait for them forever.
 */
public final class RunApp {
    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("screenshot", args[0]);
        }
        // A default is set only when the property is unset, so a value given with -D wins.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result r = new JUnitCore().run(LaunchScreen.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        // A debugging aid that runs only when runapp.listThreads is true. It names every live
        // non-daemon thread other than this one.
        if (Boolean.getBoolean("runapp.listThreads")) {
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (!t.isDaemon() && t != Thread.currentThread()) {
                    System.out.println("non-daemon thread left: " + t.getName());
                }
            }
        }
        System.out.println(r.wasSuccessful() ? "RunApp: OK" : "RunApp: FAILED");
        // Flushing before exit makes sure the result line is written.
        System.out.flush();
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
