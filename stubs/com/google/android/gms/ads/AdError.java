/* Stand-in for the mobile ad service (not rebuilt here): it initialises and never fills an ad. */
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    /**
     * Takes only a message, unlike the real AdError's code, message and domain.
     */
    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
