/*
 * Removes one blacklist entry when its dialog button is pressed, then refreshes the list.
 */
package pg.com.telikompng.raitapp;

import android.content.DialogInterface;

/*package*/class SMSBlackListRemoveDialogListener implements DialogInterface.OnClickListener {
    final SMSBlackListActivity activity;
    /**
     * The index is fixed when the dialog is built; an out-of-range index makes remove throw, and
     * that exception is swallowed before the refresh.
     */
    private final int position;

    SMSBlackListRemoveDialogListener(SMSBlackListActivity sbla, int i) {
        activity = sbla;
        position = i;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Remove
        try {
            activity.blacklist.remove(position);
            activity.blacklistAdapter.notifyDataSetChanged();
        } catch (Exception exception) { }
    }
}
