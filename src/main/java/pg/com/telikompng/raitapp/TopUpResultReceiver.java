package pg.com.telikompng.raitapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

import pg.com.telikompng.classes.DialogHelper;

/**
 * Receives updates on SMS message delivery.
 */
class TopUpResultReceiver extends BroadcastReceiver {
	final TopUpActivity_ctf activity;
	
	TopUpResultReceiver(TopUpActivity_ctf parent) {
		activity = parent;
	} 

    @Override
    public void onReceive(Context context, Intent intent) {   	        
        String errorMessage = "";

        // This is the sent-result code. OK keeps the dialog open with the sent text while the
        // delivery report is awaited. Each listed error shows a message and closes the dialog.
        // Unlisted codes leave the dialog as it is.
        switch (getResultCode())
        {
            case Activity.RESULT_OK:
	        {
	            // The SMS was successfully sent
	        	activity.progressDialog.setMessage(activity.sentText);
	            break;
	        }
            case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
	        {
	            // The message couldn't be sent due to an error
	        	errorMessage = activity.genericErrorText;	            
	        	// errorMessage holds the text for this failure, chosen per case, and the same call
	        	// pattern is used in every error case.
	        	DialogHelper.showToast(errorMessage, activity.getBaseContext(), activity.getLayoutInflater(), 2, Toast.LENGTH_LONG);
	        	activity.progressDialog.dismiss();
	            break;
	        }
            case SmsManager.RESULT_ERROR_RADIO_OFF:
	        {
	            // The message couldn't be sent due to radio off mode
	        	errorMessage = activity.radioOffErrorText;
	        	DialogHelper.showToast(errorMessage, activity.getBaseContext(), activity.getLayoutInflater(), 2, Toast.LENGTH_LONG);
	        	activity.progressDialog.dismiss();
	            break;
	        }
            case SmsManager.RESULT_ERROR_NULL_PDU:
	        {
	            // The message couldn't be sent due to invalid PDU
	        	errorMessage = activity.nullPduErrorText;
	        	DialogHelper.showToast(errorMessage, activity.getBaseContext(), activity.getLayoutInflater(), 2, Toast.LENGTH_LONG);
	        	activity.progressDialog.dismiss();
	            break;
	        }
            case SmsManager.RESULT_ERROR_NO_SERVICE:
	        {
	            // The message couldn't be sent due to no service
	        	errorMessage = activity.noServiceErrorText;
    			DialogHelper.showToast(errorMessage, activity.getBaseContext(), activity.getLayoutInflater(), 2, Toast.LENGTH_LONG);	        	
	        	activity.progressDialog.dismiss();
	            break;
	        }
        }
    }        
}
