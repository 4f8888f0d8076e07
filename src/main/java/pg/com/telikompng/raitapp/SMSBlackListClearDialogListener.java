/*
 * Empties the SMS blacklist once the user confirms: it clears the adapter, rebinds and refreshes
 * the list view, deletes the saved blacklist file and shows the cleared toast.
 */
package pg.com.telikompng.raitapp;

import android.content.DialogInterface;
import android.widget.Toast;

import pg.com.telikompng.classes.DialogHelper;

/*package*/class SMSBlackListClearDialogListener implements DialogInterface.OnClickListener {
    final SMSBlackListActivity activity;

    SMSBlackListClearDialogListener(SMSBlackListActivity sbla) {
        activity = sbla;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // Clear Blacklist
        try {
            // If any step throws, the later steps, file deletion and toast included, are skipped
            // without notice.
            activity.blacklistAdapter.clear();
            activity.blacklistView.setAdapter(activity.blacklistAdapter);
            activity.blacklistAdapter.notifyDataSetChanged();
            activity.deleteFile("sms_blacklist.xml");
            DialogHelper.showToast(activity.clearedText, activity.getBaseContext(), activity.getLayoutInflater(), 0, Toast.LENGTH_LONG);
        } catch (Exception e) { }
    }
}
