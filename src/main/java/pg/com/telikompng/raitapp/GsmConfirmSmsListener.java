/*
 * Confirmation button handler that opens SendSMSActivity prefilled with the activity's recipient
 * number, share message and caption. It then cancels the dialog and finishes the top-up screen.
 */
package pg.com.telikompng.raitapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import pg.com.telikompng.classes.DataParcel;

class GsmConfirmSmsListener implements DialogInterface.OnClickListener{
	
	final GSMTopUpActivity activity;
	private final Context context;
	
	GsmConfirmSmsListener(GSMTopUpActivity mActivity, Context mContext) {
		this.activity = mActivity;
		this.context = mContext;		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The intent is built from the separately passed context, while startActivity goes through
		// the activity.
		Intent i = new Intent(context, SendSMSActivity.class);
		Bundle bundle=new Bundle();
		
		DataParcel data = new DataParcel();
		data.setMsisdn(activity.recipientNumber);
		// Level 1 with a real recipient, whereas the GPS and general details handlers send level 0
		// and an empty number.
		data.setLevel(1);
		data.setVendor(activity.shareFriendText);
		data.setZone(activity.shareMessage);

		bundle.putParcelable("SMSData", data);
		i.putExtras(bundle);
		activity.startActivity(i);
		dialog.cancel();
		activity.finish();
	}

}
