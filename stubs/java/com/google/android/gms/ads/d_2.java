// Stand-in for the ad service's request builder (com.google.android.gms.ads), which can't be had here.
package com.google.android.gms.ads;

public class d_2 {
    /** An ad request; the stand-in needs nothing in it. */
    public static final class Request {
    }

    /** Builds the request. */
    public Request a() {
        return new Request();
    }
}
