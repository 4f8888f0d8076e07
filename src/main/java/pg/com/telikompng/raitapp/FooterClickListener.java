/*
 * Click handler that starts the About screen on top of the activity it holds, leaving that
 * activity running underneath.
 */
package pg.com.telikompng.raitapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Footer of the screens: opens the About screen.
 */
class FooterClickListener implements View.OnClickListener {
	final Activity activity;

	FooterClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, AboutMSelfCare.class);
		activity.startActivity(i);
	}
}
