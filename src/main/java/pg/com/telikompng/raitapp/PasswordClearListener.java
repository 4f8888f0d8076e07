/*
 * Click handler that empties the current, new and confirm password fields of PasswordActivity,
 * leaving the status label and error icons untouched.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

class PasswordClearListener implements View.OnClickListener
{
    final PasswordActivity activity;

    @Override
    public void onClick(final View view) {
        this.activity.currentPasswordInput.setText("");
        this.activity.newPasswordInput.setText("");
        this.activity.confirmPasswordInput.setText("");
    }

    PasswordClearListener(final PasswordActivity activity) {
        super();
        this.activity = activity;
    }
}
