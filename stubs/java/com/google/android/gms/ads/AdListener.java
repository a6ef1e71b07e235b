// Stand-in for the ad service's listener (com.google.android.gms.ads), which can't be had here.
package com.google.android.gms.ads;

/**
 * Unlike the library's, onAdLoaded is abstract here.
 */
public abstract class AdListener {
    /** Called once the ad has loaded. */
    public abstract void onAdLoaded();
}
