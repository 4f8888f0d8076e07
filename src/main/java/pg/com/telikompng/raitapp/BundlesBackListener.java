/*
 * Click handler that finishes the bundles activity it was built with, closing that screen.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

class BundlesBackListener implements View.OnClickListener {

	final BundlesActivity activity;

	BundlesBackListener (BundlesActivity parent) {
		activity = parent;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
