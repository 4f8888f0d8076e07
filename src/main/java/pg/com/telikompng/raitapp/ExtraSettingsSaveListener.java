/*
 * Save handler for the extra-settings hint. It writes DontShow under the activity's hintPrefName
 * and then closes the hint.
 */
package pg.com.telikompng.raitapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class ExtraSettingsSaveListener implements View.OnClickListener {
	
	final HintDialogExtraSettings activity;
	
	ExtraSettingsSaveListener(HintDialogExtraSettings activity) {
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
	    // commit writes synchronously, so the flag is already stored when the hint closes.
	    activity.finish();
	}

}
