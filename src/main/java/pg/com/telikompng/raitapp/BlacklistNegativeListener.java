/*
 * Dialog button handler for the blacklist screen that only cancels the dialog, leaving the list as
 * it is.
 */
package pg.com.telikompng.raitapp;

import android.content.DialogInterface;

class BlacklistNegativeListener implements DialogInterface.OnClickListener{

	final CallBlacklistActivity activity;
	
	BlacklistNegativeListener(final CallBlacklistActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
