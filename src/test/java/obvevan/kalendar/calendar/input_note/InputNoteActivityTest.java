package obvevan.kalendar.calendar.input_note;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import app.colorpicker.res.ViewIds;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class InputNoteActivityTest {
    private InputNoteActivity input;

    /** Opens the note screen the way the main menu's "Add note" does. */
    @Before
    public void openNewNote() {
        input = Nav.open(R.id.btn_orange, InputNoteActivity.class);
        ((EditText) input.findViewById(R.id.et_input_notes)).setText("Meeting");
    }

    @After
    public void closeDatabase() {
        Nav.dropDbHelper();
    }

    private DateEntry saveAndFind(int day, int month, int year) {
        input.findViewById(R.id.btn_save).performClick();
        return new EntryRepository(OpenHelperManager.getHelper(input, OrmDatabaseHelper.class))
                .findEntry(day, month, year);
    }

    @Test
    public void colourButtonOpensThePickerAndASwatchSetsTheNoteColour() {
        input.findViewById(R.id.btn_color_change).performClick();
        ShadowLooper.idleMainLooper();
        ColorPickerFragment picker = (ColorPickerFragment) input.getSupportFragmentManager()
                .findFragmentByTag("col_frag_name");
        ((GridView) picker.getDialog().findViewById(ViewIds.gridViewId)).performItemClick(null, 7, 0);
        int picked = PaletteColors.palettes[0][7];
        java.util.Calendar today = java.util.Calendar.getInstance();
        DateEntry saved = saveAndFind(today.get(java.util.Calendar.DAY_OF_MONTH),
                today.get(java.util.Calendar.MONTH), today.get(java.util.Calendar.YEAR));
        assertEquals(picked, saved.getPriority());
    }

    @Test
    public void dayTitleOpensADatePickerThatMovesTheNote() {
        input.findViewById(R.id.tv_day_number).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getDatePicker().updateDate(2027, 2, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Wed, 3 March 2027", ((TextView) input.findViewById(R.id.tv_day_number)).getText().toString());
        assertEquals("Meeting", saveAndFind(3, 2, 2027).getNote());
    }
}
