/*
 * Closes the about screen it was built with by finishing that activity when the view is tapped.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

class AboutCloseListener implements View.OnClickListener {

	final AboutMSelfCare activity;

	AboutCloseListener(final AboutMSelfCare activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {

		activity.finish();

	}
}
