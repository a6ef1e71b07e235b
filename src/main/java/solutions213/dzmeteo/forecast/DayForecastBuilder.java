/*
 * Builds one expandable row per forecast day from a JSON array and adds the rows to a container
 * layout. showDays clears the container and calls addDay for at most ten entries. addDay inflates
 * the dayforecast layout, fills the summary and detail views from the day's fields, picks
 * condition icons by name and attaches a DayToggleListener. That listener calls expandDay and
 * collapseDay on the clicked row, which show or hide the detail panel, darken or clear the
 * backgrounds and swap the more/less picture.
 */
package solutions213.dzmeteo.forecast;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dz.algeriemeteo.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DayForecastBuilder {
	private JSONArray days;
	private LinearLayout container;
	private LayoutInflater inflater;
	private Activity activity;

	/**
	 * The inflater comes from the activity, and the activity is also kept for the
	 * application-context resource lookups in addDay.
	 */
	public DayForecastBuilder(Activity activity, JSONArray days,
			LinearLayout container) {
		this.activity = activity;
		this.days = days;
		this.container = container;
		this.inflater = LayoutInflater.from(activity);
	}

	/**
	 * Undoes expandDay: the summary background goes back to transparent, the details are hidden
	 * and the "more" picture returns. It is package-private so the toggle listener can call it.
	 */
	void collapseDay(View view) {
		ImageView picture = (ImageView) view.findViewById(R.id.openingPicture);
		LinearLayout sumDay = (LinearLayout) view.findViewById(R.id.sumDay);
		LinearLayout detailDay = (LinearLayout) view
				.findViewById(R.id.detailDay);

		sumDay.setBackgroundColor(Color.TRANSPARENT);
		detailDay.setVisibility(View.GONE);
		picture.setImageDrawable(view.getResources().getDrawable(R.drawable.more));
	}

	/**
	 * Inflate view for a day.
	 */
	private void addDay(JSONObject day) {
		View view = this.inflater.inflate(R.layout.dayforecast, this.container,
				false);
		// get elements [summary]
		TextView fc_day = (TextView) view.findViewById(R.id.fc_day);
		TextView fc_condition = (TextView) view
				.findViewById(R.id.fc_condition);
		ImageView fc_conditionPicture = (ImageView) view
				.findViewById(R.id.fc_conditionPicture);
		TextView fc_min = (TextView) view.findViewById(R.id.fc_min);
		TextView fc_max = (TextView) view.findViewById(R.id.fc_max);
		// [details]
		TextView fc_dayCondition = (TextView) view
				.findViewById(R.id.fc_dayCondition);
		ImageView fc_dayConditionPicture = (ImageView) view
				.findViewById(R.id.fc_dayConditionPicture);
		TextView fc_dayDetails = (TextView) view
				.findViewById(R.id.fc_dayDetails);
		TextView fc_nightCondition = (TextView) view
				.findViewById(R.id.fc_nightCondition);
		ImageView fc_nightConditionPicture = (ImageView) view
				.findViewById(R.id.fc_nightConditionPicture);
		TextView fc_nightDetails = (TextView) view
				.findViewById(R.id.fc_nightDetails);

		try {
			String journee = day.getString("journee");
			// Day names longer than seven characters are cut and marked with a dot; a ten-letter
			// name becomes its first seven letters plus ".".
			if (journee.length() > 7)
				journee = journee.substring(0, 7) + ".";
			// Decoded twice so text escaped twice in the feed ends as plain text, e.g.
			// "&amp;eacute;" becomes "&eacute;" then "é".
			String flike_d = Html
					.fromHtml(
							Html.fromHtml(day.getString("flike_d")).toString())
					.toString();
			String flike_n = Html
					.fromHtml(
							Html.fromHtml(day.getString("flike_n")).toString())
					.toString();
			String min_temp = day.getString("min_temp");
			String max_temp = day.getString("max_temp");
			String l_soleil = day.getString("l_soleil");
			String c_soleil = day.getString("c_soleil");
			String vent_d = day.getString("vent_d");
			String vent_n = day.getString("vent_n");
			String humidite_d = day.getString("humidite_d");
			String humidite_n = day.getString("humidite_n");
			String icon_d = day.getString("icon_d");
			String icon_n = day.getString("icon_n");

			fc_day.setText(journee);

			fc_condition.setText(flike_d);
			fc_min.setText(min_temp);
			fc_max.setText(max_temp);

			fc_dayCondition.setText(flike_d);
			fc_nightCondition.setText(flike_n);
			// The degree sign is added only in the detail lines; the summary min and max show the
			// raw feed values.
			fc_dayDetails.setText("Maximale: " + max_temp + '\u00B0'
					+ '\n' + "Lever du soleil: " + l_soleil + '\n' 
					+ "Vent: " + vent_d + '\n'
					+ "Humidité: " + humidite_d);
			fc_nightDetails
					.setText("Minimale: " + min_temp + '\u00B0'
							+ '\n' + "Coucher du soleil: " + c_soleil
							+ '\n' + "Vent: " + vent_n + '\n' + "Humidité: "
							+ humidite_n);

			Drawable drawable;
			Drawable nightDrawable = null;
			// night
			Context context = this.activity.getApplicationContext();
			// The night icon is loaded first so the summary can fall back to it when the day icon
			// is missing; "--" means no icon.
			if (!icon_n.equals("--")) {
				// The drawable is found by name, so an icon_n of "5" loads condition_5.
				nightDrawable = context
						.getResources()
						.getDrawable(
								context.getResources().getIdentifier(
										"condition_" + icon_n, "drawable",
										context.getPackageName()));
				fc_nightConditionPicture.setImageDrawable(nightDrawable);
			}
			// day
			if (!icon_d.equals("--")) {
				drawable = context
						.getResources()
						.getDrawable(
								context.getResources().getIdentifier(
										"condition_" + icon_d, "drawable",
										context.getPackageName()));
				fc_conditionPicture.setImageDrawable(drawable);
				fc_dayConditionPicture.setImageDrawable(drawable);
			} else if (nightDrawable != null) {
				// With no day icon, the summary shows the night icon and the night condition text
				// instead.
				fc_conditionPicture.setImageDrawable(nightDrawable);
				fc_condition.setText(flike_n);
			}

		} catch (JSONException e) {
		}
		// attach listener for expand/collapse
		view.setOnClickListener(new DayToggleListener(this));
		// A missing key stops filling at that field, but the row is still added with whatever was
		// set before it.
		this.container.addView(view);
	}

	/**
	 * Called by the toggle listener on a row inflated from dayforecast, because the three views it
	 * looks up must exist in that row.
	 */
	final void expandDay(View view) {
		ImageView picture = (ImageView) view.findViewById(R.id.openingPicture);
		LinearLayout sumDay = (LinearLayout) view.findViewById(R.id.sumDay);
		LinearLayout detailDay = (LinearLayout) view
				.findViewById(R.id.detailDay);

		// Semi-transparent black (alpha 0x66) behind both the summary and detail panels marks the
		// expanded day.
		sumDay.setBackgroundColor(0x66000000);
		detailDay.setBackgroundColor(0x66000000);
		detailDay.setVisibility(View.VISIBLE);
		picture.setImageDrawable(view.getResources().getDrawable(R.drawable.less));
	}

	public void showDays() {
		// Clearing first lets showDays run again without duplicating rows.
		container.removeAllViews();
		try {
			// Stops after ten days even if the array holds more, so an array of 14 shows entries 0
			// to 9.
			for (int i = 0; i < this.days.length() && i != 10; i++) {
				// If get throws a JSONException, the catch ends the loop and the rows already
				// added stay in place.
				JSONObject day = (JSONObject) this.days.get(i);

				addDay(day);

			}
		} catch (JSONException e) {
		}
	}
}
