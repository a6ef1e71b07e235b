/*
 * Robolectric tests of the wilaya list. Its rows follow WilayaList.wilayas, with the entry
 * numbered 0 first and every other row shown as a two-digit number, a dash and the name. Tapping a
 * row saves the choice to preferences, empties the weather cache, sets result code 1, finishes and
 * starts MainWeather with the choice as extras.
 */
package solutions213.dzmeteo.wilayaselection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import dz.algeriemeteo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import solutions213.dzmeteo.wilayachoosen.MainWeather;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {
    @Test
    public void listsTheSeededWilayasByNumber() {
        ListActivity activity = Robolectric.buildActivity(ListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.wilayalist);

        assertEquals(WilayaList.wilayas.size(), list.getCount());
        // Row 0 has number 0, so it shows the name alone, while numbered rows are zero-padded to
        // two digits.
        assertEquals("Alger", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("01 - Adrar", ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals("05 - Batna", ((TextView) list.getChildAt(5)).getText().toString());
    }

    @Test
    public void tappingARowSavesItEmptiesTheCacheAndOpensItsWeather() throws Exception {
        ListActivity activity = Robolectric.buildActivity(ListActivity.class).setup().get();
        File cache = new File(activity.getCacheDir(), "dzmeteo.cache");
        // Seeds the cache with an old response so the test can see the tap overwrite it.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(cache))) {
            out.writeObject("{\"old\": \"response\"}");
        }

        // Row 5 is "05 - Batna", whose code is AGXX0017.
        shadowOf((ListView) activity.findViewById(R.id.wilayalist)).performItemClick(5);

        SharedPreferences prefs = activity.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        assertEquals("AGXX0017", prefs.getString("wilayaID", null));
        assertEquals("Batna", prefs.getString("wilayaName", null));
        // An ObjectOutputStream writes a 4-byte header (a 2-byte magic number and a 2-byte
        // version) even when no object follows, so 4 bytes means the file was rewritten empty.
        assertEquals(4, cache.length()); // the stream header alone
        // Result code 1 is the code MainWeatherTest passes back to make MainWeather finish.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainWeather.class.getName(), intent.getComponent().getClassName());
        assertEquals("AGXX0017", intent.getStringExtra("wilayaID"));
        assertEquals("Batna", intent.getStringExtra("wilayaName"));
    }
}
