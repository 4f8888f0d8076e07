/*
 * Cancels its dialog on a button press and nothing more; the activity reference is kept but never
 * used.
 */
package pg.com.telikompng.raitapp;

import android.content.DialogInterface;

/*package*/class SMSBlackListCancelListener implements DialogInterface.OnClickListener {
    final SMSBlackListActivity activity;

    SMSBlackListCancelListener(SMSBlackListActivity sbla) {
        activity = sbla;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // Cancel
        dialoginterface.cancel();
    }
}
