/*
 * Sends the SMS off the UI thread. onPreExecute shows an indeterminate, cancelable progress
 * dialog; doInBackground calls sendSms with the number and body the submit listener stored;
 * onPostExecute passes through to the base class.
 */
package pg.com.telikompng.raitapp;

import android.app.ProgressDialog;
import android.os.AsyncTask;

/*package*/class SendSMSTask extends AsyncTask<Void, Void, Void> {
    final SendSMSSubmitClickListener clickListener;

    SendSMSTask(SendSMSSubmitClickListener sssc) {
        super();
        clickListener = sssc;
    }

    protected Void sendInBackground(Void... params) {
        clickListener.activity.sendSms(clickListener.activity.phoneNumber, clickListener.activity.messageBody);
        return null;
    }

    protected void onSendFinished(Void result) {
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        // The dialog is stored on the activity because SendSMSResultReceiver dismisses it when the
        // send result arrives; this task never does.
        clickListener.activity.progressDialog = new ProgressDialog(clickListener.activity.context);
        clickListener.activity.progressDialog.setMessage(clickListener.activity.sendingText);
        clickListener.activity.progressDialog.setCancelable(true);
        clickListener.activity.progressDialog.setIndeterminate(true);
        clickListener.activity.progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        return sendInBackground(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onSendFinished(result);
    }
}
