/*
 * Shows an interstitial ad once it has loaded, then stores the day of the month.
 * MainWeather.showInterstitialAd compares that stored day with today to decide whether to request
 * another ad.
 */
package solutions213.dzmeteo.wilayachoosen;

import android.content.SharedPreferences;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

class InterstitialAdListener extends AdListener {
    final MainWeather weather;
    final InterstitialAd interstitial;
    final SharedPreferences.Editor editor;
    final int day;


    InterstitialAdListener(MainWeather weather, InterstitialAd interstitial, SharedPreferences.Editor editor, int day) {
        this.weather = weather;
        this.interstitial = interstitial;
        this.editor = editor;
        this.day = day;
    }


    @Override
    public void onAdLoaded() {
        if (interstitial.isLoaded()) {
            interstitial.show();
            // The day is stored only after show(), so an ad that never loads leaves lastAdDay
            // unchanged and the next successful result tries again.
            editor.putInt("lastAdDay", day);
            editor.apply();
        }
    }
}
