/*
 * Dialog button handler for the bundles screen: clicking the button cancels the dialog that holds
 * it.
 */
package pg.com.telikompng.raitapp;

import android.content.DialogInterface;

class BundlesCancelListener implements DialogInterface.OnClickListener {
	final BundlesActivity activity;

	BundlesCancelListener (BundlesActivity parent) {
		activity = parent;
	}

	  public void onClick(final DialogInterface dialog, final int id) {
	    dialog.cancel();
	  }
}
