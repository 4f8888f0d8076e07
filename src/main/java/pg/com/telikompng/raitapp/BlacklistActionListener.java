/*
 * Passes a tap on to the blacklist screen's erase-all confirmation, so the list itself is not
 * changed here.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

class BlacklistActionListener implements View.OnClickListener{

	final CallBlacklistActivity activity;
	
	BlacklistActionListener(final CallBlacklistActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.confirmEraseAll();
	}
}
