/*
 * Cancels its dialog on a button press, the same as SendSMSCancelDialogListener; the activity is
 * not finished.
 */
package pg.com.telikompng.raitapp;

import android.content.DialogInterface;

/*package*/class SendSMSDismissDialogListener implements DialogInterface.OnClickListener {
    final SendSMSActivity activity;

    SendSMSDismissDialogListener(SendSMSActivity ssa) {
        activity = ssa;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // Cancel / Dismiss
        dialoginterface.cancel();
    }
}
