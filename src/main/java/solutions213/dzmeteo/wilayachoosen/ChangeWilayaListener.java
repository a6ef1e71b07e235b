/*
 * Opens the wilaya list screen over the main weather screen when the change-wilaya button is
 * clicked.
 */
package solutions213.dzmeteo.wilayachoosen;

import android.content.Intent;
import android.view.View;

import solutions213.dzmeteo.wilayaselection.ListActivity;

class ChangeWilayaListener implements View.OnClickListener {
    final MainWeather weather;

    ChangeWilayaListener(MainWeather weather) {
        this.weather = weather;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent(weather, ListActivity.class);
        // The request code is not checked on return: MainWeather.onActivityResult finishes on
        // RESULT_FIRST_USER whatever code came back.
        weather.startActivityForResult(intent, 1);
    }
}
