/*
 * Dialog button handler that finishes the GSM top-up activity; the button index passed in is not
 * consulted.
 */
package pg.com.telikompng.raitapp;

import android.content.DialogInterface;

class GsmDialogDismissListener implements DialogInterface.OnClickListener {
	
	final GSMTopUpActivity activity;
	
	GsmDialogDismissListener(GSMTopUpActivity mActivity) {
		this.activity = mActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
