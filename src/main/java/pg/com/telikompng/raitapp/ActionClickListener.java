package pg.com.telikompng.raitapp;

import android.view.View;

/**
 * Handles on click event for action button.
 */
class ActionClickListener implements View.OnClickListener {
	final TopUpActivity_ctf activity;
	
	ActionClickListener(TopUpActivity_ctf activity) {		
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Resets the form fields through the activity.
		activity.clearFields();		
	}
	
}
