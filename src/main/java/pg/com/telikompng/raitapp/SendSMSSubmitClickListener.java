/*
 * Reads and trims the number and message, stores them on SendSMSActivity for SendSMSTask to read,
 * and starts the send when both pass the checks.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

/*package*/class SendSMSSubmitClickListener implements View.OnClickListener {
    final SendSMSActivity activity;

    SendSMSSubmitClickListener(SendSMSActivity ssa) {
        activity = ssa;
    }

    @Override
    public void onClick(View view) {
        activity.phoneNumber = activity.txtNumber.getText().toString().trim();
        activity.messageBody = activity.txtMessage.getText().toString().trim();
        // The number needs at least 7 characters and the message at least one. Failing either
        // check flags the number field, even when only the message was empty.
        if(activity.phoneNumber.length() > 6 && activity.messageBody.length() > 0) {
            new SendSMSTask(this).execute();
        } else {
            activity.txtNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
            activity.txtNumber.requestFocus();
        }
    }
}
