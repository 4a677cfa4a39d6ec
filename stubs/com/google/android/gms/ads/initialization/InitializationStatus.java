/* Stand-in for the mobile ad service (not rebuilt here): it initialises and never fills an ad. */
package com.google.android.gms.ads.initialization;

/**
 * Lacks the real interface's getAdapterStatusMap.
 */
public interface InitializationStatus {
}
