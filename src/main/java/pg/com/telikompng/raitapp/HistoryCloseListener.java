/*
 * Click handler that finishes the history activity, whichever view in it was clicked.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

class HistoryCloseListener implements View.OnClickListener {
	
	final HistoryActivity activity;
	
	HistoryCloseListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();		
	}

}
