/*
 * Closes the GPS dialog screen by finishing its activity when the view is tapped.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

class GpsDialogCloseListener implements View.OnClickListener{

	final GPSDialogActivity activity;
	
	GpsDialogCloseListener(final GPSDialogActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View arg0) {		
		activity.finish();
	}
}
