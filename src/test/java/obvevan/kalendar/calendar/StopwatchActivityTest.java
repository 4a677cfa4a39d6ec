/*
 * Drives the stopwatch screen under Robolectric through start, stop, reset and start again. It
 * reads the activity's private fields by reflection to check that the shown tenths digit follows
 * the elapsed time the ticker thread last took. It also checks that destroying the screen ends
 * that thread. tearDown destroys any screen the test left alive, so no ticker outlives a test.
 */
package obvevan.kalendar.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import obvevan.deutsch.kalender.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class StopwatchActivityTest {
    /**
     * Assigned only inside the test; tearDown uses it to destroy whatever screen is still running.
     */
    private ActivityController<StopwatchActivity> controller;

    @After
    public void tearDown() {
        Nav.dropDbHelper();
        // destroying the screen ends its ticker thread, which spins until then
        if (!controller.get().isDestroyed()) {
            controller.destroy();
        }
    }

    /**
     * Reads a private field of the current activity by reflection. If StopwatchActivity has no
     * field of that name it throws NoSuchFieldException, so renaming those fields breaks these
     * checks.
     */
    private Object field(String name) throws Exception {
        Field field = StopwatchActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(controller.get());
    }

    /** The tenths digit must be that of the elapsed time that the ticker took last. */
    private void assertTenthsMatchTheElapsedTime() throws Exception {
        // Example: lastElapsed 1234 ms gives 1234 / 100 = 12, then 12 % 10 = 2, so tenths must
        // hold 2.
        assertEquals((Long) field("lastElapsed") / 100 % 10, ((Integer) field("tenths")).longValue());
    }

    @Test
    public void startStopResetAndTenthsFollowTheClock() throws Exception {
        controller = Nav.start(R.id.side_4, StopwatchActivity.class);
        StopwatchActivity activity = controller.get();
        // Robolectric's surface never reports creation; do what the framework does once it exists
        SurfaceView surface = activity.findViewById(R.id.tvText);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        Button start = activity.findViewById(R.id.btnStartStopwatch);
        Button reset = activity.findViewById(R.id.btnResetStopwatch);

        start.performClick();
        assertEquals("Stop", start.getText().toString());
        assertFalse(reset.isEnabled());
        // a slow frame: the ticker waits 250 ms for the surface
        synchronized (surface.getHolder()) {
            Thread.sleep(250);
        }
        // Lets the ticker run again before the stop click, so lastElapsed is taken after the
        // stall.
        Thread.sleep(50);
        start.performClick();
        Thread.sleep(50);
        assertEquals("Start", start.getText().toString());
        assertTrue(reset.isEnabled());
        assertTenthsMatchTheElapsedTime();
        reset.performClick();
        start.performClick();
        assertEquals("Stop", start.getText().toString());
        // After reset and a fresh start, the digit starts over from zero.
        assertEquals(0, field("tenths"));

        // The thread is taken before destroying the screen so the test can wait on it afterwards.
        // The 2000 ms bound on join keeps a ticker that never ends from hanging the run.
        Thread ticker = (Thread) field("tickerThread");
        controller.pause().stop().destroy();
        ticker.join(2000);
        assertFalse(ticker.isAlive());
    }
}
