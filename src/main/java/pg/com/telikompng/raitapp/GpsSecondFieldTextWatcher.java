package pg.com.telikompng.raitapp;

import android.text.Editable;
import android.text.TextWatcher;

class GpsSecondFieldTextWatcher implements TextWatcher{

	final GPSDialogActivity activity;
	
	GpsSecondFieldTextWatcher(final GPSDialogActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Checks the description as its focus listener does when the field is left.
		new GpsSecondFieldFocusListener(activity).onFocusChange(activity.descriptionInput, false);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
