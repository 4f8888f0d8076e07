/*
 * When the subscriber field loses focus while empty, puts the error drawable at its right edge;
 * nothing here clears it.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

/**
 * Handles focus changed event for subscriber field.
 */
class PinFieldFocusListener implements View.OnFocusChangeListener {
	final TopUpActivity_ctf activity;
	
	PinFieldFocusListener(TopUpActivity_ctf activity) {		
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus && activity.subscriberInput.getText().length() == 0) {
    			activity.subscriberInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
		}
	}
	
}
