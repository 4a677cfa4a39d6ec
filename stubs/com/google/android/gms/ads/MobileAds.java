/* Stand-in for the mobile ad service (not rebuilt here): it initialises and never fills an ad. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls back at once on the caller's thread; the real SDK reports later.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
