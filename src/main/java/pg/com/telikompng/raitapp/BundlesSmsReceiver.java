/*
 * Watches incoming SMS broadcasts for the reply to a bundle purchase. On RESULT_OK it rebuilds
 * each message from the pdus extra and joins the bodies sent from 1251 in order. It closes the
 * progress dialog and shows the text in an Internet Bundle dialog. On RESULT_CANCELED it marks
 * extraLabel with the error colour and "Result Cancelled" and closes the progress dialog. Failures
 * inside the handler are logged and otherwise ignored.
 */
package pg.com.telikompng.raitapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

class BundlesSmsReceiver extends BroadcastReceiver {

	final BundlesActivity activity;

	BundlesSmsReceiver(BundlesActivity parent) {
		activity = parent;
	}

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
	        switch (getResultCode())
	        {
	            case Activity.RESULT_OK:
		            // success
		            Bundle extras = intent.getExtras();
		            if (extras != null)
		            {
		            	try {
		            		// A missing pdus entry makes the length read below throw; the inner
		            		// catch logs it under SMSReceiver and nothing is shown.
		            		Object[] smsextras = (Object[]) extras.get("pdus");
		            		SmsMessage[] messages = new SmsMessage[smsextras.length];
		            		String reply = "";
		            	
		            		// The parts of a reply split into several PDUs are joined into one dialog.
		            		for ( int i = 0; i < messages.length; i++ )
		            		{
		            			messages[i] = SmsMessage.createFromPdu((byte[])smsextras[i]);
		            			String sender = messages[i].getOriginatingAddress();
		            			String message = messages[i].getMessageBody().toString();
				    
		            			if (sender.equals("1251")) {
		            		
		            				// The abort happens only for parts from 1251, so SMS from
		            				// other senders still reach the other receivers.
		            				abortBroadcast();
		            			
		            				reply = reply + message;
		            				
		            			}
		            		}
		            		
		            		// Only a reply from 1251 closes the progress dialog.
		            		if (reply.length() > 0) {
		            			activity.progressDialog.dismiss();
		            			// For example, parts "Bundle 100MB" and " added" from 1251 are
		            			// shown together as "Bundle 100MB added".
		            			activity.showOkDialog(context, "Internet Bundle", reply, true);
		            		}
		            	}
		            	catch (Exception e) {
		            		Log.e("SMSReceiver", "Exception SMSReceiver: " + e);
		            	}
		            }

		            
		            break;
		        case Activity.RESULT_CANCELED:
	                // The label is coloured and set before the dialog closes, so the error stays
	                // on screen after the dialog goes.
	                activity.extraLabel.setTextColor(activity.getResources().getColor(R.color.errorcolour));
	                activity.extraLabel.setText("Result Cancelled");
	                activity.progressDialog.dismiss();
                    break;                 
		    }
        } catch (Exception e) {
            // The outer catch covers the RESULT_CANCELED branch and the result-code read, logging
            // under SMSReceived.
            Log.e("SMSReceived", "Exception SMSReceived: " + e);
        }
    }
}
