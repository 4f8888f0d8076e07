package pg.com.telikompng.raitapp;

import android.view.View;

/**
 * Handles on click event for the login screen's cancel button.
 */
class CancelClickListener implements View.OnClickListener {
	final LoginActivity activity;

	CancelClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
