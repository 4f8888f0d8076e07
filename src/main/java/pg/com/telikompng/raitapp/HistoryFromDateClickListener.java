/*
 * Opens a date picker that starts at the activity's dtCalendar date and marks the pick as the
 * start date.
 */
package pg.com.telikompng.raitapp;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class HistoryFromDateClickListener implements View.OnClickListener {
	
	final HistoryActivity activity;
	
	HistoryFromDateClickListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Set before the picker shows, because the shared date-set callback reads it only when the
		// user confirms a date.
		activity.dateTarget = 0;
		new DatePickerDialog(activity, activity.dateSetListener, activity.dtCalendar.get(Calendar.YEAR), activity.dtCalendar.get(Calendar.MONTH),
				activity.dtCalendar.get(Calendar.DAY_OF_MONTH)).show();			
	}

}
