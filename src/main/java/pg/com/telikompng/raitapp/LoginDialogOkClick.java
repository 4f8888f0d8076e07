/*
 * Button listener on the login screen; pressing it hands off to the activity so it can open the
 * device's data roaming settings.
 */
package pg.com.telikompng.raitapp;

import android.content.DialogInterface;

/**
 * Custom onClick event for alert dialog function.
 *
 */

class LoginDialogOkClick implements DialogInterface.OnClickListener {
    final LoginActivity activity;
    LoginDialogOkClick(LoginActivity a) {
        activity = a;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openDataRoamingSettings();
    }
}
