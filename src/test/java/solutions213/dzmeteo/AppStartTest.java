/*
 * Robolectric tests of the two routing screens. Each test starts one activity, advances the main
 * looper three seconds so delayed posts run, and reads the intent that activity launched. Splash
 * must hand off to MainActivity. MainActivity must go to ListActivity until both wilayaID and
 * wilayaName exist in the "preferences" file, and then go to MainWeather carrying both as extras.
 */
package solutions213.dzmeteo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import solutions213.dzmeteo.wilayachoosen.MainWeather;
import solutions213.dzmeteo.wilayaselection.ListActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Expects the activity to be finishing once it has launched its successor, and returns that
     * launch so the caller can check its target.
     */
    private Intent started(Class<? extends Activity> type) {
        Activity activity = Robolectric.buildActivity(type).setup().get();
        // Three seconds covers Splash's 2000 ms postDelayed, so its launch has already run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void splashOpensMainActivityAfterItsDelay() {
        assertEquals(MainActivity.class.getName(), started(Splash.class).getComponent().getClassName());
    }

    @Test
    public void routesToTheListUnlessBothSavedValuesArePresent() {
        assertEquals(ListActivity.class.getName(), started(MainActivity.class).getComponent().getClassName());

        // With only the ID saved, the route must still be the list, because the name is missing.
        RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE)
                .edit().putString("wilayaID", "AGXX0017").commit();
        assertEquals(ListActivity.class.getName(), started(MainActivity.class).getComponent().getClassName());

        // Preferences persist across the activities built within one test, so this write adds to
        // the ID saved above.
        RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE)
                .edit().putString("wilayaName", "Batna").commit();
        Intent intent = started(MainActivity.class);
        assertEquals(MainWeather.class.getName(), intent.getComponent().getClassName());
        assertEquals("AGXX0017", intent.getStringExtra("wilayaID"));
        assertEquals("Batna", intent.getStringExtra("wilayaName"));
    }
}
