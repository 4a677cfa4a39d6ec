/*
 * A screen with no layout that hands the pro edition's store page to AppUtils.openUrl, passing a
 * market link and a web link, and then finishes at once.
 */
package obvevan.kalendar.calendar;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opens the store page of the pro edition, the same way AppInfoDialog's Rate does; nothing here
 * unlocks anything.
 */
public class BuyProActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.openUrl(this, "market://details?id=obvevan.deutsch.kalender.pro",
                "https://play.google.com/store/apps/details?id=obvevan.deutsch.kalender.pro");
        finish();
    }
}
