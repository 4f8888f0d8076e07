package pg.com.telikompng.raitapp;

import android.view.View;

/**
 * Close button handler that finishes GeneralActivity.
 */
class GeneralCloseListener implements View.OnClickListener {
	
	final GeneralActivity activity;
	
	GeneralCloseListener(GeneralActivity mActivity) {
		this.activity = mActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();		
	}

}
