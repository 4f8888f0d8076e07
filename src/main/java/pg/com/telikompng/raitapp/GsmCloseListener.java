/*
 * Click handler that finishes the GSM top-up activity, regardless of which view was clicked.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

class GsmCloseListener implements View.OnClickListener {
	
	final GSMTopUpActivity activity;
	
	GsmCloseListener(GSMTopUpActivity mActivity) {
		this.activity = mActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();			
	}

}
