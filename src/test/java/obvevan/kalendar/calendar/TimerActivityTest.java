package obvevan.kalendar.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    private static void clickLatestDialog(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void countsDownToZeroResetsAndBackAsksToCancel() {
        grantDndAccess(true);
        // a playable default alarm sound: without one getRingtone returns null and onCreate crashes
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        TimerActivity a = Nav.open(R.id.side_3, TimerActivity.class);
        TimePicker picker = a.findViewById(R.id.timePickerTimer);
        picker.setHour(0);
        picker.setMinute(0);
        a.findViewById(R.id.btnStart).performClick();
        assertFalse(a.findViewById(R.id.btnStart).isEnabled());
        assertFalse(picker.isEnabled());
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        assertEquals("00 : 00 : 00", ((TextView) a.findViewById(R.id.tvTimer)).getText().toString());

        a.findViewById(R.id.btnReset).performClick();
        assertTrue(a.findViewById(R.id.btnStart).isEnabled());
        assertFalse(a.findViewById(R.id.btnReset).isEnabled());

        a.onBackPressed();
        assertFalse(a.isFinishing());
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutDndAccessDialogOpensItsSettingsOrLeaves() {
        grantDndAccess(false);
        TimerActivity a = Robolectric.buildActivity(TimerActivity.class).setup().get();
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS,
                shadowOf(a).getNextStartedActivity().getAction());

        TimerActivity b = Robolectric.buildActivity(TimerActivity.class).setup().get();
        clickLatestDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(b.isFinishing());
    }
}
