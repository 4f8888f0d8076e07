/*
 * Runs a password-change request off the UI thread and shows the result through PasswordActivity's
 * fields. onPreExecute shows a progress dialog. doInBackground posts the activity's requestXml via
 * sendRequest, and onPostExecute parses the reply in handleResponse. A network error sets
 * errorMessage and cancels the task, so onCancelled dismisses the dialog and shows the message
 * instead. The task reads and writes activity fields directly (requestXml, responseXml,
 * responseCode, responseMessage, the three inputs, resetStatusLabel), so requestXml has to be
 * built before execute is called.
 */
package pg.com.telikompng.raitapp;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class PasswordChangeTask extends AsyncTask
{
    /**
     * Set only in sendRequest's catch blocks; non-null means the request failed, and
     * handleResponse then skips all of its result handling.
     */
    private String errorMessage;
    final PasswordActivity activity;
    /**
     * Created in the constructor with the activity as context, shown in onPreExecute, and
     * dismissed either in onCancelled or at the end of handleResponse's normal path.
     */
    private ProgressDialog progressDialog;

    protected Void sendRequest(final String... urls) {
        try {
            // urls[0] is the target URL. The response body is stored in responseXml for
            // handleResponse.
            final HttpPost post = new HttpPost(urls[0]);
            post.setEntity(new StringEntity(this.activity.requestXml));
            this.activity.responseXml = EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity());
            return null;
        }
        catch (ClientProtocolException ex) {
            this.errorMessage = ex.getMessage();
            // On a network error, the message is kept and the task is cancelled. A cancelled
            // AsyncTask runs onCancelled instead of onPostExecute, which shows the message.
            this.cancel(true);
            return null;
        }
        catch (IOException ex2) {
            this.errorMessage = ex2.getMessage();
            this.cancel(true);
            return null;
        }
    }

    protected void handleResponse(final Void void1) {
        super.onPostExecute(void1);
        final XmlHelper xmlHelper = new XmlHelper();
        // Each doc element supplies Code and Message; when there are several, each pass overwrites
        // the activity fields, so the last doc element wins.
        final NodeList elementsByTagName = xmlHelper.parseXml(this.activity.responseXml).getElementsByTagName("doc");
        for (int i = 0; i < elementsByTagName.getLength(); ++i) {
            final Element element = (Element)elementsByTagName.item(i);
            try {
                // A missing or non-numeric Code leaves responseCode at its previous value.
                this.activity.responseCode = Integer.parseInt(xmlHelper.getElementValue(element, "Code"));
            }
            catch (NumberFormatException ex) {}
            catch (Exception ex2) {}
            try {
                // If getElementValue throws, the exception is swallowed and responseMessage keeps
                // whatever value it held before.
                this.activity.responseMessage = xmlHelper.getElementValue(element, "Message");
            }
            catch (Exception ex3) {}
        }
        if (this.errorMessage == null) {
            // Code 0 counts as success: all three inputs are cleared and the success text is shown
            // in the OK colour.
            if (this.activity.responseCode == 0) {
                this.activity.currentPasswordInput.setText("");
                this.activity.newPasswordInput.setText("");
                this.activity.confirmPasswordInput.setText("");
                this.activity.resetStatusLabel.setTextColor(this.activity.getResources().getColor(R.color.okcolour));
                this.activity.resetStatusLabel.setText(this.activity.passwordChangeSuccessText);
            }
            else if (this.activity.responseMessage.equals("session expired")) {
                if (MainActivity.currentInstance != null) {
                    try {
                        MainActivity.currentInstance.finish();
                    }
                    catch (Exception ex4) {}
                }
                this.activity.showMessageDialog(this.activity, this.activity.sessionExpiredLoginText, this.activity.sessionExpiredText);
            }
            else {
                this.activity.resetStatusLabel.setTextColor(this.activity.getResources().getColor(R.color.errorcolour));
                this.activity.resetStatusLabel.setText(this.activity.responseMessage);
            }
            // The dialog is dismissed only on this errorMessage == null path; when the task was
            // cancelled, onCancelled dismisses it instead.
            this.progressDialog.dismiss();
        }
    }

    @Override
    protected Object doInBackground(final Object... array) {
        // The caller passes a String[] to execute, and that array arrives here as the varargs
        // array itself, so the cast to String[] holds.
        return this.sendRequest((String[])array);
    }

    @Override
    protected void onPostExecute(final Object o) {
        this.handleResponse((Void)o);
    }

    @Override
    protected void onCancelled() {
        // Runs on the UI thread after sendRequest cancelled the task, and shows the stored
        // exception message in the error colour.
        this.progressDialog.dismiss();
        this.activity.resetStatusLabel.setTextColor(this.activity.getResources().getColor(R.color.errorcolour));
        this.activity.resetStatusLabel.setText(this.errorMessage);
    }

    @Override
    protected void onPreExecute() {
        // onPreExecute runs on the UI thread before doInBackground, so the wait dialog is visible
        // for the whole request.
        this.progressDialog.setMessage(this.activity.changingPasswordWaitText);
        this.progressDialog.show();
    }

    PasswordChangeTask(final PasswordActivity activity) {
        super();
        this.progressDialog = new ProgressDialog(activity);
        this.activity = activity;
    }
}
