/*
 * Dialog button handler that cancels the dialog and then finishes the general details activity
 * behind it.
 */
package pg.com.telikompng.raitapp;

import android.content.DialogInterface;

class GeneralDialogCancelListener implements DialogInterface.OnClickListener {
	
	final GeneralActivity activity;
	
	GeneralDialogCancelListener(GeneralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		activity.finish();
	}

}
