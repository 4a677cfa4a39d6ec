/* Stand-in for the mobile ad service (not rebuilt here): it initialises and never fills an ad. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /**
     * Takes only a message, unlike the real constructor.
     */
    public LoadAdError(String message) {
        super(message);
    }
}
