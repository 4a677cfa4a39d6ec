/*
 * Robolectric tests that drive MainActivityNoteList as a user would. They open months in the
 * pager, read the grid cells and note cards of the shown fragment, tap days and cards, and save
 * notes on the started InputNoteActivity. The saved result is handed back so onActivityResult
 * reloads the month. Each test launches a fresh activity; the shared database helper and the
 * static month colours are reset after each one.
 */
package obvevan.kalendar.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.colorpicker.ui.ColorPickerFragment;
import app.colorpicker.ui.PaletteColors;

import java.util.Calendar;

import obvevan.deutsch.kalender.R;
import obvevan.kalendar.calendar.input_note.InputNoteActivity;
import obvevan.kalendar.calendar.monthview.AppSettings;
import obvevan.kalendar.calendar.monthview.CalendarFragment;
import obvevan.kalendar.calendar.monthview.DayItem;
import obvevan.kalendar.calendar.monthview.MonthPagerAdapter;
import obvevan.kalendar.calendar.sqlite.DateEntry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * At xhdpi, 411dp is 822 px, the width noteCard measures the list with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class MainActivityNoteListTest {
    /**
     * Follows the activity's page formula (year - 1) * 12 + 0-based month: 2025 * 12 + 11 = 24311.
     */
    private static final int DECEMBER_2026 = 2025 * 12 + 11;
    /** Grid cell of day d of December 2026 with Sunday first: 7 header cells, then Tuesday the 1st. */
    private static final int DECEMBER_FIRST_CELL = 9;

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivityNoteList activity;

    @After
    public void resetStatics() {
        // Both statics outlive a test in the same JVM; without this reset, notes and colours would
        // leak into the next case.
        Nav.dropDbHelper();
        AppSettings.monthColors = CalendarConstants.monthColors.clone();
    }

    private void launch() {
        activity = Robolectric.buildActivity(MainActivityNoteList.class).setup().get();
        // Idling runs the posted work, such as creating the pager's fragments, before any
        // assertion.
        ShadowLooper.idleMainLooper();
    }

    private ViewPager pager() {
        return activity.findViewById(R.id.pager);
    }

    private void showMonth(int position) {
        // Without smooth scrolling the page changes at once, and idling then builds its fragment.
        pager().setCurrentItem(position, false);
        ShadowLooper.idleMainLooper();
    }

    private View shownView(int id) {
        CalendarFragment shown = (CalendarFragment) ((MonthPagerAdapter) pager().getAdapter())
                .getCachedFragment(pager().getCurrentItem());
        return shown.getView().findViewById(id);
    }

    private String shownText(int id) {
        return ((TextView) shownView(id)).getText().toString();
    }

    /**
     * Positions 0 to 6 are the weekday headers, and day d of December sits at 8 + d.
     */
    private DayItem cell(int position) {
        return (DayItem) ((GridView) shownView(R.id.gridView)).getAdapter().getItem(position);
    }

    private View noteCard(int position) {
        RecyclerView list = (RecyclerView) shownView(R.id.my_recycler_view);
        // The list is measured and laid out by hand so view holders exist for
        // findViewHolderForAdapterPosition; the tall height gives every card room to be bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(822, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 822, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Saves the note screen that the main screen started and hands its result back. */
    private void saveNote(String text) {
        // getNextStartedActivity takes the intent off the queue, so each call to saveNote handles
        // one started screen.
        Intent request = shadowOf(activity).getNextStartedActivity();
        InputNoteActivity input = Robolectric.buildActivity(InputNoteActivity.class, request).setup().get();
        ((EditText) input.findViewById(R.id.et_input_notes)).setText(text);
        input.findViewById(R.id.btn_save).performClick();
        ShadowActivity result = shadowOf(input);
        assertTrue(input.isFinishing());
        // Passing the result back calls onActivityResult, which reloads the shown month.
        shadowOf(activity).receiveResult(request, result.getResultCode(), result.getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void opensOnTodaysMonthAndSwipesToTheNext() {
        launch();
        Calendar today = Calendar.getInstance();
        String[] months = activity.getResources().getStringArray(R.array.month_names_lc);
        // The same page formula as todayPosition.
        assertEquals((today.get(Calendar.YEAR) - 1) * 12 + today.get(Calendar.MONTH), pager().getCurrentItem());
        assertEquals(months[today.get(Calendar.MONTH)] + " " + today.get(Calendar.YEAR), shownText(R.id.tvMonthName));
        assertEquals("Sun", cell(0).getDayText());
        String todayText = String.valueOf(today.get(Calendar.DAY_OF_MONTH));
        // Across all 49 cells, isHoliday must be true exactly on the cell whose text is today's
        // day number; header cells and blank cells never match.
        for (int i = 0; i < 49; i++) {
            assertEquals(cell(i).getDayText().equals(todayText), cell(i).isHoliday());
        }

        // Calendar.add rolls December over into January of the next year, just as page + 1 does.
        today.add(Calendar.MONTH, 1);
        showMonth(pager().getCurrentItem() + 1);
        assertEquals(months[today.get(Calendar.MONTH)] + " " + today.get(Calendar.YEAR), shownText(R.id.tvMonthName));
    }

    @Test
    public void cellsShowHijriDatesAndHolidaysInTheirWeekdayColumns() {
        launch();
        showMonth(DECEMBER_2026);
        // 49 cells are 7 header cells plus 42 day cells.
        assertEquals(49, ((GridView) shownView(R.id.gridView)).getCount());
        assertEquals("", cell(DECEMBER_FIRST_CELL - 1).getDayText());
        assertEquals("1", cell(DECEMBER_FIRST_CELL).getDayText());
        // With lunar dates shown, a cell's note text is the Hijri day; 20 matches
        // IslamicCalendarTest.
        assertEquals("20", cell(DECEMBER_FIRST_CELL).getNoteText());
        assertEquals("Jumadil-akhir", shownText(R.id.month_title_left));
        assertEquals("Rajab", shownText(R.id.month_title_right));
        // 25 December is a holiday in assets/2026/12.txt, 24 December is not.
        assertEquals(-1373183, cell(DECEMBER_FIRST_CELL + 24).getTextColor());
        assertFalse(cell(DECEMBER_FIRST_CELL + 23).getTextColor() == -1373183);
        // Index 40 would be a 32nd day, so it is blank.
        assertEquals("", cell(DECEMBER_FIRST_CELL + 31).getDayText());
    }

    @Test
    public void mondayFirstAndMarketDaysChangeTheCells() {
        // Committed before launch because loadSettings reads the preferences in onCreate.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("first_day", "2")
                .putBoolean("show_lunar_dates", false)
                .putBoolean("show_lunar_days", true)
                .commit();
        launch();
        showMonth(DECEMBER_2026);
        // With Monday first, Tuesday the 1st falls at cell 8 and Sunday the 6th at cell 13.
        assertEquals("Mon", cell(0).getDayText());
        assertEquals("Sun", cell(6).getDayText());
        assertEquals("1", cell(8).getDayText());
        assertEquals("6", cell(13).getDayText());
        // Market days run through the five names, one a day.
        String first = cell(8).getNoteText();
        // The next day must show the next of the five names, wrapping with modulo 5.
        int index = java.util.Arrays.asList(CalendarConstants.javaneseDayNames).indexOf(first);
        assertTrue(index >= 0);
        assertEquals(CalendarConstants.javaneseDayNames[(index + 1) % 5], cell(9).getNoteText());
    }

    @Test
    public void tappingADaySavesANoteThatTheMonthThenShows() {
        launch();
        showMonth(DECEMBER_2026);
        ((GridView) shownView(R.id.gridView)).performItemClick(null, DECEMBER_FIRST_CELL + 9, 0);
        Intent request = shadowOf(activity).peekNextStartedActivity();
        assertEquals(10, request.getIntExtra("DAY", -1));
        assertEquals(11, request.getIntExtra("MONTH", -1));
        assertEquals(2026, request.getIntExtra("YEAR", -1));

        saveNote("Dentist");
        // Once the month reloads, a day that has a note is shown as selected.
        assertTrue(cell(DECEMBER_FIRST_CELL + 9).isSelected());
        // header, the month's holiday note, the new note, the quote card
        assertEquals("Dentist", ((TextView) noteCard(2).findViewById(R.id.tvNote)).getText().toString());
    }

    @Test
    public void tappingANoteCardEditsItAndBlankTextDeletesIt() {
        // addNote takes a 1-based month (12), while the screen's intents use a 0-based one (11).
        // The note is stored before launch so the first load shows it.
        DateEntry note = Nav.addNote(5, 12, 2026, "Old text");
        launch();
        showMonth(DECEMBER_2026);

        // Card 2 is the first note, after the header and the month's holiday note.
        noteCard(2).findViewById(R.id.tvDateMainHolder).performClick();
        Intent request = shadowOf(activity).peekNextStartedActivity();
        assertEquals(note.getId(), request.getIntExtra("LIST_ID", -1));
        saveNote("New text");
        assertEquals("New text", ((TextView) noteCard(2).findViewById(R.id.tvNote)).getText().toString());

        noteCard(2).findViewById(R.id.tvDateMainHolder).performClick();
        // Saving blank text removes the note: the 5th, at cell 13, is no longer selected, and the
        // list drops back to three cards.
        saveNote(" ");
        assertFalse(cell(DECEMBER_FIRST_CELL + 4).isSelected());
        assertEquals(3, ((RecyclerView) shownView(R.id.my_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void headerPickerJumpsToTheChosenMonth() {
        launch();
        shownView(R.id.monthHeader).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.monthNumberPicker)).setValue(6);
        ((NumberPicker) picker.findViewById(R.id.yearNumberPicker)).setValue(2030);
        picker.findViewById(R.id.btnOk).performClick();
        ShadowLooper.idleMainLooper();
        // 2029 * 12 + 6 = 24354.
        assertEquals(2029 * 12 + 6, pager().getCurrentItem());
        assertEquals("July 2030", shownText(R.id.tvMonthName));
    }

    @Test
    public void monthColourPickedFromTheMenuIsShownAndKept() {
        launch();
        activity.findViewById(R.id.btn_green).performClick();
        // Idling lets the DialogFragment attach before the test looks it up by its tag.
        ShadowLooper.idleMainLooper();
        ColorPickerFragment picker = (ColorPickerFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("col_frag_name");
        GridView swatches = picker.getDialog().findViewById(R.id.color_grid);
        swatches.performItemClick(null, 4, 0);
        int picked = PaletteColors.palettes[0][4];
        assertEquals(picked, ((ColorDrawable) shownView(R.id.monthHeader).getBackground()).getColor());

        // Resetting the static before launching again proves the colour comes back from storage,
        // not from memory.
        AppSettings.monthColors = CalendarConstants.monthColors.clone();
        launch();
        assertEquals(picked, ((ColorDrawable) shownView(R.id.monthHeader).getBackground()).getColor());
    }

    @Test
    public void transitionSettingTransformsTheNeighbourPages() {
        launch();
        // The page before the current one is kept by the pager, so the transformer has already set
        // its rotation.
        View previous = ((MonthPagerAdapter) pager().getAdapter()).getCachedFragment(pager().getCurrentItem() - 1).getView();
        assertEquals(30f, previous.getRotationY(), 0.01f);

        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("transition", "4").commit();
        // A second launch is needed because the transition preference is read only in onCreate.
        launch();
        previous = ((MonthPagerAdapter) pager().getAdapter()).getCachedFragment(pager().getCurrentItem() - 1).getView();
        assertEquals(0f, previous.getAlpha(), 0.01f);
        assertEquals(0f, previous.getRotationY(), 0.01f);
    }
}
