/*
 * Opens the app settings hint screen and finishes the login hint, so the two hints replace each
 * other instead of stacking.
 */
package pg.com.telikompng.raitapp;

import android.content.Intent;
import android.view.View;

class LoginHintSettingsListener implements View.OnClickListener {
	
	final HintDialogLogin activity;
	
	LoginHintSettingsListener(HintDialogLogin activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, HintDialogRaitAppSettings.class);
    	activity.startActivity(intent);
	    activity.finish();
	}

}
