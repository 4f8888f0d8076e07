/*
 * Dialog button handler that opens the TopUpActivity_ctf screen and then finishes the bundles
 * activity. Finishing it removes it from the back stack.
 */
package pg.com.telikompng.raitapp;

import android.content.DialogInterface;
import android.content.Intent;

class BundlesTopUpListener implements DialogInterface.OnClickListener {

	final BundlesActivity activity;

	BundlesTopUpListener (BundlesActivity parent) {
		activity = parent;
	}

	  public void onClick(final DialogInterface dialog, final int id) {
		  Intent i = new Intent(activity, TopUpActivity_ctf.class);
	      activity.startActivity(i);
		  activity.finish();   
	  }
}
