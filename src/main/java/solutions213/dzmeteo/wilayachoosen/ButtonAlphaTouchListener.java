/*
 * Dims a LinearLayout button to 0.3 alpha while a touch is in progress and restores full opacity
 * on release or cancel, without consuming the touch so the button's click handler still runs.
 */
package solutions213.dzmeteo.wilayachoosen;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

class ButtonAlphaTouchListener implements View.OnTouchListener {
    final MainWeather weather;
    final LinearLayout layout;


    ButtonAlphaTouchListener(MainWeather weather, LinearLayout layout) {
        this.weather = weather;
        this.layout = layout;
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Any action other than ACTION_UP or ACTION_CANCEL, including moves, keeps the button at
        // 0.3 alpha.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP
                || motionEvent.getAction() == MotionEvent.ACTION_CANCEL){
            layout.setAlpha(1.0f);
        } else {
            layout.setAlpha(0.3f);
        }
        // Returning false leaves the event unconsumed, so the view's OnClickListener still fires
        // on release.
        return false;
    }
}
