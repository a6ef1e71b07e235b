/*
 * Click handler, built with the MainWeather screen, that opens the Facebook page by sending an
 * ACTION_VIEW intent through that activity, so the system picks the app that shows it.
 */
package solutions213.dzmeteo.wilayachoosen;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class FacebookLogoClickListener implements View.OnClickListener {
    final MainWeather weather;

    FacebookLogoClickListener(MainWeather weather) {
        this.weather = weather;
    }

    @Override
    public void onClick(View v) {
        weather.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/")));
    }
}
