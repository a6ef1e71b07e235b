/*
 * On click, refetches the forecast with loadWeather(true), so the cached response is never used.
 */
package solutions213.dzmeteo.wilayachoosen;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final MainWeather weather;

    RefreshClickListener(MainWeather weather) {
        this.weather = weather;
    }

    @Override
    public void onClick(View v) {
        weather.loadWeather(true);
    }
}
