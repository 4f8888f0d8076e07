package pg.com.telikompng.raitapp;

import android.widget.Toast;

import pg.com.telikompng.classes.DialogHelper;

/**
 * Runnable that cancels the login task and dismisses the progress dialog when the login
 * times out.
 *
 */

class LoginTimeoutTask implements Runnable {
    final LoginActivity activity;
    LoginTimeoutTask(LoginActivity a) {
        activity = a;
    }
    @Override
    public void run() {
        activity.loginTask.cancel(true);
        activity.progressDialog.dismiss();
        if (activity.lastResult == -1) {
            DialogHelper.showToast(activity.loginTimeoutText,
                    activity.getBaseContext(), activity.getLayoutInflater(), 0, Toast.LENGTH_LONG);
        }
    }
}
