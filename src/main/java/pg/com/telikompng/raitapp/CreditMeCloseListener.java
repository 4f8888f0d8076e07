/*
 * Closes the credit screen by finishing its activity on a tap.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

class CreditMeCloseListener implements View.OnClickListener{

	final CreditMeActivity activity;
	
	CreditMeCloseListener(final CreditMeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View arg0) {		
		activity.finish();
	} 
}
