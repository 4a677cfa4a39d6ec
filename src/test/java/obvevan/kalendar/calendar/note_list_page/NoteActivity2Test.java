/*
 * Drives the note list screen against notes written through Nav.addNote. It covers the month view,
 * opening a row for editing and taking the edited result back, and sharing the list as text. It
 * also covers switching to a year view, paging across years, and deleting a date's notes with a
 * long press. Expected months come from today's Calendar, so the expectations move with the run
 * date. Rows are read after forcing a measure and layout of the RecyclerView, since it attaches
 * children only when laid out.
 */
package obvevan.kalendar.calendar.note_list_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import obvevan.deutsch.kalender.R;
import obvevan.kalendar.calendar.Nav;
import obvevan.kalendar.calendar.input_note.InputNoteActivity;
import obvevan.kalendar.calendar.sqlite.DateEntry;
import obvevan.kalendar.calendar.sqlite.EntryRepository;
import obvevan.kalendar.calendar.sqlite.OrmDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class NoteActivity2Test {
    /**
     * Indexed 0 to 11; these are the titles the screen must show under the test configuration.
     */
    private static final String[] MONTHS = {"January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December"};
    private final int year = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * This month is 1-based, unlike Calendar.MONTH. Nav.addNote takes it this way, while the
     * repository and the edit intent use month - 1.
     */
    private final int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
    private EntryRepository repo;

    @Before
    public void setUp() {
        // Used to confirm that deleted entries are gone from storage, not just from the list.
        repo = new EntryRepository(OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), OrmDatabaseHelper.class));
    }

    @After
    public void tearDown() {
        Nav.dropDbHelper();
    }

    /**
     * Idles the looper so pending adapter updates apply, then lays the list out at 822 x 1400 px.
     * Only rows attached by that layout are returned, so a long list yields just those that fit.
     */
    private static List<View> rows(NoteActivity2 a) {
        RecyclerView rv = a.findViewById(R.id.rv_note_list);
        ShadowLooper.idleMainLooper();
        rv.measure(View.MeasureSpec.makeMeasureSpec(822, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 822, 1400);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    private static List<String> notes(NoteActivity2 a) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(a)) {
            texts.add(((TextView) row.findViewById(R.id.tvNote)).getText().toString());
        }
        return texts;
    }

    private static String range(NoteActivity2 a) {
        return ((TextView) a.findViewById(R.id.tv_range_select)).getText().toString();
    }

    private static void click(NoteActivity2 a, int id) {
        a.findViewById(id).performClick();
    }

    @Test
    public void monthListEditsRowAndSharesIt() {
        // Notes are added out of day order, plus one in last year. The month list must sort them
        // by day and leave last year's note out.
        Nav.addNote(20, month, year, "dentist");
        Nav.addNote(3, month, year, "gym");
        Nav.addNote(3, month, year - 1, "last year");
        NoteActivity2 a = Nav.open(R.id.btn_yellow, NoteActivity2.class);
        assertEquals(MONTHS[month - 1] + " " + year, range(a));
        assertEquals(List.of("gym", "dentist"), notes(a));

        // After sorting, row 1 is the day 20 note.
        rows(a).get(1).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(InputNoteActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(20, edit.getIntExtra("DAY", 0));
        assertEquals(month - 1, edit.getIntExtra("MONTH", -1));
        int id = edit.getIntExtra("LIST_ID", 0);
        // Delivers a result as if the edit screen had returned with request code 888, carrying the
        // row's id, a new colour and new text. The row must then show the new text in place.
        shadowOf(a).receiveResult(edit, 888, new Intent().putExtra("LIST_ID", id)
                .putExtra("COLOR", 0xff00ff00).putExtra("NOTE", "dentist 9:00"));
        assertEquals(List.of("gym", "dentist 9:00"), notes(a));

        click(a, R.id.rightMenuBtn);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        String m = MONTHS[month - 1];
        // The header gives month and year. Each note follows in date order as the day with the
        // month name and then the note text, and every block ends with a blank line.
        assertEquals("Notes : " + m + " " + year + "\n\n3 " + m + "\ngym\n\n20 " + m + "\ndentist 9:00\n\n", text);

        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals(100, shadowOf(a).getResultCode());
    }

    @Test
    public void yearModeOrdersByDateAndNavigationWrapsYears() {
        // Months here are 1-based: a and b fall in January, c1 and c2 on 10 March, added with b
        // and a in between. The year view must sort by date and keep c1 before c2 on their shared
        // day.
        Nav.addNote(10, 3, year, "c1");
        Nav.addNote(20, 1, year, "b");
        Nav.addNote(10, 3, year, "c2");
        Nav.addNote(5, 1, year, "a");
        Nav.addNote(1, 1, year + 1, "next year");
        NoteActivity2 a = Nav.open(R.id.btn_yellow, NoteActivity2.class);
        // One press per month since January lands on December of last year. In May (month 5), for
        // example, five presses go April, March, February, January, December.
        for (int i = 0; i < month; i++) {
            click(a, R.id.btn_prev);
        }
        assertEquals("December " + (year - 1), range(a));
        click(a, R.id.btn_next);
        assertEquals("January " + year, range(a));
        assertEquals(List.of("a", "b"), notes(a));

        click(a, R.id.tv_range_select);
        AlertDialog modes = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the mode dialog selects the year view.
        modes.getListView().performItemClick(null, 1, 1);
        assertEquals(String.valueOf(year), range(a));
        assertEquals(List.of("a", "b", "c1", "c2"), notes(a));
        click(a, R.id.btn_next);
        // Next year holds only the 1 January note.
        assertEquals(List.of("next year"), notes(a));
        click(a, R.id.btn_prev);
        click(a, R.id.btn_prev);
        assertEquals(String.valueOf(year - 1), range(a));
        // An empty year shows the help text, and sharing it only toasts; no chooser starts.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_help).getVisibility());
        click(a, R.id.rightMenuBtn);
        assertEquals("No notes to share", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void longPressDeletesAllNotesOfThatDate() {
        Nav.addNote(3, month, year, "one");
        Nav.addNote(3, month, year, "two");
        Nav.addNote(4, month, year, "other day");
        NoteActivity2 a = Nav.open(R.id.btn_yellow, NoteActivity2.class);
        // a finger held on the row past the long-press time, then lifted
        View row = rows(a).get(1);
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A second of looper time outlasts the long-press timeout, so the long-press handler runs
        // before the finger lifts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper();
        // the long press is not also a tap: no edit screen opens
        assertNull(shadowOf(a).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("3 " + MONTHS[month - 1] + " " + year,
                ((TextView) dialog.findViewById(R.id.btnDayFocus)).getText().toString());
        // Confirming removes both notes from the list and from storage. The repository lookup uses
        // month - 1 as its 0-based month.
        dialog.findViewById(R.id.btnSave).performClick();
        assertEquals(List.of("other day"), notes(a));
        assertNull(repo.findEntry(3, month - 1, year));
    }
}
