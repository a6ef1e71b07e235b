// Stand-in for the ad service's banner view (com.google.android.gms.ads), which can't be had here:
// a view the layout can hold that shows a plain "Publicité" placeholder once its load is asked.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the banner for the request. */
    public void loadAd(AdRequest request) {
        // Ignores the request and sets text at once, unlike the library's asynchronous network
        // load.
        setText("Publicité");
    }
}
