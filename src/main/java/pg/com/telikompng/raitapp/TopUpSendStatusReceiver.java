/*
 * Reacts to the result code of an SMS status broadcast. RESULT_OK puts deliveredText into the
 * activity's current progress dialog, RESULT_CANCELED dismisses that dialog, and any other code is
 * ignored. It relies on activity.progressDialog having been created first.
 */
package pg.com.telikompng.raitapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives SMS message status (delivered / not delivered).
 */
class TopUpSendStatusReceiver extends BroadcastReceiver {
	final TopUpActivity_ctf activity;
	
	TopUpSendStatusReceiver(TopUpActivity_ctf parent) {
		activity = parent;
	} 

    @Override
    public void onReceive(Context context, Intent intent) {        
        switch (getResultCode())
        {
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
}
