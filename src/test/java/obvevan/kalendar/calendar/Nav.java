/*
 * Helpers for tests that reach screens the way a user does. start builds MainActivityNoteList,
 * clicks a menu button, takes the next intent that was started, checks that it names the expected
 * class, and builds that activity from it. The other helpers find and click settings preferences,
 * store notes straight into the shared OrmLite database, and drop that helper between tests.
 */
package obvevan.kalendar.calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import obvevan.deutsch.kalender.R;
import obvevan.kalendar.calendar.sqlite.DateEntry;
import obvevan.kalendar.calendar.sqlite.EntryRepository;
import obvevan.kalendar.calendar.sqlite.OrmDatabaseHelper;

/** Test support (not a test): reaches screens the way a user does, from the launcher activity. */
public final class Nav {
    private Nav() {
    }

    /** Starts MainActivityNoteList, presses its menu button buttonId and builds the screen started. */
    public static <T extends Activity> T open(int buttonId, Class<T> cls) {
        return start(buttonId, cls).get();
    }

    /** As open, but hands back the screen's controller, to take it through its lifecycle. */
    public static <T extends Activity> ActivityController<T> start(int buttonId, Class<T> cls) {
        // Each call builds a fresh main screen, so buttons reach their screens through its real
        // click handler.
        MainActivityNoteList main = Robolectric.buildActivity(MainActivityNoteList.class).setup().get();
        main.findViewById(buttonId).performClick();
        return launched(main, cls);
    }

    /** Takes the next activity started by from, checks its class and builds it. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        return launched(from, cls).get();
    }

    private static <T extends Activity> ActivityController<T> launched(Activity from, Class<T> cls) {
        // Takes the intent off the shadow's queue, so the next call sees the next start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup takes the built activity through create, start and resume.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Settings screen, opened from the main screen's settings button. */
    public static SettingsActivity settings() {
        return open(R.id.btn_indigo, SettingsActivity.class);
    }

    public static Preference pref(SettingsActivity settings, String key) {
        // Assumes the settings screen's first framework fragment is its PreferenceFragment.
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().getFragments().get(0);
        return fragment.findPreference(key);
    }

    /** Clicks a preference as the framework does. */
    public static void click(SettingsActivity settings, String key) {
        Preference p = pref(settings, key);
        // Calls the listener directly, so the preference must have a click listener set.
        p.getOnPreferenceClickListener().onPreferenceClick(p);
    }

    /** Stores a note (month 1-based) as the app does and returns it. */
    public static DateEntry addNote(int day, int month, int year, String text) {
        DateEntry note = new DateEntry();
        note.setDay(day);
        note.setMonth(month);
        note.setYear(year);
        note.setNote(text);
        // Uses the same shared helper the main screen takes, so the note is in the database the
        // month view reads. The returned note's id is what a later LIST_ID carries.
        new EntryRepository(OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), OrmDatabaseHelper.class))
                .addEntry(note);
        return note;
    }

    /** For @After: OrmLite keeps its helper in a static across Robolectric tests; close and drop it. */
    public static void dropDbHelper() {
        OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), OrmDatabaseHelper.class).close();
        // Closing it first and then clearing the static makes the next getHelper build a fresh
        // helper.
        OpenHelperManager.setHelper(null);
    }
}
