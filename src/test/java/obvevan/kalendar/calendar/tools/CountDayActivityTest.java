/*
 * Robolectric tests for CountDayActivity's day counter. Each test opens the activity through Nav,
 * picks start and end dates in their date picker dialogs, and then checks the formatted dates and
 * the count text. They also check the error dialog that appears when a pick would put the end
 * before the start. The screen qualifiers fix the size and density the layout is inflated for.
 */
package obvevan.kalendar.calendar.tools;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import obvevan.deutsch.kalender.R;
import obvevan.kalendar.calendar.Nav;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class CountDayActivityTest {

    @After
    public void tearDown() {
        Nav.dropDbHelper();
    }

    /**
     * Clicking the field opens a DatePickerDialog, which is taken as the latest dialog. Its month
     * is 0-based, so month0 2 is March. Idling the main looper runs the work the confirm click
     * posts before the test reads the views.
     */
    private static void pick(CountDayActivity a, int field, int year, int month0, int day) {
        a.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getDatePicker().updateDate(year, month0, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(CountDayActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void countsDaysBetweenPickedDates() {
        CountDayActivity a = Nav.open(R.id.side_1, CountDayActivity.class);
        // The end date is picked first. 15 January and 10 March 2099 are 54 days apart, and the
        // count shows 55 because it includes both ends; equal dates show 1 day in the next test.
        pick(a, R.id.tvDateEndInput, 2099, 2, 10);
        pick(a, R.id.tvDateStartInput, 2099, 0, 15);
        assertEquals("Thursday, 15 January 2099", text(a, R.id.tvDateStartInput));
        assertEquals("Tuesday, 10 March 2099", text(a, R.id.tvDateEndInput));
        assertEquals("55 days (0 years, 1 months, 27 days)", text(a, R.id.tvCountResult));
    }

    @Test
    public void endBeforeStartOrStartAfterEndShowsErrorAndKeepsDates() {
        CountDayActivity a = Nav.open(R.id.side_1, CountDayActivity.class);
        pick(a, R.id.tvDateEndInput, 2099, 2, 10);
        pick(a, R.id.tvDateStartInput, 2099, 2, 10);
        assertEquals("1 days (0 years, 0 months, 1 days)", text(a, R.id.tvCountResult));

        // A pick one day before the start brings up an error dialog. The asserts that follow show
        // that rejected picks leave both dates and the count unchanged.
        pick(a, R.id.tvDateEndInput, 2099, 2, 9);
        assertEquals("Incorrect end date", title((AlertDialog) ShadowDialog.getLatestDialog()));
        pick(a, R.id.tvDateStartInput, 2099, 2, 11);
        assertEquals("Incorrect start date", title((AlertDialog) ShadowDialog.getLatestDialog()));
        assertEquals("Tuesday, 10 March 2099", text(a, R.id.tvDateStartInput));
        assertEquals("Tuesday, 10 March 2099", text(a, R.id.tvDateEndInput));
        assertEquals("1 days (0 years, 0 months, 1 days)", text(a, R.id.tvCountResult));
    }

    /**
     * Reads the title view used by appcompat's AlertDialog layout.
     */
    private static String title(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }
}
