/*
 * Dialog button handler for the blacklist screen that only cancels the dialog, leaving the list
 * untouched.
 */
package pg.com.telikompng.raitapp;

import android.content.DialogInterface;

class BlacklistCancelListener implements DialogInterface.OnClickListener{

	final CallBlacklistActivity activity;
	
	BlacklistCancelListener(final CallBlacklistActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		 dialog.cancel();
	}
}
