// Stand-in for the ad service's interstitial (com.google.android.gms.ads), which can't be had here:
// a load completes on the main looper, then tells the listener; showing it shows a plain toast.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class InterstitialAd {
    private final Context context;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /** Sets the ad unit id; the stand-in serves the same placeholder for every unit. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Loads the interstitial, later on the main looper. */
    public void loadAd(AdRequest request) {
        // Always succeeds and ignores the request, whereas the library fetches over the network
        // and can report a failure instead.
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null)
                listener.onAdLoaded();
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Whether the interstitial has loaded. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the interstitial. */
    public void show() {
        Toast.makeText(context, "Publicité", Toast.LENGTH_LONG).show();
    }
}
