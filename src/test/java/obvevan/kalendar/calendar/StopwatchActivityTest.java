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
import org.robolectric.annotation.Config;

import obvevan.deutsch.kalender.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class StopwatchActivityTest {
    private StopwatchActivity activity;

    @After
    public void tearDown() throws Exception {
        Nav.dropDbHelper();
        if (activity != null) {
            // its ticker thread spins until told to stop
            Field tickerField = StopwatchActivity.class.getDeclaredField("ticker");
            tickerField.setAccessible(true);
            Object ticker = tickerField.get(activity);
            Field running = ticker.getClass().getDeclaredField("running");
            running.setAccessible(true);
            running.setBoolean(ticker, false);
        }
    }

    @Test
    public void startStopAndReset() {
        activity = Nav.open(R.id.side_4, StopwatchActivity.class);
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
        start.performClick();
        assertEquals("Start", start.getText().toString());
        assertTrue(reset.isEnabled());
        reset.performClick();
        start.performClick();
        assertEquals("Stop", start.getText().toString());
    }
}
