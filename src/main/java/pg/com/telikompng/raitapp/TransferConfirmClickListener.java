/*
 * Reads the trimmed subscriber number into pendingNumber, then asks TransferActivity to show a
 * confirmation dialog worded for its languageCode.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

/**
 * Handles click event for confirm button.
 */
class TransferConfirmClickListener implements View.OnClickListener {
	final TransferActivity activity;
	
	TransferConfirmClickListener(TransferActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The number is stored on the activity before the dialog opens, so the dialog text and the
		// activity hold the same value.
		activity.pendingNumber = activity.subscriberInput.getText().toString().trim();
		
		// Codes 0 and 1 give the same English text, code 2 gives Tok Pisin, and any other code
		// shows no dialog. For example, with an amount of 5 the question reads "transfer K5 to"
		// followed by the number.
		switch(activity.languageCode) {
			case 0://English
				activity.showConfirmDialog(activity, "Transfer Credits", "Are you sure you want to transfer K" + activity.selectedAmount + " to " + activity.pendingNumber + "?");
			
			break;
			
			case 1:
				activity.showConfirmDialog(activity, "Transfer Credits", "Are you sure you want to transfer K" + activity.selectedAmount + " to " + activity.pendingNumber + "?");
			
			break;
			
			case 2://Tok Pisin
				activity.showConfirmDialog(activity, "Transfer Credit", "Em tru olsem Yu ilaik givim K" + activity.selectedAmount + " igo long " + activity.pendingNumber + "?");
			
			break;
		}
	}
	
}
