/*
 * Checks that tapping an entry in the app list starts a view intent for that app's store page.
 * Reached from settings, the intent carries a market: link. When Robolectric only resolves
 * registered activities and a browser is registered for the web link, the web link is started
 * instead. Both tests go through tapSecondRow, which idles the looper, checks the second row's
 * label and taps it.
 */
package obvevan.kalendar.calendar.app_list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import obvevan.deutsch.kalender.R;
import obvevan.kalendar.calendar.Nav;
import obvevan.kalendar.calendar.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class AppListActivityTest {

    @After
    public void tearDown() {
        Nav.dropDbHelper();
    }

    /** Taps the second row (Photo Puzzle) and returns the intent started. */
    private static Intent tapSecondRow(AppListActivity a) {
        ListView list = a.findViewById(R.id.appList);
        ShadowLooper.idleMainLooper();
        View row = list.getChildAt(1);
        assertEquals("Photo Puzzle", ((TextView) row.findViewById(R.id.tvAppName)).getText().toString());
        list.performItemClick(row, 1, 0);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void tappingAnAppFromSettingsOpensItsStorePage() {
        SettingsActivity s = Nav.settings();
        Nav.click(s, "goto_game_install");
        Intent store = tapSecondRow(Nav.follow(s, AppListActivity.class));
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.examplesoft.photopuzzle", store.getDataString());
    }

    @Test
    public void withoutAStoreAppTheWebStorePageOpens() {
        // With checkActivities on, starting an intent that no registered activity resolves throws.
        // The market: link therefore cannot open here, and the started intent must be the web
        // link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.examplesoft.photopuzzle"));
        // A made-up browser activity registered as the only handler of the web link.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);

        Intent started = tapSecondRow(Robolectric.buildActivity(AppListActivity.class).setup().get());
        assertEquals(web.getDataString(), started.getDataString());
    }
}
