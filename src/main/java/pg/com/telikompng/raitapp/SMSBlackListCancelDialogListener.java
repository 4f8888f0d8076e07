/*
 * Closes the dialog it is attached to when its button is pressed, leaving SMSBlackListActivity and
 * the blacklist untouched.
 */
package pg.com.telikompng.raitapp;

import android.content.DialogInterface;

/*package*/class SMSBlackListCancelDialogListener implements DialogInterface.OnClickListener {
    final SMSBlackListActivity activity;

    SMSBlackListCancelDialogListener(SMSBlackListActivity sbla) {
        activity = sbla;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // Cancel
        dialoginterface.cancel();
    }
}
