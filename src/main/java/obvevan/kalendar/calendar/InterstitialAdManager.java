/*
 * Loads and shows a full-screen Google Mobile Ads interstitial. initIfEnabled starts the SDK and
 * requests the first ad. The load callback stores the ad in interstitialAd and attaches
 * fullScreenCallback, which clears the field once the ad is dismissed or fails to show.
 * showInterstitial shows the stored ad when there is one; otherwise it finishes the activity.
 */
package obvevan.kalendar.calendar;

import android.app.Activity;
import android.content.Context;

import obvevan.deutsch.kalender.R;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAdManager {
    /**
     * Null until a load succeeds. It becomes null again after a failed load, a dismissal or a
     * failure to show, and showInterstitial checks it.
     */
    protected InterstitialAd interstitialAd = null;
    protected boolean adsEnabled = true;

    private void initAds(Context context) {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The ad request starts right after initialize, without waiting for the initialization
        // callback.
        loadInterstitial(context);
    }

    public void initIfEnabled(Context context) {
        //initialize ads
        if (adsEnabled) {
            initAds(context);
        }
    }

    public void loadInterstitial(Context context) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from string resources. Loading is asynchronous, so the field stays
        // null until onAdLoaded runs.
        InterstitialAd.load(context, context.getString(R.string.kal_id_inter_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd theinterstitialAd) {
                interstitialAd = theinterstitialAd;
                interstitialAd.setFullScreenContentCallback(fullScreenCallback);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }
        });
    }

    FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            // The used ad is dropped and no new load starts here. A later showInterstitial
            // therefore finishes the activity unless loadInterstitial is called again.
            interstitialAd = null;
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            interstitialAd = null;
        }

        @Override
        public void onAdShowedFullScreenContent() {
        }
    };

    //shows the ad if ads are enabled and an interstitial is loaded, otherwise finishes the activity
    public void showInterstitial(Activity activity) {
        // When an ad is shown, this method does not finish the activity.
        if (adsEnabled && interstitialAd != null) {
            interstitialAd.show(activity);
        } else {
            activity.finish();
        }
    }
}
