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
class TransferResultReceiver extends BroadcastReceiver {
	final TransferActivity activity;
	
	TransferResultReceiver(TransferActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onReceive(Context context, Intent intent) {
    	try	{
	    	// This is the sent-result code. OK keeps the dialog open with the sent text. Each
	    	// listed error shows a message and closes the dialog. Unlisted codes change nothing.
	    	switch (getResultCode())	{
	            case Activity.RESULT_OK:
		        {
		            // The SMS was successfully sent
		        	activity.progressDialog.setMessage(activity.sentText);
		            break;
		        }
	            
	            // Every error case makes the same DialogHelper call and differs only in the
	            // message text.
	            case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
		        {
		            // The message couldn't be sent due to an error
		        	DialogHelper.showToast(activity.genericErrorText, activity.getBaseContext(), activity.getLayoutInflater(), 2, Toast.LENGTH_LONG);	            
		        	activity.progressDialog.dismiss();
		            break;
		        }
	            
	            case SmsManager.RESULT_ERROR_RADIO_OFF:
		        {
		            // The message couldn't be sent due to radio off mode
		           	DialogHelper.showToast(activity.radioOffErrorText, activity.getBaseContext(), activity.getLayoutInflater(), 2, Toast.LENGTH_LONG);	            
		        	activity.progressDialog.dismiss();
		            break;
		        }
	            
	            case SmsManager.RESULT_ERROR_NULL_PDU:
		        {
		            // The message couldn't be sent due to invalid PDU
		        	DialogHelper.showToast(activity.nullPduErrorText, activity.getBaseContext(), activity.getLayoutInflater(), 2, Toast.LENGTH_LONG);	            
		        	activity.progressDialog.dismiss();
		            break;
		        }
	            
	            case SmsManager.RESULT_ERROR_NO_SERVICE:
		        {
		            // The message couldn't be sent due to no service
	    			DialogHelper.showToast(activity.noServiceErrorText, activity.getBaseContext(), activity.getLayoutInflater(), 2, Toast.LENGTH_LONG);
		        	activity.progressDialog.dismiss();
		            break;
		        }
	        }
    	}
        catch (Exception ex) {}
    }        
}
