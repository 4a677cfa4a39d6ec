/*
 * Start screen of the calendar. onCreate loads the preferences and today's date into AppSettings,
 * loads the saved month colours, takes the shared OrmLite helper, and builds the month pager on
 * today's page. Pager positions count months from January of year 1, so every handler turns a
 * position into a year and month with / 12 and % 12. The radial and side menus share one click
 * handler. Day taps, note taps and the add and list buttons start screens for a result, and
 * onActivityResult then reloads the current month's notes.
 */
package obvevan.kalendar.calendar;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import obvevan.deutsch.kalender.R;
import obvevan.kalendar.calendar.app_list.AppListActivity;
import obvevan.kalendar.calendar.dialog.SideMenuDialog;
import obvevan.kalendar.calendar.input_note.InputNoteActivity;
import obvevan.kalendar.calendar.monthview.AppSettings;
import obvevan.kalendar.calendar.monthview.CalendarFragment;
import obvevan.kalendar.calendar.monthview.MonthColorStore;
import obvevan.kalendar.calendar.monthview.MonthPagerAdapter;
import obvevan.kalendar.calendar.monthview.MonthView;
import obvevan.kalendar.calendar.note_list_page.NoteActivity2;
import obvevan.kalendar.calendar.quote.QuoteActivity;
import obvevan.kalendar.calendar.sqlite.DateEntry;
import obvevan.kalendar.calendar.sqlite.OrmDatabaseHelper;
import obvevan.kalendar.calendar.tools.CountDayActivity;

import app.colorpicker.ui.ColorPickerFragment;
import app.colorpicker.ui.ColorSelectListener;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.lang.ref.WeakReference;
import java.util.Calendar;

/**
 * Start screen: a pager of months, one page per month counted from January of year 1, opening on
 * today's month. Screens started from here reload the shown month when they return.
 */
public class MainActivityNoteList extends AppCompatActivity implements MonthView.MonthListener, ColorSelectListener {
    /**
     * Request code used by openScreen; onActivityResult reloads the month whatever code comes
     * back.
     */
    private static final int SCREEN_REQUEST_CODE = 1;
    /**
     * Weekday text colours, Sunday first, twice over: the header reads seven of them from index
     * firstDayOfWeek - 1.
     */
    private static final int[] dayColors = {0xFFD32F2F, 0xFF424242, 0xFF424242, 0xFF424242, 0xFF424242, 0xFF424242, 0xFF424242,
            0xFFD32F2F, 0xFF424242, 0xFF424242, 0xFF424242, 0xFF424242, 0xFF424242, 0xFF424242};

    /**
     * Page index is (year - 1) * 12 + 0-based month, so January of year 1 is page 0.
     */
    private ViewPager pager;
    private MonthPagerAdapter pagerAdapter;
    private MonthColorStore colorStore;
    /**
     * Taken from OpenHelperManager in onCreate and released in onDestroy; getDbHelper hands out
     * this same instance.
     */
    private OrmDatabaseHelper dbHelper;
    /**
     * onBackPressed only calls showInterstitial on this object and never calls super.
     */
    private InterstitialAdManager adHelper;
    private int uiStyle;
    /**
     * Holds fourteen short names, two weeks in a row, so a header of seven that starts at index
     * firstDayOfWeek - 1 never runs past the end.
     */
    private String[] dayNames;
    private String[] fullDayNames;
    private String[] monthNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppUtils.initDisplay(this);
        AppUtils.setStatusBarColor(this);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Must run before the pager is built, because todayPosition reads the todayYear and
        // todayMonth values that loadSettings sets.
        loadSettings(prefs);
        colorStore = new MonthColorStore(new WeakReference<>(this));
        // Stored colours load before the pager exists; the colour test shows a picked colour again
        // after a relaunch.
        colorStore.loadAllColors();
        dbHelper = OpenHelperManager.getHelper(this, OrmDatabaseHelper.class);

        pager = findViewById(R.id.pager);
        pagerAdapter = new MonthPagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        // The transition is stored as a string and parsed here. In the tests, the default "0"
        // turns the neighbour page by 30 degrees on the Y axis, and "4" fades it to alpha 0.
        pager.setPageTransformer(true, new CalendarPageTransformer(Integer.parseInt(prefs.getString("transition", "0"))));
        // Example: month 11 of 2026 gives (2026 - 1) * 12 + 11 = 24311.
        pager.setCurrentItem(todayPosition());

