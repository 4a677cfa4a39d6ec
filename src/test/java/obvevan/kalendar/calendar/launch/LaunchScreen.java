/*
 * Finds the launcher activity the package manager reports for this app and builds it under
 * Robolectric with native graphics. It idles the main looper so posted work and layout have run,
 * then hands the window's root view to Screens.save. The output path comes from the screenshot
 * system property, which RunApp sets from its first argument.
 */
package obvevan.kalendar.calendar.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Not a unit test (its name doesn't match Surefire's patterns): the "program" that RunApp starts.
 * Starts the manifest's launcher activity under Robolectric and saves a PNG of its window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class LaunchScreen {
    @Test
    public void launch() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        // Fails early, naming the package, when the manifest declares no launcher activity.
        if (intent == null) {
            throw new IllegalStateException("no launcher activity for " + ctx.getPackageName());
        }
        String cls = intent.getComponent().getClassName();
        System.out.println("launching " + cls + " (package " + ctx.getPackageName() + ")");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(cls);
        Activity a = Robolectric.buildActivity(activityClass, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // The default path is relative to the working directory.
        String out = System.getProperty("screenshot", "target/screenshots/launch.png");
        Screens.save(a.getWindow().getDecorView().getRootView(), new File(out));
    }
}
