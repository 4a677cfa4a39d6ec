/*
 * Screen for creating, editing or deleting one day's note and its color. onCreate sets up a custom
 * action bar with the color button and date text, then initialize opens the ORMLite helper, wires
 * the views, loads the note from intent extras and watches for the keyboard. Save writes through
 * EntryRepository and returns the note's fields; back or cancel returns a failed result with no
 * data.
 */
package obvevan.kalendar.calendar.input_note;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import obvevan.deutsch.kalender.R;
import obvevan.kalendar.calendar.AppUtils;
import obvevan.kalendar.calendar.CalendarConstants;
import obvevan.kalendar.calendar.calc.WeekdayFormat;
import obvevan.kalendar.calendar.sqlite.DateEntry;
import obvevan.kalendar.calendar.sqlite.EntryRepository;
import obvevan.kalendar.calendar.sqlite.OrmDatabaseHelper;

import app.colorpicker.listeners.ToggleListener;
import app.colorpicker.ui.ColorPickerFragment;
import app.colorpicker.ui.ColorSelectListener;

import app.common.ui.datepicker.DatePickerDialog;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.Calendar;

/**
 * User can add new notes and edit notes.
 */

public class InputNoteActivity extends AppCompatActivity implements
        ToggleListener, ColorSelectListener {

    private TextView dayNameView;
    private TextView dayNumberView;

    private Button colorButton;

    private EditText noteInput;

    private ImageView moreOptionsButton;

    private View titleHolder;
    private View simpleDayNumber;
    private Button saveButton;
    private Button cancelButton;

    /**
     * Null means a new note that is not yet stored; otherwise it is the stored record being
     * edited.
     */
    private DateEntry entry;
    private EntryRepository noteDao;

    /**
     * This 888 hides Activity.RESULT_OK, which is -1, so a caller must compare against 888 to see
     * a successful save.
     */
    private static final int RESULT_OK = 888;
    private static final int RESULT_FAILED = 0;

    /**
     * Starts as failed and becomes RESULT_OK after a save or a color pick; back resets it.
     */
    private int resultCode = RESULT_FAILED;
    private int selectedColor = 0;

    /**
     * Date of the note; each is -1 when the intent lacks the extra. month is zero-based, as
     * Calendar and the month_names_lc lookup use it, while saveNote stores month + 1.
     */
    private int day;
    private int month;
    private int year;

    /**
     * Any value other than -1 makes populateNote load the note by this id instead of by date.
     */
    private int listId = -1;

    /**
     * True while an existing note is shown, which makes showDatePicker do nothing, so a stored
     * note's date cannot be changed.
     */
    private boolean initializing = false;

    /**
     * With no entry, e.g. a blank new note that was never stored, no data is returned. Otherwise
     * the entry's fields go back with the current resultCode, even for a blank note that saveNote
     * just removed.
     */
    private void finishWithResult() {
        Intent intent;
        if (entry == null) {
            resultCode = RESULT_FAILED;
            setResult(RESULT_FAILED, null);
        } else {
            intent = new Intent();

            intent.putExtra("ID", entry.getId());
            intent.putExtra("DAY", day);
            intent.putExtra("MONTH", month);
            intent.putExtra("YEAR", year);
            intent.putExtra("COLOR", entry.getPriority());
            intent.putExtra("NOTE", entry.getNote());
            intent.putExtra("LIST_ID", listId);

            setResult(resultCode, intent);
        }
        finish();
    }

    private void showColorPicker() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Removing any picker with the same tag first keeps only one on screen; the back stack
        // entry lets back close the picker before the activity.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("col_frag_name");
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);

        new ColorPickerFragment().show(transaction, "col_frag_name");
    }

    private int pickRandomColor() {
        final Integer[][] palette = CalendarConstants.colorPalettes;
        int i = AppUtils.randomInt(0, palette.length - 1);
        // The column range comes from the first row, so every row of the palette must be at least
        // that long.
        int k = AppUtils.randomInt(0, palette[0].length - 1);
        return palette[i][k];
    }

    private void initialize() {
        // Order matters: the repository must exist and the views must be found before populateNote
        // queries and fills them.
        noteDao = new EntryRepository(OpenHelperManager
                .getHelper(this, OrmDatabaseHelper.class));
        findViews();
        populateNote();
        observeKeyboard(this);
    }

    /**
     * Loads by LIST_ID when given, else by date; e.g. LIST_ID 7 gives findById(7). F_ADD_NEW
     * discards any match, so the note starts blank with a random color. With no DAY extra, the
     * date picker opens at once.
     */
    private void populateNote() {
        day = getIntent().getIntExtra("DAY", -1);
        month = getIntent().getIntExtra("MONTH", -1);
        year = getIntent().getIntExtra("YEAR", -1);
        listId = getIntent().getIntExtra("LIST_ID", -1);
        final boolean forceAddNew = getIntent().getBooleanExtra("F_ADD_NEW", false);

        if (listId == -1) {
            entry = noteDao.findEntry(day, month, year);
        } else {
            entry = noteDao.findById(listId);
        }

        if (entry == null || forceAddNew) {
            entry = null;
            noteInput.setText("");
            selectedColor = pickRandomColor();
            colorButton.setBackgroundColor(selectedColor);
            if (day == -1) {
                showDatePicker();
            }
        } else {
            initializing = true;
            final int c = entry.getPriority();
            colorButton.setBackgroundColor(c);
            selectedColor = c;
            noteInput.setText(entry.getNote());
            noteInput.setSelection(noteInput.getText().toString().length());
        }

        if (forceAddNew) {
            initializing = false;
        }

        updateDayTitle();
        onDataLoaded();

        dayNumberView.setBackground(null);
        dayNumberView.setCompoundDrawables(null, null, null, null);
    }

    private void findViews() {
        noteInput = findViewById(R.id.et_input_notes);
        titleHolder = findViewById(R.id.title_holder);
        simpleDayNumber = findViewById(R.id.tv_day_number_simple);

        moreOptionsButton = findViewById(R.id.iv_more_option_menu);

        saveButton = findViewById(R.id.btn_save);
        cancelButton = findViewById(R.id.btn_cancel);

        // dayNumberView and colorButton come from the custom action bar in onCreate, so without an
        // action bar they are null and these calls throw.
        dayNumberView.setOnClickListener(this::onDayNumberClick);
        saveButton.setOnClickListener(this::onSaveClick);
        cancelButton.setOnClickListener(this::onCancelClick);
        colorButton.setOnClickListener(this::onColorClick);
        moreOptionsButton.setOnClickListener(this::onMoreClick);
    }

    private void onDayNumberClick(View v) {
        showDatePicker();
    }

    private void onSaveClick(View v) {
        saveNote();
        AppUtils.hideKeyboard(this);
        finishWithResult();
    }

    private void onCancelClick(View v) {
        // Cancel takes the same path as back, returning a failed result.
        onBackPressed();
    }

    private void onColorClick(View v) {
        showColorPicker();
    }

    private void onMoreClick(View v) {
        openOptionsMenu();
    }

    private void onDateSet(int yr, int mth, int dy) {
        setButtonsVisibility(View.VISIBLE);
        year = yr;
        month = mth;
        day = dy;
        updateDayTitle();
    }

    @Override
    public void onBackPressed() {
        // Any earlier success, such as a color pick, is dropped: leaving by back always reports
        // failure.
        resultCode = RESULT_FAILED;
        setResult(RESULT_FAILED, null);
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // gives back the helper that initialize took from the manager
        OpenHelperManager.releaseHelper();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items but returns true, so the menu is allowed to show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void onDataLoaded() {

    }

    private void updateDayTitle() {
        // A missing day (-1) is shown as day 1. month indexes month_names_lc directly, so it must
        // be a valid index there or the lookup throws.
        int nDay = day == -1 ? 1 : day;
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, nDay);
        String[] days = getResources().getStringArray(R.array.day_name);
        String dayName = WeekdayFormat
                .weekdayName(calendar.getTimeInMillis(), days);

        String[] months = getResources().getStringArray(R.array.month_names_lc);
        String str = dayName + ", " + getResources().getString(R.string.note_day,
                nDay, months[month], year);
        dayNumberView.setText(str);
    }

    /**
     * Blank text on a new note stores nothing and leaves resultCode as it was. Otherwise text is
     * added or updated, and blank text on an existing note deletes it; those three set RESULT_OK.
     */
    private void saveNote() {
        String noteTxt = noteInput.getText().toString();
        boolean blank = AppUtils.isBlank(noteTxt);
        if (blank && entry == null) {
            return;
        }

        if (noteDao == null) {
            return;
        }

        if (entry == null) {
            entry = new DateEntry();
            entry.setDay(day);
            // Stored one-based while the field stays zero-based, e.g. field 0 is stored as 1.
            entry.setMonth(month + 1);
            entry.setYear(year);
            entry.setNote(noteTxt);
            entry.setPriority(selectedColor);
            noteDao.addEntry(entry);
        } else {
            if (!blank) {
                entry.setNote(noteTxt);
                entry.setPriority(selectedColor);
                noteDao.updateEntry(entry);
            } else {
                noteDao.removeEntry(entry);
            }
        }

        resultCode = RESULT_OK;
    }

    private void setButtonsVisibility(int visibility) {
        cancelButton.setVisibility(visibility);
        saveButton.setVisibility(visibility);

    }

    private void observeKeyboard(final ToggleListener listener) {
        final View rootView = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int baseThresholdDp = 100;
            // Held in dp, not pixels: 148 on Lollipop and later, 100 before, and converted at each
            // layout pass.
            private int thresholdPx = baseThresholdDp + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 48 : 0);
            private boolean keyboardVisible;
            private Rect visibleFrame = new Rect();

            @Override
            public void onGlobalLayout() {
                boolean visible = true;

                int thresholdSharpPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        thresholdPx, rootView.getResources().getDisplayMetrics());

                rootView.getWindowVisibleDisplayFrame(visibleFrame);
                // Shown when window height minus visible frame height reaches the threshold; e.g.
                // at density 3, 148 dp is 444 px, and 2000 minus a 1400 px frame is 600, so shown.
                if (rootView.getRootView().getHeight() - (visibleFrame.bottom - visibleFrame.top) < thresholdSharpPx) {
                    visible = false;
                }

                // keyboardVisible starts false, so the listener fires only on changes, not for the
                // first hidden layout.
                if (visible == keyboardVisible) {
                    return;
                } else {
                    keyboardVisible = visible;
                }
                listener.onToggle(visible);
            }
        });
    }

    /**
     * Empty, so keyboard changes cause nothing on this screen.
     */
    @Override
    public void onToggle(boolean visible) {

    }

    private void showDatePicker() {
        if (!initializing) {
            // Save and cancel stay hidden until a date is picked and onDateSet shows them again.
            setButtonsVisibility(View.INVISIBLE);
            int nDay = day == -1 ? 1 : day;
            DatePickerDialog dateDialog = new DatePickerDialog(InputNoteActivity.this,
                    (yr, mth, dy) -> {
                        onDateSet(yr, mth, dy);
                    },
                    AppUtils.screenWidth);

            dateDialog.setDate(year, month, nDay);
            dateDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_note);
        // The custom view must be in place before initialize, since findViews wires its day text
        // and color button.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            LayoutInflater inflater = (LayoutInflater) this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View customActionBar = inflater.inflate(R.layout.custom_actionbar_input_note_page,
                    null);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(customActionBar, new Toolbar.LayoutParams(
                    Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT));

            colorButton = customActionBar.findViewById(R.id.btn_color_change);
            dayNameView = customActionBar.findViewById(R.id.tv_day_name);
            dayNumberView = customActionBar.findViewById(R.id.tv_day_number);
        }
        initialize();
    }

    @Override
    public void onColorSelected(int color) {
        colorButton.setBackgroundColor(color);
        // Changes the entry in memory only; the database changes on save, and back resets the
        // result.
        if (entry != null) {
            entry.setPriority(color);
        }
        selectedColor = color;
        resultCode = RESULT_OK;
    }
}
