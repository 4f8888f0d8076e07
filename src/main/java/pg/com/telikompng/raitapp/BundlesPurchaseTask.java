/*
 * Background task that sends the bundle purchase SMS to 1251. First it builds a cancelable,
 * indeterminate Internet Bundle progress dialog on the passed context and stores it on the
 * activity, where the bundle receivers update or dismiss it. Then it sends the code that the
 * activity builds from bundleMb and subscriberNumber.
 */
package pg.com.telikompng.raitapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

class BundlesPurchaseTask extends AsyncTask<Void, Void, Void> {
	
	final BundlesPurchaseClickListener owner;
	
	private final Context context;
	
	BundlesPurchaseTask(BundlesPurchaseClickListener parent, Context con) {
		owner = parent;
		context = con;
	}
	

	@Override
    protected void onPreExecute() {
		owner.activity.progressDialog = new ProgressDialog(context);
		owner.activity.progressDialog.setTitle("Internet Bundle");
		owner.activity.progressDialog.setMessage(owner.activity.waitText);
		owner.activity.progressDialog.setCancelable(true);
	    owner.activity.progressDialog.setIndeterminate(true);
		owner.activity.progressDialog.show();
    }
    
    @Override
    protected Void doInBackground(Void... arg0) {	
    	// bundleMb and subscriberNumber are read on the background thread after the UI thread set
    	// them.
    	owner.activity.sendSms("1251", owner.activity.buildBundleCode(owner.activity.bundleMb, owner.activity.subscriberNumber));
		// No result is produced; the outcome arrives through the broadcast receivers.
		return null;
    }
    
    @Override
    protected void onPostExecute(Void unused) {
    	super.onPostExecute(unused);
    }

}
