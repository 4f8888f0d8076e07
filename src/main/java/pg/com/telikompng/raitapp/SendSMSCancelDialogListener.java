/*
 * Cancels the dialog when its button is pressed; SendSMSActivity stays open and unchanged.
 */
package pg.com.telikompng.raitapp;

import android.content.DialogInterface;

/*package*/class SendSMSCancelDialogListener implements DialogInterface.OnClickListener {
    final SendSMSActivity activity;

    SendSMSCancelDialogListener(SendSMSActivity ssa) {
        activity = ssa;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // Cancel
        dialoginterface.cancel();
    }
}
