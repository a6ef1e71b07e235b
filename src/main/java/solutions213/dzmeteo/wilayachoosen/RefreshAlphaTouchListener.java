/*
 * Dims the refresh button's image to 0.3 alpha during a touch and restores it on release or
 * cancel. It does not consume the event, so RefreshClickListener still runs.
 */
package solutions213.dzmeteo.wilayachoosen;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import dz.algeriemeteo.R;

class RefreshAlphaTouchListener implements View.OnTouchListener {
    final MainWeather weather;

    RefreshAlphaTouchListener(MainWeather weather) {
        this.weather = weather;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The image is found through the activity on every event, since the activity is all this
        // listener holds.
        ImageView image = (ImageView) this.weather.findViewById(R.id.btn_refresh_img);
        if (motionEvent.getAction() == MotionEvent.ACTION_UP
                || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            image.setAlpha(1.0f);
        } else {
            image.setAlpha(0.3f);
        }
        return false;
    }
}
