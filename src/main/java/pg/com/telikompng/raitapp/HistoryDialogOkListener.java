/*
 * Dialog button handler that cancels the dialog and then finishes the history activity, closing
 * the screen behind it.
 */
package pg.com.telikompng.raitapp;

import android.content.DialogInterface;

class HistoryDialogOkListener implements DialogInterface.OnClickListener {
	
	final HistoryActivity activity;
	
	HistoryDialogOkListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		activity.finish();			
	}

}
