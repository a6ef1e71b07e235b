/*
 * On the error screen, clicking retry forces a network fetch through loadWeather(true), the same
 * as refresh.
 */
package solutions213.dzmeteo.wilayachoosen;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final MainWeather weather;

    RetryClickListener(MainWeather weather) {
        this.weather = weather;
    }


    @Override
    public void onClick(View v) {
        weather.loadWeather(true);

    }
}
