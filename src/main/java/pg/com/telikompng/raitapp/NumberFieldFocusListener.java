/*
 * When the SC number field loses focus while empty, puts the error drawable at its right edge;
 * this code never removes it again.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

/**
 * Handles focus changed event for SC number field.
 */
class NumberFieldFocusListener implements View.OnFocusChangeListener {
	final TopUpActivity_ctf activity;
	
	NumberFieldFocusListener(TopUpActivity_ctf activity) {		
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus && activity.scNumberInput.getText().length() == 0) {
    			// The arguments are left, top, right and bottom, and 0 means no drawable on that
    			// side.
    			activity.scNumberInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
		}
	}
	
}
