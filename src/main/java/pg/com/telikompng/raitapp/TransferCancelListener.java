/*
 * Dialog button handler for the transfer screen: clicking the button cancels the dialog that holds
 * it.
 */
package pg.com.telikompng.raitapp;

import android.content.DialogInterface;

class TransferCancelListener implements DialogInterface.OnClickListener {

	final TransferActivity activity;

	TransferCancelListener (TransferActivity parent) {
		activity = parent;
	}

	  public void onClick(final DialogInterface dialog, final int id) {
	    dialog.cancel();
	  }
}
