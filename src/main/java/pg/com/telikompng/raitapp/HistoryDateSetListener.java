package pg.com.telikompng.raitapp;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Writes the picked date as yyyy-MM-dd into the start or end field, depending on recordCount.
 */
class HistoryDateSetListener implements DatePickerDialog.OnDateSetListener {
	
	final HistoryActivity activity;
	
	HistoryDateSetListener(HistoryActivity mActivity) {
		this.activity = mActivity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

		// Day and month are zero-padded to two digits.
		if (dayOfMonth < 10) {
			activity.subtitleText = "0" + dayOfMonth;
		} else {
			activity.subtitleText = "" + dayOfMonth;
		}
		// monthOfYear is 0-based, so 8 becomes "09" and 11 becomes "12".
		if (monthOfYear < 9) {
			activity.headerSuffixText = "0" + (monthOfYear + 1); 
		} else {
			activity.headerSuffixText = "" + (monthOfYear + 1); 
		}
		activity.amountText = "" + year;
		
		// recordCount 0 fills the start field and 1 the end field. Any other value changes
		// nothing.
		switch (activity.recordCount) {
		  	case 0:
		  		activity.txtStartDate.setText("");
				activity.txtStartDate.setText(activity.amountText + "-" + activity.headerSuffixText + "-" + activity.subtitleText);
				activity.txtEndDate.requestFocus();
		  		break;
		  	case 1:
		  		activity.txtEndDate.setText("");
				activity.txtEndDate.setText(activity.amountText + "-" + activity.headerSuffixText + "-" + activity.subtitleText);
				activity.btnGetHistory.requestFocus();
		  		break;
		}
	}

}
