/*
 * Watches incoming SMS broadcasts for the reply to a credit transfer. On RESULT_OK it rebuilds
 * each message from the pdus extra and joins, in order, the bodies sent from 1256, 1257 or 1258,
 * stopping the broadcast for those parts. It then closes the progress dialog and shows the text in
 * a Credit Transfer dialog. On RESULT_CANCELED it marks extraLabel with the error colour and
 * "Result Cancelled" and closes the dialog. Exceptions at either level are discarded.
 */
package pg.com.telikompng.raitapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

class TransferSmsReceiver extends BroadcastReceiver {
	
	final TransferActivity activity;
	
	TransferSmsReceiver (TransferActivity parent) {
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
		            		// A missing pdus entry makes the length read below throw, and the
		            		// empty inner catch leaves the dialogs unchanged.
		            		Object[] smsextras = (Object[]) extras.get("pdus");
		            		SmsMessage[] messages = new SmsMessage[smsextras.length];
		            		String reply = "";
		            	
		            		// The parts of a reply split into several PDUs are joined into one dialog.
		            		for ( int i = 0; i < messages.length; i++ )
		            		{
		            			messages[i] = SmsMessage.createFromPdu((byte[])smsextras[i]);
		            			String sender = messages[i].getOriginatingAddress();
		            			String message = messages[i].getMessageBody().toString();
				    
		            			// A part from any of the three numbers counts. For example, one
		            			// part from 1258 and one from 1256 in the same broadcast are
		            			// joined into a single reply.
		            			if (sender.equals("1256") || sender.equals("1257") || sender.equals("1258")) {
		            		
		            				abortBroadcast();
		            			
		            				reply = reply + message;
		            				
		            			}
		            		}
		            		
		            		// Only a reply from those numbers closes the progress dialog.
		            		if (reply.length() > 0) {
		            			// The progress dialog is closed before the reply dialog is shown.
		            			activity.progressDialog.dismiss();
		            			//Display Message
		            			activity.showTopUpDialog(context, "Credit Transfer", reply, true);
		            		}
		            	}
		            	catch (Exception e) {
		            	}
		            }

		            
		            break;
		        case Activity.RESULT_CANCELED:
		        	// The label is coloured and set before the dialog closes, so the cancellation
		        	// stays visible on screen.
		        	activity.extraLabel.setTextColor(activity.getResources().getColor(R.color.errorcolour));
		        	activity.extraLabel.setText("Result Cancelled");
		        	activity.progressDialog.dismiss();
                    break;                 
		    }
	    } catch (Exception e) {
	    }
	}
}
