/*
 * Reacts to an SMS status broadcast for the transfer screen. RESULT_OK shows deliveredText in the
 * activity's progress dialog and RESULT_CANCELED dismisses it.
 */
package pg.com.telikompng.raitapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives SMS message status (delivered / not delivered).
 */
class TransferSendStatusReceiver extends BroadcastReceiver {
	final TransferActivity activity;
	
	TransferSendStatusReceiver(TransferActivity activity) {
		this.activity = activity;
	} 

    @Override
    public void onReceive(Context context, Intent intent) {
    	// Any exception is swallowed here, including one raised when the activity has no progress
    	// dialog yet, so nothing is shown in that case.
    	try	{	
	    	switch (getResultCode())	{
	            case Activity.RESULT_OK:
	            {
	            	activity.progressDialog.setMessage(activity.deliveredText);	            
	            	break;
	            }
	            
	           case Activity.RESULT_CANCELED:
	            {
	            	activity.progressDialog.dismiss();
	            	break;
	            }                        
	        }
    	}
    	catch (Exception ex) {}
    }
}
