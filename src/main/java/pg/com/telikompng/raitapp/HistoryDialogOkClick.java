/*
 * Button listener for the history screen's alert dialog; pressing the button resets the history
 * form through the owning activity.
 */
package pg.com.telikompng.raitapp;

import android.content.DialogInterface;

/**
 * Custom onClick event for alert dialog.
 *
 */

class HistoryDialogOkClick implements DialogInterface.OnClickListener {
    final HistoryActivity activity;
    HistoryDialogOkClick(HistoryActivity a) {
        activity = a;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.resetForm();
    }
}
