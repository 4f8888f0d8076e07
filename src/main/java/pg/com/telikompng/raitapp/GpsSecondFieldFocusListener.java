/*
 * Checks the description field when it loses focus. If it is empty, the field gets the error icon
 * and both send buttons are disabled; if it has text, the field gets the blank icon and both
 * buttons are enabled.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

class GpsSecondFieldFocusListener implements View.OnFocusChangeListener{

	final GPSDialogActivity activity;
	
	GpsSecondFieldFocusListener(final GPSDialogActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View arg0, boolean arg1) {

		if(!arg1){
			if(activity.descriptionInput.getText().length() == 0){
				activity.descriptionInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
				// The buttons follow whichever field last lost focus; the coordinate name field is
				// not checked here.
				activity.smsButton.setEnabled(false);
				activity.emailButton.setEnabled(false);
			}else{
				activity.descriptionInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blank, 0);
				activity.smsButton.setEnabled(true);
				activity.emailButton.setEnabled(true);
			}
		}
	}
}
