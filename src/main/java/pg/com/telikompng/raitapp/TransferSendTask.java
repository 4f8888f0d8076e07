/*
 * Background task that sends a credit transfer SMS to 1258. Before running, it builds a
 * cancelable, indeterminate Credit Transfer progress dialog on the given context and stores it on
 * the activity, where TransferSmsReceiver later closes it. The background step sends the code the
 * activity builds from selectedAmount and pendingNumber.
 */
package pg.com.telikompng.raitapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

class TransferSendTask extends AsyncTask<Void, Void, Void> {

	final TransferConfirmListener owner;
	private final Context context;

	TransferSendTask(TransferConfirmListener parent, Context con) {
		owner = parent;
		context = con;
	}
	
	@Override
	protected void onPreExecute() {
		owner.activity.progressDialog = new ProgressDialog(context);
		owner.activity.progressDialog.setTitle("Credit Transfer");
		owner.activity.progressDialog.setMessage(owner.activity.waitText);
		owner.activity.progressDialog.setCancelable(true);
	    owner.activity.progressDialog.setIndeterminate(true);
		owner.activity.progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
		// Each listed case passes its own value to buildTransferCode, so a selectedAmount of 20
		// sends buildTransferCode(20, pendingNumber). Only 1, 2, 3, 5, 10, 20, 50 and 100 send
		// anything; a value such as 4 or 0 sends no SMS.
		switch (owner.activity.selectedAmount) {
			case 1:		owner.activity.sendSms("1258", owner.activity.buildTransferCode(1, owner.activity.pendingNumber)); break;
			case 2:		owner.activity.sendSms("1258", owner.activity.buildTransferCode(2, owner.activity.pendingNumber)); break;
			case 3:		owner.activity.sendSms("1258", owner.activity.buildTransferCode(3, owner.activity.pendingNumber)); break;
			case 5:		owner.activity.sendSms("1258", owner.activity.buildTransferCode(5, owner.activity.pendingNumber)); break;
			case 10:	owner.activity.sendSms("1258", owner.activity.buildTransferCode(10, owner.activity.pendingNumber)); break;
			case 20:	owner.activity.sendSms("1258", owner.activity.buildTransferCode(20, owner.activity.pendingNumber)); break;
			case 50:	owner.activity.sendSms("1258", owner.activity.buildTransferCode(50, owner.activity.pendingNumber)); break;
			case 100:	owner.activity.sendSms("1258", owner.activity.buildTransferCode(100, owner.activity.pendingNumber)); break;
		
		}
		// No result is produced; the reply is handled by TransferSmsReceiver.
		return null;
    }
    
    @Override
    protected void onPostExecute(Void unused) {
    	super.onPostExecute(unused);
    }
}
