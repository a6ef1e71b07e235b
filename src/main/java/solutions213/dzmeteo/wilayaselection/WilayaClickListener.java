/*
 * Maps a tapped row to its wilaya and hands that wilaya's id and name to
 * ListActivity.selectWilaya.
 */
package solutions213.dzmeteo.wilayaselection;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class WilayaClickListener implements AdapterView.OnItemClickListener {
    final ListActivity activity;
    final ArrayList<Wilaya> wilayas;

    WilayaClickListener(ListActivity activity, ArrayList<Wilaya> wilayas) {
        this.activity = activity;
        this.wilayas = wilayas;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View view, int position, long id) {
        int i = 0;
        // Rows are built from this same list in the same order, so the counted index matches the
        // position; a position past the end selects nothing.
        for (Wilaya wilaya : wilayas) {
            if (position == i) {
                activity.selectWilaya(wilaya.getId(), wilaya.getCity());
                break;
            }
            i++;
        }
    }
}
