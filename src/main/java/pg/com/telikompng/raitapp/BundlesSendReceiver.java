/*
 * Receives the send-status broadcast for a bundle purchase SMS and reports it through the
 * activity's progress dialog. On RESULT_OK the message changes to the sent text and the dialog
 * stays open for the delivery and reply steps. On each of the four listed SmsManager errors, a
 * long toast shows the matching error text and the dialog closes. Other result codes change
 * nothing.
 */
package pg.com.telikompng.raitapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.util.Log;
import android.widget.Toast;

import pg.com.telikompng.classes.DialogHelper;

class BundlesSendReceiver extends BroadcastReceiver {

	final BundlesActivity activity;

	BundlesSendReceiver(BundlesActivity parent) {
		activity = parent;
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
	        switch (getResultCode())
	        {
	            case Activity.RESULT_OK:
	            	// The message was sent successfully.
	            	activity.progressDialog.setMessage(activity.ctfSentText);
					break;
				// Each error branch shows its toast before closing the dialog; the toast is built
				// from the activity's base context and layout inflater.
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
					// Something went wrong...
					DialogHelper.showToast(activity.genericErrorText, activity.getBaseContext(), activity.getLayoutInflater(), 2, Toast.LENGTH_LONG);
					activity.progressDialog.dismiss();
					break;
				case SmsManager.RESULT_ERROR_RADIO_OFF:
					// The radio was off...
					DialogHelper.showToast(activity.radioOffErrorText, activity.getBaseContext(), activity.getLayoutInflater(), 2, Toast.LENGTH_LONG);
					activity.progressDialog.dismiss();
					break;
				case SmsManager.RESULT_ERROR_NULL_PDU:
					// No PDU defined...
					DialogHelper.showToast(activity.nullPduErrorText, activity.getBaseContext(), activity.getLayoutInflater(), 2, Toast.LENGTH_LONG);
					activity.progressDialog.dismiss();
					break;
				case SmsManager.RESULT_ERROR_NO_SERVICE:
					// No signal...
					DialogHelper.showToast(activity.noServiceErrorText, activity.getBaseContext(), activity.getLayoutInflater(), 2, Toast.LENGTH_LONG);
					activity.progressDialog.dismiss();
					break;
			}
        } catch (Exception e) {
            // Any exception here, for example from a progress dialog that was never created, is
            // only logged under the SMSSender tag, and the dialog is left as it was.
            Log.e("SMSSender", "Exception SMSSender: " + e);
        }
    }
}
