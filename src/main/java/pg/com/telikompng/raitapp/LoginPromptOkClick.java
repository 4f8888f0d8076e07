package pg.com.telikompng.raitapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * OK of the no-session and session-expired dialogs: opens the login screen and closes the menu.
 */
class LoginPromptOkClick implements DialogInterface.OnClickListener {
	final Activity activity;

	LoginPromptOkClick(Activity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.startActivity(new Intent(activity, LoginActivity.class));
		activity.finish();
	}
}
