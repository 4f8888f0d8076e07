/*
 * Moves from the app settings hint to the extra settings hint by starting it and finishing this
 * one.
 */
package pg.com.telikompng.raitapp;

import android.content.Intent;
import android.view.View;

class RaitAppHintExtraListener implements View.OnClickListener {
	
	final HintDialogRaitAppSettings activity;
	
	RaitAppHintExtraListener(HintDialogRaitAppSettings activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, HintDialogExtraSettings.class);
    	activity.startActivity(intent);
	    activity.finish();	    
	}

}
