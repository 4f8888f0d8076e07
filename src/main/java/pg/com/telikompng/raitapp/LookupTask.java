package pg.com.telikompng.raitapp;

import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * Sends SMS requests in background task.
 */
class LookupTask extends AsyncTask<Void, Void, Void> {
	final LookupClickListener owner;
	
	LookupTask(LookupClickListener owner) {
		this.owner = owner;
	}
		
	//Sends the lookup SMS for the selected step
	@Override
	protected Void doInBackground(Void... params) {	
		owner.activity.pendingNumber = owner.activity.scNumberInput.getText().toString().trim();
		
		// The trimmed number must be longer than 11 characters, otherwise no SMS is sent and the
		// dialog is closed, as no reply will come to close it.
		if (owner.activity.pendingNumber.length() > 11) {			
			// Every step sends to 1257. Step 0 sends the bare number, steps 1 to 5 send the
			// getLookupSMS text, and any other step sends nothing and closes the dialog.
			switch(owner.activity.step) {
				case 0:
					owner.activity.sendSms("1257", owner.activity.pendingNumber);
				
				break;
				
				case 1:
					owner.activity.sendSms("1257", owner.activity.getLookupSMS(owner.activity.pendingNumber));
				
				break;
				
				case 2:
					owner.activity.sendSms("1257", owner.activity.getLookupSMS(owner.activity.pendingNumber));
				
				break;
				
				case 3:
					owner.activity.sendSms("1257", owner.activity.getLookupSMS(owner.activity.pendingNumber));
				
				break;
				
				case 4:
					owner.activity.sendSms("1257", owner.activity.getLookupSMS(owner.activity.pendingNumber));
				
				break;
				
				case 5:
					owner.activity.sendSms("1257", owner.activity.getLookupSMS(owner.activity.pendingNumber));					
				
				break;

				default:
					owner.activity.progressDialog.dismiss();
				break;
			}						
		} else {
			owner.activity.progressDialog.dismiss();
		}
		
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
	}

	@Override
    protected void onPreExecute()  {
		// A new dialog is made for each lookup and stored on the activity so the SMS receivers can
		// update or dismiss it. It is cancelable, so Back closes it.
		owner.activity.progressDialog = new ProgressDialog(owner.activity.context);
		owner.activity.progressDialog.setTitle(owner.activity.creditsLabel);
		owner.activity.progressDialog.setMessage(owner.activity.waitText);
		owner.activity.progressDialog.setCancelable(true);
		owner.activity.progressDialog.setIndeterminate(true);
		owner.activity.progressDialog.show();
    }
	
}
