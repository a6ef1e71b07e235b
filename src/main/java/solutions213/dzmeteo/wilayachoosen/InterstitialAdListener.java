package solutions213.dzmeteo.wilayachoosen;

import android.content.SharedPreferences;

import com.google.android.gms.ads.a_2;

class InterstitialAdListener extends a_2 {
    final MainWeather weather;
    final com.google.android.gms.ads.f interstitial;
    final SharedPreferences.Editor editor;
    final int day;


    InterstitialAdListener(MainWeather weather, com.google.android.gms.ads.f interstitial, SharedPreferences.Editor editor, int day) {
        this.weather = weather;
        this.interstitial = interstitial;
        this.editor = editor;
        this.day = day;
    }


    @Override
    public void d() {
        // The day is saved only when this check passes. Otherwise the ad stays eligible again
        // later the same day.
        if (interstitial.a()) {
            interstitial.b();
            editor.putInt("lastAdDay", day);
            editor.apply();
        }
    }
}
