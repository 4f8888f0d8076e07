/*
 * Each click on the attached view clears the transfer screen's fields through
 * TransferActivity.clearFields.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

/**
 * Handles on click event for action button.
 */
class TransferActionClickListener implements View.OnClickListener {
	final TransferActivity activity;
	
	TransferActionClickListener(TransferActivity activity) {		
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.clearFields();		
	}
	
}
