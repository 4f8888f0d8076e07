/*
 * Fetches history records in the background and fills the history screen's list with them. The
 * activity's prepared request XML is posted to the URL given to execute, and the raw reply is
 * stored back on the activity. onPostExecute then parses the reply on the UI thread and reads the
 * result code and message. It either binds a new adapter or, when the session has expired, closes
 * the main screen and shows an alert. A transport failure cancels the task, so onCancelled reports
 * the error and onPostExecute does not run.
 */
package pg.com.telikompng.raitapp;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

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
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import pg.com.telikompng.classes.DialogHelper;
import pg.com.telikompng.classes.HistoryAdapter;
import pg.com.telikompng.classes.HistoryParser;

/**
 * AsyncTask for fetching data for the lists in the History screen.
 *
 */

class HistoryFetchTask extends AsyncTask<String, Void, Void> {
    /**
     * Created in the constructor so it exists before onPreExecute shows it; only this task shows
     * and dismisses it.
     */
    private ProgressDialog progressDialog;
    private String errorMessage;
    final HistoryActivity activity;

    /**
     * Creates the task together with its own progress dialog.
     * @param a the history activity
     */
    HistoryFetchTask(HistoryActivity a) {
        activity = a;
        this.progressDialog = new ProgressDialog(activity);
    }

    @Override
    protected Void doInBackground(String... urls) {
        try {
            HttpClient client = new DefaultHttpClient();
            // Only the first URL is used, and requestXml must already be built on the activity
            // before execute is called.
            HttpPost post = new HttpPost(urls[0]);
            StringEntity entity = new StringEntity(activity.requestXml);
            post.setEntity(entity);
            HttpResponse response = client.execute(post);
            HttpEntity responseEntity = response.getEntity();
            activity.responseXml = EntityUtils.toString(responseEntity);
        } catch (ClientProtocolException e) {
            this.errorMessage = e.getMessage();
            // Cancelling sends completion to onCancelled instead of onPostExecute, so a failed
            // request never reaches the parsing below.
            this.cancel(true);
        } catch (IOException e) {
            this.errorMessage = e.getMessage();
            this.cancel(true);
        }
        return null;
    }

    @Override
    protected void onCancelled() {
        progressDialog.dismiss();
        DialogHelper.showToast(errorMessage, activity.getBaseContext(), activity.getLayoutInflater(), 2, Toast.LENGTH_LONG);
    }

    @Override
    protected void onPreExecute() {
        progressDialog.setMessage(activity.waitText);
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(final Void unused) {
        super.onPostExecute(unused);
        XmlHelper xmlHelper = new XmlHelper();
        Document document = xmlHelper.parseXml(activity.responseXml);
        // Each doc element overwrites the code and the message, so the last one wins; when there
        // is no doc element, responseCode keeps whatever value it already held.
        NodeList list = document.getElementsByTagName("doc");
        for (int i = 0; i < list.getLength(); i++) {
            Node node = list.item(i);
            Element element = (Element) node;
            try {
                activity.responseCode = Integer.parseInt(xmlHelper.getElementValue(element, "Code"));
            } catch (NumberFormatException e) {
            } catch (Exception e) {
            }
            try {
                activity.statusText = xmlHelper.getElementValue(element, "Message");
            } catch (Exception e) {
            }
        }
        if (activity.responseCode == 0) {
            try {
                activity.historyAdapter = new HistoryAdapter(activity, -1,
                        HistoryParser.parse(activity, activity.responseXml));
                activity.lvHistoryList.setAdapter(activity.historyAdapter);
                activity.recordsReturned = activity.lvHistoryList.getCount();
                activity.historyAdapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
        } else {
            // Only the exact session expired message closes the main screen; any other non-zero
            // code leaves the list as it was.
            if (activity.statusText.equals("session expired")) {
                if (MainActivity.currentInstance != null) {
                    try {
                        MainActivity.currentInstance.finish();
                    } catch (Exception e) {
                    }
                }
                activity.showAlert(activity, activity.sessionExpiredLoginText, activity.sessionExpiredText);
            }
        }
        progressDialog.dismiss();
        // The toast is shown on both branches, so a failed query still reports the current record
        // count.
        DialogHelper.showToast(activity.recordsReturned + activity.recordsReturnedText,
                activity.getBaseContext(), activity.getLayoutInflater(), 0, Toast.LENGTH_LONG);
    }
}
