/*
 * Closes the number screen by finishing its activity when the view is tapped.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

class DigiMyNumberCloseListener implements View.OnClickListener{

	final DigiMyNumberActivity activity;

	DigiMyNumberCloseListener(final DigiMyNumberActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();    	 
	}
}
