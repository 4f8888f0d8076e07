/*
 * Dialog button handler for the balance screen: clicking the button cancels the dialog that holds
 * it.
 */
package pg.com.telikompng.raitapp;

import android.content.DialogInterface;

class BalanceCancelListener implements DialogInterface.OnClickListener {
	final BalanceCtfActivity activity;

	BalanceCancelListener (BalanceCtfActivity parent) {
		activity = parent;
	}

	  public void onClick(final DialogInterface dialog, final int id) {
	    dialog.cancel();
	  }
}
