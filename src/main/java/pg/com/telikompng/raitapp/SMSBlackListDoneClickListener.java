/*
 * Ends blacklist editing: it saves the list, shows the saved toast, tries to start the activity's
 * service and closes the activity.
 */
package pg.com.telikompng.raitapp;

import android.view.View;
import android.widget.Toast;

import pg.com.telikompng.classes.DialogHelper;

/*package*/class SMSBlackListDoneClickListener implements View.OnClickListener {
    final SMSBlackListActivity activity;

    SMSBlackListDoneClickListener(SMSBlackListActivity sbla) {
        activity = sbla;
    }

    @Override
    public void onClick(View view) {
        activity.saveBlacklist();
        DialogHelper.showToast(activity.savedText, activity.getBaseContext(), activity.getLayoutInflater(), 0, Toast.LENGTH_LONG);
        try {
            // A failure to start the service is ignored, so the activity still finishes after
            // saving.
            activity.context.startService(activity.serviceIntent);
        } catch (Exception exception) { }
        activity.finish();
    }
}
