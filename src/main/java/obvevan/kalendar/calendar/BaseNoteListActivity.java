/*
 * Adds a banner to a note list screen at runtime. initAds builds a banner AdView for the given
 * unit id, appends it to the ViewGroup whose id is holderId, and then requests an ad.
 */
package obvevan.kalendar.calendar;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Base of the note list screens: puts a banner into the given holder view.
 */
public class BaseNoteListActivity extends AppCompatActivity {

    protected void initAds(int holderId, String unitId) {
        AdView adView = new AdView(this);
        adView.setAdUnitId(unitId);
        adView.setAdSize(AdSize.BANNER);
        ((ViewGroup) findViewById(holderId)).addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
