// Stand-in for the ad service's interstitial (com.google.android.gms.ads), which can't be had here:
// a load completes on the main looper, then tells the listener; showing it shows a plain toast.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class f {
    private final Context context;
    private a_2 listener;
    private boolean loaded;

    public f(Context context) {
        this.context = context;
    }

    /** Sets the ad unit id; the stand-in serves the same placeholder for every unit. */
    public void a(String adUnitId) {
    }

    /** Loads the interstitial, later on the main looper. */
    public void a(d_2.Request request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null)
                listener.d();
        });
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Whether the interstitial has loaded. */
    public boolean a() {
        return loaded;
    }

    /** Shows the interstitial. */
    public void b() {
        Toast.makeText(context, "Publicité", Toast.LENGTH_LONG).show();
    }
}
