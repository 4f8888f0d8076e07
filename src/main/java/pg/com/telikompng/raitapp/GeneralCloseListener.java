/*
 * Click handler that finishes the general details activity, whichever view in it triggered the
 * click.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

class GeneralCloseListener implements View.OnClickListener {
	
	final GeneralActivity activity;
	
	GeneralCloseListener(GeneralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();		
	}

}
