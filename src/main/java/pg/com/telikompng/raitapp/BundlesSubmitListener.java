/*
 * Click handler that asks the bundles activity to clear its subscriber number, whichever view was
 * clicked.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

class BundlesSubmitListener implements View.OnClickListener {

	final BundlesActivity activity;

	BundlesSubmitListener (BundlesActivity parent) {
		activity = parent;
	}
	
	@Override
	public void onClick(View v) {
		activity.clearSubscriberNumber();
	}
}
