/*
 * Composes an email of the subscriber's general details from the activity's current fields. It
 * hands the subject and body to the activity's sendEmail with no recipient.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

import pg.com.telikompng.classes.DialogHelper;

class GeneralEmailClickListener implements View.OnClickListener {
	
	final GeneralActivity activity;
	
	GeneralEmailClickListener(GeneralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String subject = "General Details - " + activity.msisdn;
		// Fields are read at click time, so the dates appear as dd/MM/yyyy only after a successful
		// details fetch has reformatted them. Float balances are concatenated directly, so 12.5
		// appears as K12.5.
		String body = DialogHelper.getGreeting() + ",\n\n" + 
				     "Here are the General Details for Subscriber " + activity.msisdn + ":" +
				     "\n\nSubsciber Number: " + activity.msisdn + 
				     "\nDate Created: " + activity.creationdate + 
				     "\nClass of Service: " + activity.cos + 
				     "\nLanguage: " + activity.language + 
				     "\nStatus: " + activity.status + 
				     "\nMain Wallet Balance: K" + activity.MainBalanceAmount + 
				     "\nMain Balance Expiry Date: " + activity.MainBalanceExpirationDate + 
				     "\nBonus Balance: " + activity.BonusBalanceAmount + 
				     "\nBonus Balance Expiry Date: " + activity.BonusBalanceExpirationDate +
				     "\n\nThank and Kind Regards,\n\n";
		
		activity.sendEmail(null, subject, body);		
	}

}
