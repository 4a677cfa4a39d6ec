/*
 * Robolectric tests of the settings screen, reached through Nav from the main screen's settings
 * button. They check list summaries after a change, the relaunch of the main screen with CLEAR_TOP
 * on Up or Back, the About dialog's rate, policy, terms and close actions, and the buy-pro screen
 * that opens a store page and finishes.
 */
package obvevan.kalendar.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.Preference;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import obvevan.deutsch.kalender.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class SettingsActivityTest {

    @After
    public void tearDown() {
        // Nav.settings launches the main screen, which takes the shared database helper, so every
        // test must drop it.
        Nav.dropDbHelper();
    }

    /** Changes a list preference the way the framework does and returns its new summary. */
    private static CharSequence choose(SettingsActivity s, String key, String value) {
        Preference p = Nav.pref(s, key);
        // Calls the change listener as the framework would before saving; the listener is what
        // sets the summary read next.
        p.getOnPreferenceChangeListener().onPreferenceChange(p, value);
        return p.getSummary();
    }

    private static void assertRelaunch(SettingsActivity s) {
        Intent launch = shadowOf(s).getNextStartedActivity();
        assertEquals(MainActivityNoteList.class.getName(), launch.getComponent().getClassName());
        // Up and Back both have to start the main screen again with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void listSummariesShowChosenEntryAndUpOrBackRelaunchTheApp() {
        SettingsActivity s = Nav.settings();
        assertEquals("Style 1", Nav.pref(s, "ui_style").getSummary());
        assertEquals("Monday", choose(s, "first_day", "2"));
        assertEquals("18 sp", choose(s, "font_size", "18"));
        assertEquals("Fade", choose(s, "transition", "4"));
        // "9" is not one of the entries, so no summary is found and it becomes null.
        assertNull(choose(s, "ui_style", "9"));

        shadowOf(s).clickMenuItem(android.R.id.home);
        assertRelaunch(s);
        s.onBackPressed();
        assertTrue(s.isFinishing());
        assertRelaunch(s);
    }

    @Test
    public void aboutShowsVersionRatesOpensPoliciesAndCloses() {
        SettingsActivity s = Nav.settings();
        Nav.click(s, "goto_about");
        Dialog about = ShadowDialog.getLatestDialog();
        assertEquals("ver .9.1.0.9.2021-11-18T12:14Z", text(about, R.id.tvVersion));
        about.findViewById(R.id.btnRateApp).performClick();
        // Rate starts a view intent for this app's own market page.
        assertEquals("market://details?id=obvevan.deutsch.kalender", shadowOf(s).getNextStartedActivity().getDataString());

        about.findViewById(R.id.tvOpenPrivacyPolicy).performClick();
        // The policy link closes the dialog before it starts the viewer. Nav.follow then builds
        // HTMLViewerActivity from that intent, which also runs the asset read.
        assertFalse(about.isShowing());
        HTMLViewerActivity policy = Nav.follow(s, HTMLViewerActivity.class);
        assertEquals("Privacy Policy", policy.getTitle().toString());
        assertTrue(((TextView) policy.findViewById(R.id.tvHtml)).getText().toString()
                .startsWith("Privacy policy\n\nThis calendar app stores your notes only on your device"));

        // Each click shows a new dialog, so the latest one is fetched again.
        Nav.click(s, "goto_about");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOpenTos).performClick();
        Intent terms = shadowOf(s).getNextStartedActivity();
        // These are the two extras that HTMLViewerActivity reads in onCreate.
        assertEquals("terms_of_service.txt", terms.getStringExtra("FILENAME"));
        assertEquals("Terms Of Service", terms.getStringExtra("TITLE"));

        Nav.click(s, "goto_about");
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.btnCloseDlg).performClick();
        assertFalse(again.isShowing());
    }

    @Test
    public void buyProOpensTheProStorePageAndCloses() {
        SettingsActivity s = Nav.settings();
        Nav.click(s, "goto_buy_pro");
        // BuyProActivity starts the view intent and finishes during onCreate, so both are checked
        // right after it is built.
        BuyProActivity buy = Nav.follow(s, BuyProActivity.class);
        Intent store = shadowOf(buy).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=obvevan.deutsch.kalender.pro", store.getDataString());
        assertTrue(buy.isFinishing());
    }
}