        ((MenuRadials) findViewById(R.id.menu_radials)).setItemMenuClickListener(this::onMenuItemClick);
        ((SideMenuDialog) findViewById(R.id.side_menu)).setItemMenuClickListener(this::onMenuItemClick);
        adHelper = new InterstitialAdManager();
        adHelper.initIfEnabled(this);
    }

    /**
     * List preferences store numbers as strings, so each one is parsed with Integer.parseInt.
     */
    private void loadSettings(SharedPreferences prefs) {
        uiStyle = Integer.parseInt(prefs.getString("ui_style", "0"));
        AppSettings.firstDayOfWeek = Integer.parseInt(prefs.getString("first_day", "1"));
        AppSettings.fontSize = Integer.parseInt(prefs.getString("font_size", "14"));
        AppSettings.showLunarDates = prefs.getBoolean("show_lunar_dates", true);
        AppSettings.showLunarDays = prefs.getBoolean("show_lunar_days", false);
        AppSettings.showLabels = prefs.getBoolean("show_labels", true);
        AppSettings.hideNotes = prefs.getBoolean("hide_notes", false);
        // Today is read once for each onCreate; the values keep until the activity is created
        // again.
        Calendar today = Calendar.getInstance();
        AppSettings.todayDay = today.get(Calendar.DAY_OF_MONTH);
        AppSettings.todayMonth = today.get(Calendar.MONTH);
        AppSettings.todayYear = today.get(Calendar.YEAR);
        String[] shortNames = getResources().getStringArray(R.array.day_name);
        dayNames = new String[14];
        // Each index wraps modulo 7, so for example dayNames[9] is shortNames[2].
        for (int i = 0; i < 14; i++) {
            dayNames[i] = shortNames[i % 7];
        }
        fullDayNames = getResources().getStringArray(R.array.full_day_name);
        monthNames = getResources().getStringArray(R.array.month_names_lc);
    }

    /**
     * Uses the 0-based todayMonth, so the page matches the grid the test expects for today's
     * month.
     */
    private int todayPosition() {
        return (AppSettings.todayYear - 1) * 12 + AppSettings.todayMonth;
    }

    /**
     * Returns the adapter's cached fragment for the current page; callers use it without a null
     * check, so the page must already be created.
     */
    private CalendarFragment currentFragment() {
        return (CalendarFragment) pagerAdapter.getCachedFragment(pager.getCurrentItem());
    }

    /**
     * Serves both the radial menu and the side menu and dispatches on the view id. Only the add
     * and list buttons go through openScreen, so only they reload the month on return.
     */
    private void onMenuItemClick(View view) {
        int vid = view.getId();
        if (vid == R.id.btn_orange) {
            // F_ADD_NEW marks the note screen for a new note on today's date.
            openScreen(inputNoteIntent(AppSettings.todayDay, AppSettings.todayMonth, AppSettings.todayYear)
                    .putExtra("F_ADD_NEW", true));
        } else if (vid == R.id.btn_yellow) {
            openNoteList(null);
        } else if (vid == R.id.btn_green) {
            // The tag is how MainActivityNoteListTest finds the picker; the chosen colour comes
            // back through onColorSelected.
            new ColorPickerFragment().show(getSupportFragmentManager(), "col_frag_name");
        } else if (vid == R.id.btn_blue) {
            pager.setCurrentItem(todayPosition());
        } else if (vid == R.id.btn_indigo) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (vid == R.id.side_1) {
            startActivity(new Intent(this, CountDayActivity.class));
        } else if (vid == R.id.side_2) {
            openQuote();
        } else if (vid == R.id.side_3) {
            startActivity(new Intent(this, TimerActivity.class));
        } else if (vid == R.id.side_4) {
            startActivity(new Intent(this, StopwatchActivity.class));
        } else if (vid == R.id.side_5) {
            startActivity(new Intent(this, AppListActivity.class));
        }
    }

    /**
     * month is 0-based, as InputNoteActivity expects.
     */
    private Intent inputNoteIntent(int day, int month, int year) {
        // openInputNoteFromList adds LIST_ID and the add button adds F_ADD_NEW on top of these
        // three extras.
        return new Intent(this, InputNoteActivity.class)
                .putExtra("DAY", day)
                .putExtra("MONTH", month)
                .putExtra("YEAR", year);
    }

    private void openScreen(Intent intent) {
        // Starting for a result is what makes onActivityResult reload the notes when the screen
        // closes.
        startActivityForResult(intent, SCREEN_REQUEST_CODE);
    }

    public int getUiStyle() {
        return uiStyle;
    }

    /**
     * Returns the shared static array itself, not a copy, so a write to it changes the colours
     * everywhere.
     */
    public int[] getDayColors() {
        return dayColors;
    }

    public String[] getDayNames() {
        return dayNames;
    }

    public String[] getMonthNames() {
        return monthNames;
    }

    public String[] getFullDayNames() {
        return fullDayNames;
    }

    public OrmDatabaseHelper getDbHelper() {
        return dbHelper;
    }

    public void openNoteList(DateEntry entry) {
        // Started for a result, so the month reloads when the list screen closes.
        openScreen(new Intent(this, NoteActivity2.class));
    }

    public void openQuote() {
        startActivity(new Intent(this, QuoteActivity.class));
    }

    public void openInputNoteFromList(int id, int day, int month, int year) {
        // The test shows a note card tap passing the stored note's id as LIST_ID.
        openScreen(inputNoteIntent(day, month, year).putExtra("LIST_ID", id));
    }

    @Override
    public void onDayClick(int day, int month, int year) {
        openScreen(inputNoteIntent(day, month, year));
    }

    @Override
    public void onHeaderClick() {
        // Splits the page back into parts: page 24311 gives month 24311 % 12 = 11 and year 24311 /
        // 12 + 1 = 2026. The day is fixed at 1, and the callback rebuilds the page with (year - 1)
        // * 12 + month.
        int position = pager.getCurrentItem();
        new MonthYearPickerDialog(this, 1, position % 12, position / 12 + 1,
                (day, month, year) -> pager.setCurrentItem((year - 1) * 12 + month), monthNames);
    }

    @Override
    public void onColorSelected(int color) {
        // Colours are keyed by month of the year, position % 12, so a colour picked for one month
        // applies to that month in every year; the shown page is then repainted.
        colorStore.saveColor(pager.getCurrentItem() % 12, color);
        currentFragment().getSelection().applyMonthColor();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int position = pager.getCurrentItem();
        // reloadNotes takes the year and a 1-based month: page 24311 gives (2026, 12).
        currentFragment().reloadNotes(position / 12 + 1, position % 12 + 1);
    }

    @Override
    public void onBackPressed() {
        adHelper.showInterstitial(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the getHelper call in onCreate and runs before super.onDestroy.
        OpenHelperManager.releaseHelper();
        super.onDestroy();
    }
}
