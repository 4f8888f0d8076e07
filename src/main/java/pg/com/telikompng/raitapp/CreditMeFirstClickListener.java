/*
 * Counts taps on the credit screen and shows the confirm dialog only when the count first reaches
 * 1; later taps only raise the count.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

class CreditMeFirstClickListener implements View.OnClickListener {
	
	final CreditMeActivity activity;
	
	CreditMeFirstClickListener(final CreditMeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(final View arg0) {		
		activity.tapCount ++;			
		if (activity.tapCount == 1){
			activity.showConfirmDialog();
		}
	} 
}
