/*
 * Button listener on the login screen whose only action is to cancel the dialog it belongs to,
 * which dismisses it and fires any cancel listener.
 */
package pg.com.telikompng.raitapp;

import android.content.DialogInterface;

/**
 * Custom onClick event for alert dialog function.
 *
 */

class LoginDialogDismiss implements DialogInterface.OnClickListener {
    final LoginActivity activity;
    LoginDialogDismiss(LoginActivity a) {
        activity = a;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
