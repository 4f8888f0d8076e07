package pg.com.telikompng.raitapp;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Writes the picked date as yyyy-MM-dd into the start or end field, depending on dateTarget.
 */
class HistoryDateSetListener implements DatePickerDialog.OnDateSetListener {
	
	final HistoryActivity activity;
	
	HistoryDateSetListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

		// Day and month are zero-padded to two digits.
		if (dayOfMonth < 10) {
			activity.dayText = "0" + dayOfMonth;
		} else {
			activity.dayText = "" + dayOfMonth;
		}
		// monthOfYear is 0-based, so 8 becomes "09" and 11 becomes "12".
		if (monthOfYear < 9) {
			activity.monthText = "0" + (monthOfYear + 1); 
		} else {
			activity.monthText = "" + (monthOfYear + 1); 
		}
		activity.yearText = "" + year;
		
		// dateTarget 0 fills the start field and 1 the end field. Any other value changes
		// nothing.
		switch (activity.dateTarget) {
		  	case 0:
		  		activity.txtStartDate.setText("");
				activity.txtStartDate.setText(activity.yearText + "-" + activity.monthText + "-" + activity.dayText);
				activity.txtEndDate.requestFocus();
		  		break;
		  	case 1:
		  		activity.txtEndDate.setText("");
				activity.txtEndDate.setText(activity.yearText + "-" + activity.monthText + "-" + activity.dayText);
				activity.btnGetHistory.requestFocus();
		  		break;
		}
	}

}
