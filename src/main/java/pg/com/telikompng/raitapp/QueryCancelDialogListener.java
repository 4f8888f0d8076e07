/*
 * Dialog button handler that only cancels the dialog, leaving QueryActivity and its form open.
 */
package pg.com.telikompng.raitapp;

import android.content.DialogInterface;

class QueryCancelDialogListener implements DialogInterface.OnClickListener
{
    final QueryActivity activity;

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.cancel();
    }

    QueryCancelDialogListener(final QueryActivity activity) {
        super();
        this.activity = activity;
    }
}
