/*
 * Smoothly scrolls the main view down to availableHeight, the bottom edge of the full-screen
 * instant-weather section.
 */
package solutions213.dzmeteo.wilayachoosen;

import android.view.View;

class ScrollToTopListener implements View.OnClickListener {
    final MainWeather weather;

    ScrollToTopListener(MainWeather weather) {
        this.weather = weather;
    }

    @Override
    public void onClick(View v) {
        weather.mainScroll.smoothScrollTo(0, weather.availableHeight);
    }
}
