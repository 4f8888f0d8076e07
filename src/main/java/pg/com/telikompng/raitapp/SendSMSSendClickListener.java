/*
 * Closes SendSMSActivity on a tap, first showing a thank-you toast when mode is 1; mode 0 and
 * every other mode close silently.
 */
package pg.com.telikompng.raitapp;

import android.view.View;
import android.widget.Toast;

import pg.com.telikompng.classes.DialogHelper;

/*package*/class SendSMSSendClickListener implements View.OnClickListener {
    final SendSMSActivity activity;

    SendSMSSendClickListener(SendSMSActivity ssa) {
        activity = ssa;
    }

    @Override
    public void onClick(View view) {
        switch(activity.mode) {
        case 0:
        default:
            break;

        case 1:
            DialogHelper.showToast(activity.thankYouText + "!", activity, activity.getLayoutInflater(), 0, Toast.LENGTH_LONG);
            break;
        }
        activity.finish();
    }
}
