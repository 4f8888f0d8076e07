package pg.com.telikompng.raitapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;

/**
 * Yes button of the contact list question: opens the phone contact picker. The picked number
 * comes back through CreditMeActivity.onActivityResult.
 */
class CreditMeConfirmListener implements DialogInterface.OnClickListener{

	final CreditMeActivity activity;
	
	CreditMeConfirmListener(final CreditMeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {		
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 0);
	}
}
