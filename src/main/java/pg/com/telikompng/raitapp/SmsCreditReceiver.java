package pg.com.telikompng.raitapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

/**
 * Receives SMS credit transfers.
 */
class SmsCreditReceiver extends BroadcastReceiver {
	final TopUpActivity_ctf activity;
	
	SmsCreditReceiver(TopUpActivity_ctf parent) {
		activity = parent;
	} 

	@Override
	public void onReceive(Context context, Intent intent) {		
		SmsMessage[] messages;
		String msisdn = "";
		String messageBody = "";
		String reply = "";
		Bundle bundle = intent.getExtras();
		
		try {
			if (bundle != null) {		
				// The "pdus" extra holds one raw PDU for each part of the message.
				Object[] pdus = (Object[]) bundle.get("pdus");				
				messages = new SmsMessage[pdus.length];
				 
				for (int i = 0; i < messages.length; i++) {
					messages[i] = SmsMessage.createFromPdu((byte[])pdus[i]);
					msisdn = messages[i].getOriginatingAddress();
			        messageBody = messages[i].getMessageBody().toString();
			        	
			        // Only the short codes 1256, 1257 and 1258 are handled; the parts of their reply
			        // are joined into one dialog.
			        if (msisdn.equals("1256") || msisdn.equals("1257") || msisdn.equals("1258")) {
			        	// Stops lower-priority receivers; this only has an effect on ordered
			        	// broadcasts.
			        	abortBroadcast();		        	
			        	reply = reply + messageBody;
			        }			 
				}
				// Only a reply from those codes closes the progress dialog.
				if (reply.length() > 0) {
					activity.progressDialog.dismiss();
					activity.showMessageDialog(context, "Credit TopUp", reply, true);
				}
			}
		} catch(Exception e) {
		}
	}
	
}
