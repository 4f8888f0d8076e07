/*
 * Authenticates the user from the login screen. The activity's request XML is posted in the
 * background and the reply is stored on the activity; onPostExecute then reads the code, message,
 * msisdn and UUID from each doc element. A zero code saves the login time and, depending on the
 * remember box, the credentials, then opens the splash screen with a parcel of msisdn, password
 * and UUID. A non-zero code marks the matching input as wrong. The progress dialog belongs to the
 * activity and is shown in onPreExecute.
 */
package pg.com.telikompng.raitapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import pg.com.telikompng.classes.DataParcel;

/**
 * AsyncTask subclass used for performing the authentication from the login screen.
 *
 */

class LoginAuthTask extends AsyncTask<String, Void, Void> {
    final LoginActivity activity;
    /**
     * Set only when the request throws; onPostExecute acts on the reply only while it is still
     * null.
     */
    private String errorMessage;

    LoginAuthTask(LoginActivity a) {
        activity = a;
    }

    @Override
    protected Void doInBackground(String... urls) {
        try {
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(urls[0]);
            StringEntity entity = new StringEntity(activity.requestXml);
            post.setEntity(entity);
            HttpResponse response = client.execute(post);
            HttpEntity responseEntity = response.getEntity();
            activity.responseXml = EntityUtils.toString(responseEntity);
        } catch (ClientProtocolException e) {
            this.errorMessage = e.getMessage();
            // Cancelling means onPostExecute is not invoked for a failed request.
            this.cancel(true);
        } catch (IOException e) {
            this.errorMessage = e.getMessage();
            this.cancel(true);
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        activity.progressDialog.setMessage(activity.authenticationWaitText);
        // Marked cancelable so the back key can close the indeterminate wait dialog.
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.setIndeterminate(true);
        activity.progressDialog.show();
    }

    @Override
    protected void onPostExecute(final Void unused) {
        super.onPostExecute(unused);
        XmlHelper xmlHelper = new XmlHelper();
        Document document = xmlHelper.parseXml(activity.responseXml);
        NodeList list = document.getElementsByTagName("doc");
        // Each doc element overwrites all four values, so the last one wins; a missing or
        // non-numeric Code leaves lastResult unchanged.
        for (int i = 0; i < list.getLength(); i++) {
            Element element = (Element) list.item(i);
            try {
                activity.lastResult = Integer.parseInt(xmlHelper.getElementValue(element, "Code"));
            } catch (NumberFormatException e) {
            } catch (Exception e) {
            }
            try {
                activity.responseMessage = xmlHelper.getElementValue(element, "Message");
            } catch (Exception e) {
            }
            try {
                activity.msisdn = xmlHelper.getElementValue(element, "msisdn");
            } catch (Exception e) {
            }
            try {
                activity.uuid = xmlHelper.getElementValue(element, "UUID");
            } catch (Exception e) {
            }
        }
        if (errorMessage == null) {
            if (activity.lastResult == 0) {
                activity.cancelButton.setText(activity.exitLabel);
                // The splash screen reads this parcel under the XMLData key.
                Intent intent = new Intent(activity, SplashActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("XMLData",
                        new DataParcel(activity.msisdn,
                                activity.password, activity.uuid));
                intent.putExtras(bundle);
                // Written on every successful login: the login time always, and the credentials
                // only when remember is ticked; otherwise they are blanked so an earlier saved
                // pair is not kept, and commit writes them before the splash screen starts.
                activity.credentialsPrefs = activity.getSharedPreferences(activity.credentialsPrefName,
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor credEditor = activity.credentialsPrefs.edit();
                credEditor.putLong("LoginTime", System.currentTimeMillis());
                if (activity.rememberCheckBox.isChecked()) {
                    credEditor.putString("Username", activity.username);
                    credEditor.putString("Password", activity.password);
                    credEditor.commit();
                } else {
                    credEditor.putString("Username", "");
                    credEditor.putString("Password", "");
                    credEditor.commit();
                }
                activity.statusText.setTextColor(activity.getResources().getColor(R.color.okcolour));
                activity.statusText.setText("");
                activity.startActivity(intent);
            } else {
                // Any non-zero code becomes 1, so LoginTimeoutTask, which shows its timeout toast
                // only when lastResult is -1, does not report a rejection as a timeout.
                activity.lastResult = 1;
                activity.cancelButton.setText(activity.cancelLabel);
                activity.statusText.setTextColor(activity.getResources().getColor(R.color.errorcolour));
                // The server message is matched exactly; only these two texts put the error icon
                // on an input, and any other failure only recolours the status text.
                if (activity.responseMessage.equals("-1 - Username Incorrect")) {
                    activity.statusText.setTextColor(activity.getResources().getColor(R.color.errorcolour));
                    activity.statusText.setText(activity.invalidUsernameText);
                    activity.usernameInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
                } else if (activity.responseMessage.equals("-1 - Password Incorrect")) {
                    activity.statusText.setTextColor(activity.getResources().getColor(R.color.errorcolour));
                    activity.statusText.setText(activity.invalidPasswordText);
                    activity.passwordInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
                }
            }
            activity.progressDialog.dismiss();
        }
    }
}
