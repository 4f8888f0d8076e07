package pg.com.telikompng.raitapp;

import android.view.View;

/**
 * Handles on click event for lookup button.
 */
class LookupClickListener implements View.OnClickListener {
	final TopUpActivity_ctf activity;
	
	LookupClickListener(TopUpActivity_ctf activity) {		
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Checks the untrimmed length. LookupTask repeats the more-than-11 check after trimming.
		if (activity.scNumberInput.getText().length() > 11) {
			//Lookup account on separate thread
			new LookupTask(this).execute((Void[]) null);			
		}
	}
	
}
