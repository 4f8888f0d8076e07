/*
 * Click handler that finishes PasswordActivity, closing the password screen with no confirmation
 * step.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

class PasswordCloseListener implements View.OnClickListener
{
    final PasswordActivity activity;

    @Override
    public void onClick(final View view) {
        this.activity.finish();
    }

    PasswordCloseListener(final PasswordActivity activity) {
        super();
        this.activity = activity;
    }
}
