/*
 * Decides the first real screen at launch. If both a wilaya ID and a wilaya name are saved in the
 * private "preferences" store, it opens MainWeather with both passed as extras; otherwise it opens
 * the selection list.
 */
package solutions213.dzmeteo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import solutions213.dzmeteo.wilayachoosen.MainWeather;
import solutions213.dzmeteo.wilayaselection.ListActivity;

public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent;
		SharedPreferences pref = this.getSharedPreferences("preferences",
				Context.MODE_PRIVATE);

		String wilayaID = pref.getString("wilayaID", null);
		String wilayaName = pref.getString("wilayaName", null);

		// Both values are needed, so a saved ID without a name still falls back to the list.
		if (wilayaID != null && wilayaName != null) {
			Bundle bundle = new Bundle();
			bundle.putString("wilayaID", wilayaID);
			bundle.putString("wilayaName", wilayaName);
			intent = new Intent(this, MainWeather.class);
			intent.putExtras(bundle);
		} else {
			intent = new Intent(this, ListActivity.class);
		}
		this.startActivity(intent);
		// Finishing removes this routing screen, so pressing Back from the next screen does not
		// return here.
		this.finish();
	}
}
