/*
 * Save handler for the app settings hint: it writes DontShow as 1 when the box is checked and 0
 * otherwise, commits, then closes the hint.
 */
package pg.com.telikompng.raitapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class RaitAppHintSaveListener implements View.OnClickListener {
	
	final HintDialogRaitAppSettings activity;
	
	RaitAppHintSaveListener(HintDialogRaitAppSettings activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hintPrefs = activity.getSharedPreferences(activity.hintPrefName, Context.MODE_PRIVATE);
	    SharedPreferences.Editor prefsEditor = activity.hintPrefs.edit();
	    // Both branches commit, so unticking the box stores 0 explicitly instead of leaving an
	    // older 1 in place.
	    if (activity.dontShowAgainBox.isChecked()) {
	    	prefsEditor.putInt("DontShow", 1);
		    prefsEditor.commit();
	    } else {
	    	prefsEditor.putInt("DontShow", 0);
		    prefsEditor.commit();
	    }
	    activity.finish();
	}

}
