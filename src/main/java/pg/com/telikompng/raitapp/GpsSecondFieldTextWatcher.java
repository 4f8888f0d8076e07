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
		// As the focus listener: an empty description shows the error icon and disables both send buttons.
		if(s.length() == 0){
			activity.descriptionInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
			activity.smsButton.setEnabled(false);
			activity.emailButton.setEnabled(false);
		}else{
			activity.descriptionInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blank, 0);
			activity.smsButton.setEnabled(true);
			activity.emailButton.setEnabled(true);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
