/*
 * Yes button handler for the credit transfer confirmation. It stores the trimmed typed number in
 * pendingNumber and starts a TransferSendTask with the given context.
 */
package pg.com.telikompng.raitapp;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import pg.com.telikompng.classes.DialogHelper;

class TransferConfirmListener implements DialogInterface.OnClickListener {

	final TransferActivity activity;
	private final Context context;
	
	TransferConfirmListener (TransferActivity parent, Context con) {
		activity = parent;
		context = con;
	}

	  public void onClick(final DialogInterface dialog, final int id) {	
		  
			// pendingNumber is set before the task starts because the task reads it on its
			// background thread.
			activity.pendingNumber = activity.subscriberInput.getText().toString().trim();

			// Numbers of six characters or fewer start no task; a toast says the number is invalid.
			if (activity.pendingNumber.length() > 6) {
			
				new TransferSendTask(this, context).execute((Void[]) null);
			
			} else {
				// languageCode 2 selects the _pg string resource; every other value gets the
				// default invalid-number text.
				DialogHelper.showToast(activity.getResources().getString(activity.languageCode == 2 ? R.string.invalid_phone_number_text_pg : R.string.invalid_phone_number_text), activity.getBaseContext(), activity.getLayoutInflater(), 2, Toast.LENGTH_LONG);
			}
	  }
}
