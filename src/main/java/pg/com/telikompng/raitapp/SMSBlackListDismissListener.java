/*
 * Cancels the dialog when its button is pressed and does nothing else; the pressed button's index
 * is ignored.
 */
package pg.com.telikompng.raitapp;

import android.content.DialogInterface;

/*package*/class SMSBlackListDismissListener implements DialogInterface.OnClickListener {
    final SMSBlackListActivity activity;

    SMSBlackListDismissListener(SMSBlackListActivity sbla) {
        activity = sbla;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // Do Nothing - Simply Dismiss
        dialoginterface.cancel();
    }
}
