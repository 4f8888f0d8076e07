/*
 * Builds a short text of the subscriber's details and opens SendSMSActivity with it inside a
 * DataParcel, with an empty recipient number.
 */
package pg.com.telikompng.raitapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import pg.com.telikompng.classes.DataParcel;

class GeneralSmsClickListener implements View.OnClickListener {
	
	final GeneralActivity activity;
	
	GeneralSmsClickListener(GeneralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The lines are joined with newlines and the balances carry a K prefix; the whole text
		// travels in the parcel's zone field.
		String details = "Subcriber:" + activity.msisdn + "\n" +
				         "Created:" + activity.creationdate + "\n" + 
				         "Service:" + activity.cos + "\n" +
				         "Main Bal:K" + activity.MainBalanceAmount + "\n" +
				         "Bal Expiry:" + activity.MainBalanceExpirationDate + "\n" +
				         "Bonus Bal:K" + activity.BonusBalanceAmount + "\n" +
				         "Bonus Expiry:" + activity.BonusBalanceExpirationDate;
		
		try {
			Intent i = new Intent(activity, SendSMSActivity.class);
			Bundle bundle=new Bundle();
			
			DataParcel data = new DataParcel();
			// Here zone holds the message text and vendor a caption string; level is 0, while the
			// top-up confirmation handler sends 1 with a real number.
			data.setMsisdn("");
			data.setZone(details);
			data.setVendor("Send General Details via SMS");
			data.setLevel(0);

			// The parcel is stored under SMSData, the same key the GPS and top-up SMS handlers
			// use.
			bundle.putParcelable("SMSData", data);
			i.putExtras(bundle);
			activity.startActivity(i);
		}
		catch (Exception ex) {
			
		}		
	}

}
