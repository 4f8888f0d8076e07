package pg.com.telikompng.raitapp;

import android.view.View;

/**
 * Handles on click event for close button.
 */
class CloseClickListener implements View.OnClickListener {
	final TopUpActivity_ctf activity;
	
	CloseClickListener(TopUpActivity_ctf activity) {		
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Finishes the activity directly, with no confirmation step.
		activity.finish();			
	}
	
}
