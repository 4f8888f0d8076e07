/*
 * Click listener for the forgot-password link; when online it starts the sync service and opens
 * the query screen in password-reset mode, and otherwise it explains that a connection is
 * required.
 */
package pg.com.telikompng.raitapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import pg.com.telikompng.classes.DataParcel;

/**
 * Custom onClick event for forgot password hyperlink.
 *
 */

class LoginResetPasswordClick implements View.OnClickListener {
    final LoginActivity activity;

    LoginResetPasswordClick(LoginActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.connected = activity.connectionChecker.isConnected();
        if (activity.connected) {
            activity.startSyncService();
            Intent intent = new Intent(activity, QueryActivity.class);
            Bundle bundle = new Bundle();
            DataParcel dataParcel = new DataParcel();
            // This voucher value is what tells a reset request apart from ordinary enquiries,
            // which send an empty voucher under the same key.
            dataParcel.setVoucher("RESET PASSWORD");
            try {
                // Only numbers longer than six characters are passed on; a null msisdn throws here
                // and is caught, so the parcel goes out without a number.
                if (activity.msisdn.length() > 6) {
                    dataParcel.setMsisdn(activity.msisdn);
                }
            } catch (Exception e) {
            }
            bundle.putParcelable("Enquiry", dataParcel);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {
            activity.showConfirmDialog(activity, activity.forgotPasswordLabel,
                    activity.internetRequiredResetText, false);
        }
    }
}
