/*
 * Fills a container with one row per hourly forecast entry. showHours clears the container and
 * calls addHour for every element of the array. addHour inflates the hourforecast layout, then
 * sets the time, the temperature with a degree sign and a condition icon chosen by name.
 */
package solutions213.dzmeteo.forecast;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dz.algeriemeteo.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HourForecastBuilder {
	private JSONArray hours;
	private LinearLayout container;
	private LayoutInflater inflater;
	private Activity activity;

	public HourForecastBuilder(Activity activity, JSONArray hours,
			LinearLayout container) {
		this.activity = activity;
		this.hours = hours;
		this.container = container;
		this.inflater = LayoutInflater.from(activity);
	}

	/**
	 * Reads the keys "time", "tmp" and "icon" in that order; a missing key skips the remaining
	 * assignments.
	 */
	private void addHour(JSONObject hour) {
		View view = this.inflater.inflate(R.layout.hourforecast, this.container,
				false);
		// get elements
		TextView currentHour = (TextView) view.findViewById(R.id.currentHour);
		TextView hourTemp = (TextView) view.findViewById(R.id.hourTemp);
		ImageView hourCondition = (ImageView) view
				.findViewById(R.id.hourCondition);
		try {
			String time = hour.getString("time");
			String tmp = hour.getString("tmp") + '\u00B0';
			String icon = hour.getString("icon");

			// A feed time of "-1:00" is shown as "23:00"; every other time is shown unchanged.
			if (time.equals("-1:00"))
				time = "23:00";
			currentHour.setText(time);
			hourTemp.setText(tmp);
			Context context = this.activity.getApplicationContext();
			// The icon picks a drawable named "condition_" plus the icon, e.g. icon "3" loads
			// condition_3; "--" means no icon and the picture stays empty.
			if (!icon.equals("--")) {
				Drawable drawable = context.getResources().getDrawable(
						context.getResources().getIdentifier("condition_" + icon,
								"drawable", context.getPackageName()));
				hourCondition.setImageDrawable(drawable);
			}
		} catch (JSONException e) {
		}
		// The row is added even when the catch skipped some fields, so it may show only part of
		// its data.
		container.addView(view);
	}

	public void showHours() {
		// Clearing first lets showHours run again without duplicating rows.
		container.removeAllViews();
		try {
			// Unlike the day list, this loop has no cap, so every entry in the array gets a row.
			for (int i = 0; i < this.hours.length(); i++) {
				JSONObject hour = (JSONObject) this.hours.get(i);
				addHour(hour);
			}
		} catch (JSONException e) {
		}
	}
}
