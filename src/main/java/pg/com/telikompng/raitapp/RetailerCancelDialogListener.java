/*
 * Dialog button handler that cancels the dialog and then finishes RetailerActivity, leaving the
 * retailer screen entirely.
 */
package pg.com.telikompng.raitapp;

import android.content.DialogInterface;

class RetailerCancelDialogListener implements DialogInterface.OnClickListener
{
    final RetailerActivity activity;

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.cancel();
        this.activity.finish();
    }

    RetailerCancelDialogListener(final RetailerActivity activity) {
        super();
        this.activity = activity;
    }
}
