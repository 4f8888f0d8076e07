/*
 * Handles the delivery report for a bundle purchase SMS. RESULT_OK sets the progress dialog to the
 * delivered text, RESULT_CANCELED closes it, and other codes change nothing.
 */
package pg.com.telikompng.raitapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class BundlesDeliveredReceiver extends BroadcastReceiver {

	final BundlesActivity activity;

	BundlesDeliveredReceiver(BundlesActivity parent) {
		activity = parent;
	}
	
	
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
	        switch (getResultCode())
	        {
	        	case Activity.RESULT_OK:
	        		// The SMS was successfully delivered.
	        		activity.progressDialog.setMessage(activity.ctfDeliveredText);
	        		break;
	        	case Activity.RESULT_CANCELED:
	        		// The SMS was not delivered.
	        		activity.progressDialog.dismiss();
	        		break;
	        }
        } catch (Exception e) {
            // Any exception here, for example one from a progress dialog that was never created,
            // is only logged under the SMSDelivered tag.
            Log.e("SMSDelivered", "Exception SMSDelivered: " + e);
        }
    }
 }
