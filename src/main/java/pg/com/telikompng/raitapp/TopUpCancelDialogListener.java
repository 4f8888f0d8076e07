/*
 * Cancels the dialog and then finishes TopUpActivity, so the top-up screen closes along with the
 * dialog.
 */
package pg.com.telikompng.raitapp;

import android.content.DialogInterface;

/*package*/class TopUpCancelDialogListener implements DialogInterface.OnClickListener {
    final TopUpActivity activity;

    TopUpCancelDialogListener(TopUpActivity parent) {
        activity = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel
        dialog.cancel();
        activity.finish();
    }
}
