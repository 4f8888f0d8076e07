/*
 * Dialog button handler used by the bundles screen: clicking the button cancels the dialog that
 * holds it.
 */
package pg.com.telikompng.raitapp;

import android.content.DialogInterface;

class BundlesDialogCancelListener implements DialogInterface.OnClickListener {

	final BundlesActivity activity;

	BundlesDialogCancelListener (BundlesActivity parent) {
		activity = parent;
	}

	  public void onClick(final DialogInterface dialog, final int id) {
	    dialog.cancel();
	  }
}
