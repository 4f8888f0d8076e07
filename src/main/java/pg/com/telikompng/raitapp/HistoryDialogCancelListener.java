/*
 * Dialog button handler that only cancels the dialog and leaves the history activity open, unlike
 * the OK handler, which also finishes it.
 */
package pg.com.telikompng.raitapp;

import android.content.DialogInterface;

class HistoryDialogCancelListener implements DialogInterface.OnClickListener {
	
	final HistoryActivity activity;
	
	HistoryDialogCancelListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
