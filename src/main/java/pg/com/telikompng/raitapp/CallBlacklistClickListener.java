package pg.com.telikompng.raitapp;

import android.view.View;

class CallBlacklistClickListener implements View.OnClickListener {

	final CallBlacklistActivity activity;
	
	CallBlacklistClickListener (CallBlacklistActivity parent) {
		activity = parent;
	}
		

	
	@Override
	public void onClick(View v) {
		// Nothing here resets the counter. Later clicks do nothing until numberTapCount is set back
		// to 0.
		activity.numberTapCount += 1;
		
		// Only the first click triggers the confirmation
		if (activity.numberTapCount == 1) {
			
			activity.confirmOpenContacts();
			
		}
		

	}
}
