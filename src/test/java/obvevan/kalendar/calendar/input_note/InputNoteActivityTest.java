/*
 * Exercises the note entry screen, opened as a new note with the text Meeting. Each test changes
 * the note's colour through the colour picker fragment or its date through a date picker dialog.
 * It then presses save and reads the stored entry back from the database. The colour is checked
 * through the entry's priority value. Entries are looked up under today's date unless the date was
 * changed, so the screen must save to the day it opened on.
 */
package obvevan.kalendar.calendar.input_note;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.colorpicker.ui.ColorPickerFragment;
import app.colorpicker.ui.PaletteColors;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import obvevan.deutsch.kalender.R;
import obvevan.kalendar.calendar.Nav;
import obvevan.kalendar.calendar.sqlite.DateEntry;
import obvevan.kalendar.calendar.sqlite.EntryRepository;
import obvevan.kalendar.calendar.sqlite.OrmDatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class InputNoteActivityTest {
    /**
     * Kept so a test can recreate the screen; input is then replaced by the new instance.
     */
    private ActivityController<InputNoteActivity> controller;
    private InputNoteActivity input;

    /** Opens the note screen the way the main menu's "Add note" does. */
    @Before
    public void openNewNote() {
        controller = Nav.start(R.id.btn_orange, InputNoteActivity.class);
        input = controller.get();
        ((EditText) input.findViewById(R.id.et_input_notes)).setText("Meeting");
    }

    @After
    public void closeDatabase() {
        Nav.dropDbHelper();
    }

    /**
     * Clicks save, then looks the entry up through a new repository over the same ORMLite helper.
     * Arguments are day, month, year, with month 0-based as Calendar gives it.
     */
    private DateEntry saveAndFind(int day, int month, int year) {
        input.findViewById(R.id.btn_save).performClick();
        return new EntryRepository(OpenHelperManager.getHelper(input, OrmDatabaseHelper.class))
                .findEntry(day, month, year);
    }

    /**
     * Opens the colour picker (then recreates the screen, if asked), taps a swatch of the given tab,
     * saves and gives back the stored colour.
     */
    private int pickAndSave(boolean recreate, int tab, int cell) {
        input.findViewById(R.id.btn_color_change).performClick();
        // Idling lets the fragment transaction finish, so the picker is attached and found by its
        // tag.
        ShadowLooper.idleMainLooper();
        if (recreate) {
            // Recreation rebuilds the activity and restores its fragments. The picker and its
            // pages are therefore looked up again on the new instance.
            input = controller.recreate().get();
        }
        ColorPickerFragment picker = (ColorPickerFragment) input.getSupportFragmentManager()
                .findFragmentByTag("col_frag_name");
        // the pager tags each tab's fragment with its position
        Fragment page = picker.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.color_pager + ":" + tab);
        ((GridView) page.getView().findViewById(R.id.color_grid)).performItemClick(null, cell, 0);
        // A new note belongs to today, so the saved entry is searched under today's date.
        java.util.Calendar today = java.util.Calendar.getInstance();
        return saveAndFind(today.get(java.util.Calendar.DAY_OF_MONTH),
                today.get(java.util.Calendar.MONTH), today.get(java.util.Calendar.YEAR)).getPriority();
    }

    @Test
    public void colourButtonOpensThePickerAndASwatchSetsTheNoteColour() {
        // Swatch 7 of the first tab must be stored as that palette's eighth colour.
        assertEquals((int) PaletteColors.palettes[0][7], pickAndSave(false, 0, 7));
    }

    @Test
    public void eachTabKeepsItsPaletteWhenTheScreenIsRecreated() {
        // the second tab's white swatch
        assertEquals(Color.WHITE, pickAndSave(true, 1, 18));
    }

    @Test
    public void dayTitleOpensADatePickerThatMovesTheNote() {
        input.findViewById(R.id.tv_day_number).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 2 is March, since DatePicker months are 0-based.
        picker.getDatePicker().updateDate(2027, 2, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Wed, 3 March 2027", ((TextView) input.findViewById(R.id.tv_day_number)).getText().toString());
        // The note is now stored under 3 March 2027 instead of today.
        assertEquals("Meeting", saveAndFind(3, 2, 2027).getNote());
    }
}
