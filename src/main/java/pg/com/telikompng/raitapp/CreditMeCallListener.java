/*
 * Reads the trimmed number field, stores it on the credit screen, and places a call to a star code
 * built from it.
 */
package pg.com.telikompng.raitapp;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CreditMeCallListener implements View.OnClickListener{

	final CreditMeActivity activity;
	
	CreditMeCallListener(final CreditMeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View arg0) {		
		activity.selectedNumber = activity.numberInput.getText().toString().trim();
		// Numbers of six characters or fewer are ignored. For input 70123456 the dialled string is
		// *127*70123456*1 followed by the encoded hash sign, %23.
		if(activity.selectedNumber.length() > 6){
			String access_code = "*127*" + activity.selectedNumber
					+ "*1" +  Uri.encode("#");
			activity.startActivity(new Intent(Intent.ACTION_CALL, Uri
					.parse("tel:" + access_code)));
		}
	} 
}
