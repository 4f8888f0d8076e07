/*
 * Dialog button handler that opens the TopUpActivity_ctf screen and then finishes the transfer
 * activity. Finishing it removes it from the back stack.
 */
package pg.com.telikompng.raitapp;

import android.content.DialogInterface;
import android.content.Intent;

class TransferTopUpListener implements DialogInterface.OnClickListener {

	final TransferActivity activity;

	TransferTopUpListener (TransferActivity parent) {
		activity = parent;
	}

	  public void onClick(final DialogInterface dialog, final int id) {
		  Intent i = new Intent(activity, TopUpActivity_ctf.class);
	      activity.startActivity(i);
		  activity.finish();   
	  }
}
