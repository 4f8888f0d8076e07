/*
 * Yes button handler for the bundle confirmation dialog. It reads and trims the typed number again
 * and starts a BundlesPurchaseTask with the given context.
 */
package pg.com.telikompng.raitapp;

import android.content.Context;
import android.content.DialogInterface;

class BundlesPurchaseClickListener implements DialogInterface.OnClickListener {
	
	final BundlesActivity activity;
	
	private final Context context;
	
	BundlesPurchaseClickListener (BundlesActivity parent, Context con) {
		activity = parent;
		context = con;
	}
	

	@Override
	public void onClick(DialogInterface dialog, int id) {
		activity.subscriberNumber = activity.subscriberNumberInput.getText().toString().trim();

		// A number of six characters or fewer does nothing and shows no message.
		if (activity.subscriberNumber.length() > 6) {

			new BundlesPurchaseTask(this, context).execute((Void[]) null);

		}
	}
}
