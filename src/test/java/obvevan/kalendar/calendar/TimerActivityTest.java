/*
 * Checks the countdown timer screen. A 0:00 countdown ends at once and leaves start disabled until
 * reset. The back key only leaves after confirmation, and destroying the screen removes its queued
 * tick. Without do-not-disturb policy access, a dialog either opens that setting or closes the
 * screen. Each test sets that access on Robolectric's NotificationManager shadow before building
 * the screen, because the screen checks it while opening. Dialog buttons are pressed and the main
 * looper idled, so their handlers have run before the asserts.
 */
package obvevan.kalendar.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.os.Handler;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.TimePicker;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import obvevan.deutsch.kalender.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class TimerActivityTest {

    @After
    public void tearDown() {
        Nav.dropDbHelper();
    }

    private static void grantDndAccess(boolean granted) {
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        shadowOf(nm).setNotificationPolicyAccessGranted(granted);
    }

    /**
     * which is one of the DialogInterface button constants. Idling afterwards runs whatever the
     * click posted to the main looper.
     */
    private static void clickLatestDialog(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Sets the picker to 0:00 and starts: the timer reaches zero at once. */
    private static void startAtZero(TimerActivity a) {
        TimePicker picker = a.findViewById(R.id.timePickerTimer);
        picker.setHour(0);
        picker.setMinute(0);
        a.findViewById(R.id.btnStart).performClick();
        assertFalse(picker.isEnabled());
        // Advancing the looper by 10 ms is enough for the first tick to run and show zero.
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        assertEquals("00 : 00 : 00", ((TextView) a.findViewById(R.id.tvTimer)).getText().toString());
    }

    @Test
    public void countsDownToZeroResetsAndBackAsksToCancel() throws Exception {
        grantDndAccess(true);
        // a playable default alarm sound
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The controller is kept so this test can destroy the screen at the end.
        ActivityController<TimerActivity> controller = Nav.start(R.id.side_3, TimerActivity.class);
        TimerActivity a = controller.get();
        startAtZero(a);
        // Once zero is reached, start stays disabled until reset is pressed.
        assertFalse(a.findViewById(R.id.btnStart).isEnabled());

        a.findViewById(R.id.btnReset).performClick();
        assertTrue(a.findViewById(R.id.btnStart).isEnabled());
        assertFalse(a.findViewById(R.id.btnReset).isEnabled());

        // Back alone does not finish the screen; only the positive answer in the confirmation
        // dialog does.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());

        // once the screen is gone, its tick no longer runs
        controller.pause().stop().destroy();
        // handler and tickRunnable are private and read by reflection. hasCallbacks reports
        // whether that runnable is still queued after destroy.
        Field handler = TimerActivity.class.getDeclaredField("handler");
        Field tick = TimerActivity.class.getDeclaredField("tickRunnable");
        handler.setAccessible(true);
        tick.setAccessible(true);
        assertFalse(((Handler) handler.get(a)).hasCallbacks((Runnable) tick.get(a)));
    }

    @Test
    public void withoutADefaultAlarmSoundTheTimerStillEnds() {
        grantDndAccess(true);
        TimerActivity a = Nav.open(R.id.side_3, TimerActivity.class);
        startAtZero(a);
        assertTrue(a.findViewById(R.id.btnReset).isEnabled());
    }

    @Test
    public void withoutDndAccessDialogOpensItsSettingsOrLeaves() {
        grantDndAccess(false);
        // setup() runs create, start and resume, so the access dialog is already showing when it
        // is answered.
        TimerActivity a = Robolectric.buildActivity(TimerActivity.class).setup().get();
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS,
                shadowOf(a).getNextStartedActivity().getAction());

        // A second instance is needed because the first one's dialog was already answered; here
        // the negative answer finishes the screen.
        TimerActivity b = Robolectric.buildActivity(TimerActivity.class).setup().get();
        clickLatestDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(b.isFinishing());
    }
}
