package pg.com.telikompng.raitapp;

import android.view.View;

/**
 * Handles on click event for close button.
 */
class TransferCloseClickListener implements View.OnClickListener {
	final TransferActivity activity;
	
	TransferCloseClickListener(TransferActivity activity) {		
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Finishes the activity directly, with no confirmation step.
		activity.finish();			
	}
	
}
