/*
 * Dialog button handler for the credit screen that only cancels the dialog.
 */
package pg.com.telikompng.raitapp;

import android.content.DialogInterface;

class CreditMeCancelListener implements DialogInterface.OnClickListener{

	final CreditMeActivity activity;
	
	CreditMeCancelListener(final CreditMeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {		
		dialog.cancel();
	}
}
