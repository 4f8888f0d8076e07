/*
 * Watches incoming SMS broadcasts for the reply to a balance query. On RESULT_OK it rebuilds each
 * message from the intent's pdus extra. It keeps the bodies sent from 1256 in order and stops the
 * broadcast for those parts. It then closes the progress dialog and shows the joined text in a
 * Credit Balance dialog. RESULT_CANCELED only closes the progress dialog.
 */
package pg.com.telikompng.raitapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

class BalanceSmsReceiver extends BroadcastReceiver {
	
	final BalanceCtfActivity activity;

	BalanceSmsReceiver (BalanceCtfActivity parent) {
		activity = parent;
	}
		
		
    @Override
    public void onReceive(Context context, Intent intent) {
	    switch (getResultCode())
	    {
	        case Activity.RESULT_OK:
	            // success
	            Bundle extras = intent.getExtras();
	            if (extras != null)
	            {
	            	try {
	            		// If the pdus entry is missing, reading its length below throws, and the
	            		// empty catch swallows it, so nothing is shown.
	            		Object[] smsextras = (Object[]) extras.get("pdus");
	            		SmsMessage[] messages = new SmsMessage[smsextras.length];
	            		String reply = "";
	            	
	            		// The parts of a reply split into several PDUs are joined into one dialog.
	            		for ( int i = 0; i < messages.length; i++ )
	            		{
	            			messages[i] = SmsMessage.createFromPdu((byte[])smsextras[i]);
	            			String sender = messages[i].getOriginatingAddress();
	            			String message = messages[i].getMessageBody().toString();
	            		
	            			if (sender.equals("1256")) {
	            		
	            				// The abort is called only for a part from 1256, so a broadcast
	            				// with no such part still goes on to other receivers.
	            				abortBroadcast();
	            			
	            				reply = reply + message;
	            			}
	            		}
	            		
	            		// Only a reply from 1256 closes the progress dialog.
	            		if (reply.length() > 0) {
	            			// For example, parts "Your bal" and "ance is K5" from 1256 are joined
	            			// into a single dialog reading "Your balance is K5".
	            			activity.progressDialog.dismiss();
	            			//Display Message
	            			activity.showDialog(context, "Credit Balance", reply, true);
	            		}
	            	}
	            	catch (Exception e) {
	            	}
	            }

	            
	            break;
	        case Activity.RESULT_CANCELED:
		  		activity.progressDialog.dismiss();
                break;                 
	    }   	
	}
}
