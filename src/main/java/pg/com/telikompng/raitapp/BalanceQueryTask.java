/*
 * Background task that sends the balance query SMS for the activity reached through the submit
 * listener. Before the work starts, it builds a cancelable, indeterminate progress dialog, shows
 * it and stores it in the activity's progressDialog field. The balance receivers in this package
 * later update or dismiss that dialog. The background step picks what to send from accountType,
 * and nothing is done after it finishes beyond the base call.
 */
package pg.com.telikompng.raitapp;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class BalanceQueryTask extends AsyncTask<Void, Void, Void> {

	final BalanceCtfSubmitClickListener owner;

	BalanceQueryTask(BalanceCtfSubmitClickListener parent) {
		owner = parent;
	}
	
	@Override
	protected void onPreExecute() {
		// The new dialog replaces whatever the field held, so the receivers act on the dialog of
		// the latest query.
		owner.activity.progressDialog = new ProgressDialog(owner.activity.context);
	    owner.activity.progressDialog.setTitle(owner.activity.checkBalanceText);
	    owner.activity.progressDialog.setMessage(owner.activity.checkBalanceWaitText);
	    owner.activity.progressDialog.setCancelable(true);
	    owner.activity.progressDialog.setIndeterminate(true);
	    owner.activity.progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
		// Type 0 sends citiFoneNumber and types 1 to 5 send subscriberNumber, all to 1256. Any other
		// type sends nothing.
		switch (owner.activity.accountType) {
			case 0:	owner.activity.sendSms("1256",owner.activity.citiFoneNumber); break;
			case 1:	owner.activity.sendSms("1256",owner.activity.subscriberNumber); break;
			case 2:	owner.activity.sendSms("1256",owner.activity.subscriberNumber); break;
			case 3:	owner.activity.sendSms("1256",owner.activity.subscriberNumber); break;
			case 4:	owner.activity.sendSms("1256",owner.activity.subscriberNumber); break;
			case 5:	owner.activity.sendSms("1256",owner.activity.subscriberNumber); break;
		}
		// The task yields no result; the outcome arrives through the broadcast receivers instead.
		return null;
    }
    
    @Override
    protected void onPostExecute(Void unused) {
    	super.onPostExecute(unused);
    }
}
