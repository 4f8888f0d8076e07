/*
 * Dialog button handler for PasswordActivity that cancels the dialog and then finishes the
 * activity, so choosing this button closes the whole password screen.
 */
package pg.com.telikompng.raitapp;

import android.content.DialogInterface;

class PasswordCancelDialogListener implements DialogInterface.OnClickListener
{
    final PasswordActivity activity;

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.cancel();
        this.activity.finish();
    }

    PasswordCancelDialogListener(final PasswordActivity activity) {
        super();
        this.activity = activity;
    }
}
