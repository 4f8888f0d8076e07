/*
 * Save handler for the login hint screen; it uses the same DontShow key as the save handlers of
 * the extra-settings and app-settings hints.
 */
package pg.com.telikompng.raitapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Stores the login hint's don't-show-again box as DontShow 1 or 0 under hintPrefName, then
 * finishes.
 */
class LoginHintSaveListener implements View.OnClickListener {
	
	final HintDialogLogin activity;
	
	LoginHintSaveListener(HintDialogLogin activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The preferences are reopened on each click, and the result is also kept in the
		// activity's hintPrefs field.
		activity.hintPrefs = activity.getSharedPreferences(activity.hintPrefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = activity.hintPrefs.edit();
	    if (activity.dontShowAgainBox.isChecked()) {
	    	 prefsEditor.putInt("DontShow", 1);
	    	 prefsEditor.commit();
	    } else {
	    	prefsEditor.putInt("DontShow", 0);
		    prefsEditor.commit();
	    }
	    
	    // finish follows commit, which writes synchronously, so the flag is stored before the hint
	    // closes.
	    activity.finish();
	}

}
