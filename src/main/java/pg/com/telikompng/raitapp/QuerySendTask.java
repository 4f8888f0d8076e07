/*
 * Sends a customer query by email in the background and closes QueryActivity on success. The
 * constructor snapshots the trimmed form fields, with the subject upper-cased. onPreExecute saves
 * them with device details through saveQueryXml and puts a header above the message body.
 * sendEnquiry then configures the activity's mailSender with the file as an attachment and sends
 * it. handleSent deletes the file in either case, then finishes the activity when sent is true or
 * shows the failure toast otherwise.
 */
package pg.com.telikompng.raitapp;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.Locale;

import pg.com.telikompng.classes.DialogHelper;

class QuerySendTask extends AsyncTask
{
    final QuerySubmitListener submitListener;
    String email;
    String comments;
    String name;
    String phone;
    String reference;
    /**
     * Written by sendEnquiry on the background thread and read by handleSent on the UI thread
     * after doInBackground returns.
     */
    boolean sent;

    protected Void sendEnquiry(final Void... array) {
        try {
            // Concatenating with an empty string turns the File into its path string through
            // toString.
            this.submitListener.activity.mailSender.addAttachment(this.submitListener.activity.xmlFile + "");
            this.submitListener.activity.mailSender.setRecipients(new String[] { "call.centre@telecom-operator.example" });
            this.submitListener.activity.mailSender.setFrom(this.email);
            this.submitListener.activity.mailSender.setSubject(this.reference);
            this.submitListener.activity.mailSender.setBody(this.comments);
            // Notification 0 is cancelled before the send, whatever the outcome.
            this.submitListener.activity.notificationManager.cancel(0);
            if (this.submitListener.activity.mailSender.send()) {
                this.sent = true;
                return null;
            }
        }
        catch (Exception ex) {
            // Any exception marks the send as failed and sets submissionResult; a false return
            // from send() falls through to the end with sent false.
            this.submitListener.activity.submissionResult = "Error ";
            this.sent = false;
            return null;
        }
        this.sent = false;
        return null;
    }

    protected void handleSent(final Void void1) {
        super.onPostExecute(void1);
        // The XML file is deleted whether or not the mail went out, and onPreExecute writes it
        // again on any later attempt.
        if (this.submitListener.activity.xmlFile.exists()) {
            this.submitListener.activity.xmlFile.delete();
        }
        if (this.sent) {
            this.submitListener.activity.notificationManager.cancel(0);
            this.submitListener.activity.finish();
            return;
        }
        Toast.makeText(this.submitListener.activity.getBaseContext(), this.submitListener.activity.submissionFailedText, Toast.LENGTH_LONG).show();
    }

    @Override
    protected Object doInBackground(final Object... array) {
        return this.sendEnquiry((Void[])array);
    }

    @Override
    protected void onPostExecute(final Object o) {
        this.handleSent((Void)o);
    }

    @Override
    protected void onPreExecute() {
        // The XML receives the bare number; the wrapped one below is kept in sentUsing, so the
        // activity's number stays bare for a later attempt.
        this.submitListener.activity.saveQueryXml(this.name, this.reference, this.phone, this.submitListener.activity.myPhoneNumber, this.email, this.submitListener.activity.deviceId, this.submitListener.activity.osVersion, this.submitListener.activity.phoneType, this.submitListener.activity.phoneModel, this.submitListener.activity.simSerial, this.submitListener.activity.networkOperator, this.submitListener.activity.gpsLocation);
        String sentUsing;
        // With an empty own number the header leaves out the note; with number 7123 the phone line
        // reads the entered phone followed by " (Query sent using 7123)".
        if (this.submitListener.activity.myPhoneNumber.equals("")) {
            sentUsing = "";
        }
        else {
            sentUsing = " (Query sent using " + this.submitListener.activity.myPhoneNumber + ")";
        }
        // comments is rebuilt before doInBackground runs, so the mail body carries a framed Name,
        // Phone and Email header above the original message.
        this.comments = "====================================================\nName:\t\t" + this.name + "\n" + "Phone:\t\t" + this.phone + sentUsing + "\n" + "Email:\t\t" + this.email + "\n" + "====================================================\n\n" + this.comments;
        DialogHelper.showToast(this.submitListener.activity.thankYouText, this.submitListener.activity.getBaseContext(), this.submitListener.activity.getLayoutInflater(), 0, Toast.LENGTH_LONG);
    }

    QuerySendTask(final QuerySubmitListener submitListener) {
        super();
        this.submitListener = submitListener;
        this.name = submitListener.activity.nameInput.getText().toString().trim();
        this.phone = submitListener.activity.phoneInput.getText().toString().trim();
        this.email = submitListener.activity.emailInput.getText().toString().trim();
        // Upper-cased in the default locale, this value is both the mail subject and the reference
        // passed to saveQueryXml.
        this.reference = submitListener.activity.subjectInput.getText().toString().toUpperCase(Locale.getDefault()).trim();
        this.comments = submitListener.activity.messageInput.getText().toString().trim();
    }
}
