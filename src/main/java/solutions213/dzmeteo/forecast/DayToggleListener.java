package solutions213.dzmeteo.forecast;

import android.view.View;

/**
 * Listener for expanding/collapsing day forecast.
 * 
 */
class DayToggleListener implements View.OnClickListener {
	final DayForecastBuilder owner;

	DayToggleListener(DayForecastBuilder owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// The tag holds the expanded state as a Boolean; null means the row was never tapped and
		// counts as collapsed.
		Object tag = view.getTag();
		if (tag == null) {
			// [1] first time, expand.
			this.owner.expandDay(view);
			// [2] set tag to true
			view.setTag(true);
		}
		else {
			boolean expanded = (Boolean) tag;
			if (expanded) {
				// [1] collapse
				this.owner.collapseDay(view);
				// [2] set tag to false
				view.setTag(false);
			} else {
				// [1] expand
				this.owner.expandDay(view);
				// [2] set tag to true
				view.setTag(true);
			}
		}
	}
}
