/*
 * Button listener that wipes the login screen's four stored preference sets and then confirms with
 * a toast.
 */
package pg.com.telikompng.raitapp;

import android.content.DialogInterface;
import android.widget.Toast;

import pg.com.telikompng.classes.DialogHelper;

/**
 * Custom onClick event for alert dialog function.
 *
 */

class LoginLogoutClearClick implements DialogInterface.OnClickListener {
    final LoginActivity activity;
    LoginLogoutClearClick(LoginActivity a) {
        activity = a;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Each set is cleared and committed in turn; if any step throws, the remaining steps,
            // including the toast, are skipped without notice.
            activity.credentialsPrefs.edit().clear().commit();
            activity.languagePrefs.edit().clear().commit();
            activity.loginHintPrefs.edit().clear().commit();
            activity.maxIdPrefs.edit().clear().commit();
            DialogHelper.showToast(activity.erasePrefDeletedText,
                    activity.getBaseContext(), activity.getLayoutInflater(),
                    0, Toast.LENGTH_LONG);
        } catch (Exception e) {
        }
    }
}
