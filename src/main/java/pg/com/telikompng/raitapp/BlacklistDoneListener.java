/*
 * Handles the blacklist screen's done action. It saves the list, shows the saved toast, tries to
 * start the activity's telephony service intent, and then closes the screen.
 */
package pg.com.telikompng.raitapp;

import android.view.View;
import android.widget.Toast;

import pg.com.telikompng.classes.DialogHelper;

class BlacklistDoneListener implements View.OnClickListener{

	final CallBlacklistActivity activity;
	
	BlacklistDoneListener(final CallBlacklistActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.saveBlacklist();
		DialogHelper.showToast(activity.savedText, activity.getBaseContext(), activity.getLayoutInflater(), 0, Toast.LENGTH_LONG );
		// A failure to start the service is ignored, so the screen still finishes.
		try{
			activity.context.startService(activity.telephonyIntent);			
		}catch(Exception ex){}
        activity.finish();  
	}

}
