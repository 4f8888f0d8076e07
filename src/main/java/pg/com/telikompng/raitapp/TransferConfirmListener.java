package pg.com.telikompng.raitapp;

import android.content.Context;
import android.content.DialogInterface;

class TransferConfirmListener implements DialogInterface.OnClickListener {

	final TransferActivity activity;
	private final Context context;
	
	TransferConfirmListener (TransferActivity parent, Context con) {
		activity = parent;
		context = con;
	}

	  public void onClick(final DialogInterface dialog, final int id) {	
		  
			// Stored on the activity because TransferSendTask reads pendingNumber later.
			activity.pendingNumber = activity.subscriberInput.getText().toString().trim();

			// Numbers of six characters or fewer start no task and show no message.
			if (activity.pendingNumber.length() > 6) {
			
				new TransferSendTask(this, context).execute((Void[]) null);
			
			}
	  }
}
