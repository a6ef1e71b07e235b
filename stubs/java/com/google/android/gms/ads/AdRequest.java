// Stand-in for the ad service's request (com.google.android.gms.ads), which can't be had here.
package com.google.android.gms.ads;

/** An ad request; the stand-in needs nothing in it. */
public class AdRequest {
    public static final class Builder {
        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
