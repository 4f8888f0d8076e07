package pg.com.telikompng.raitapp;

import android.text.Editable;
import android.text.TextWatcher;

class GpsFirstFieldTextWatcher implements TextWatcher{

	final GPSDialogActivity activity;
	
	GpsFirstFieldTextWatcher(final GPSDialogActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Checks the name as its focus listener does when the field is left.
		new GpsFirstFieldFocusListener(activity).onFocusChange(activity.coordinateNameInput, false);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
