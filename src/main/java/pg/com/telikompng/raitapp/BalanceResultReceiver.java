/*
 * Receives the send-status broadcast for a balance query SMS and reports it through the activity's
 * progress dialog. On RESULT_OK it swaps the dialog message to the sent text and leaves the dialog
 * open for the delivery and reply steps. On each of the four listed SmsManager errors it shows a
 * long toast with the matching error text and closes the dialog. Other result codes change
 * nothing, and any exception thrown inside the handler is discarded.
 */
package pg.com.telikompng.raitapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

import pg.com.telikompng.classes.DialogHelper;

class BalanceResultReceiver extends BroadcastReceiver {

	final BalanceCtfActivity activity;

	BalanceResultReceiver (BalanceCtfActivity parent) {
		activity = parent;
	}


	@Override
	public void onReceive(Context context, Intent intent) {
		try {
	        // The branch is chosen by the result code attached to the broadcast, not by anything
	        // in the intent extras.
	        switch (getResultCode()) {
	        case Activity.RESULT_OK:
	          // The message was sent successfully.
	          activity.progressDialog.setMessage(activity.ctfSentText);
	          break;
	        case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
	          // Something went wrong...
	          DialogHelper.showToast(activity.genericErrorText, activity.getBaseContext(), activity.getLayoutInflater(), 2, Toast.LENGTH_LONG);
	  		  // Each error branch closes the dialog after its toast, so the user is not left
	  		  // waiting on a message that was not sent.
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
		}
    }
}
