/*
 * Handles the broadcast that reports the result of a sent SMS and updates SendSMSActivity. On
 * success it dismisses the progress dialog, relabels the cancel button to Close and shows an exit
 * dialog worded by mode. On each of four SmsManager error codes it dismisses the dialog and shows
 * a toast naming the error.
 */
package pg.com.telikompng.raitapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

import pg.com.telikompng.classes.DialogHelper;

/*package*/class SendSMSResultReceiver extends BroadcastReceiver {
    final SendSMSActivity activity;

    SendSMSResultReceiver(SendSMSActivity ssa) {
        super();
        activity = ssa;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getResultCode is the code set for this broadcast: Activity.RESULT_OK or one of the
        // SmsManager error codes.
        switch(getResultCode()) {
        case Activity.RESULT_OK:
            activity.progressDialog.dismiss();
            activity.btnCancel.setText("Close");
            // Mode 0 reports success with the contact name, and mode 1 prefixes the dear-customer
            // text. Any other mode shows no dialog, even though the progress dialog is already
            // gone.
            switch(activity.mode) {
            case 0:
                activity.showExitDialog(activity, activity.thankYouText, activity.sentSuccessText + " " + activity.contactName + ".\n", true);
                break;

            case 1:
                activity.showExitDialog(activity, activity.thankYouText, activity.dearCustomerText + activity.sentSuccessText + " " + activity.contactName + ".\n", true);
                break;

            default:
                break;
            }
            return;

        case SmsManager.RESULT_ERROR_RADIO_OFF:
            activity.progressDialog.dismiss();
            DialogHelper.showToast("Radio Off", activity, activity.getLayoutInflater(), 0, Toast.LENGTH_LONG);
            break;

        case SmsManager.RESULT_ERROR_NO_SERVICE:
            activity.progressDialog.dismiss();
            DialogHelper.showToast("No Service", activity, activity.getLayoutInflater(), 0, Toast.LENGTH_LONG);
            break;

        case SmsManager.RESULT_ERROR_NULL_PDU:
            activity.progressDialog.dismiss();
            DialogHelper.showToast("Null PDU", activity, activity.getLayoutInflater(), 0, Toast.LENGTH_LONG);
            break;

        case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
            activity.progressDialog.dismiss();
            DialogHelper.showToast("Generic failure", activity, activity.getLayoutInflater(), 0, Toast.LENGTH_LONG);
            break;

        // Any other code leaves the progress dialog showing and tells the user nothing.
        default:
            break;
        }
    }
}
