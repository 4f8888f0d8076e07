/*
 * Sends the activity's balanceXml as a POST body to urls[0] on a background thread and keeps the
 * raw reply in the activity's pendingXml. On the UI thread it pulls wallet, code, message and
 * account values out of that XML into fields of the same TopUpActivity. The wait dialog is built
 * in the constructor, shown in onPreExecute, and dismissed in onPostExecute or onCancelled. When
 * no error was recorded and the reply Code was 0, dates are reformatted, account values are
 * written to shared preferences under fixed keys, and the activity shows its balance views.
 */
package pg.com.telikompng.raitapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import pg.com.telikompng.classes.DateFormatter;
import pg.com.telikompng.classes.DialogHelper;

/**
 * Requests account status and parses response XML.
 */
class AccountStatusTask extends AsyncTask<String, Void, Void> {
	/**
	 * Stays null unless a network or XML exception stores its message; the final check in
	 * onPostExecute treats any non-null value as failure.
	 */
	private String errorMessage;
	private ProgressDialog progressDialog;
	/**
	 * Supplies the request body and receives every parsed value, because the task's result type is
	 * Void and nothing is returned through it.
	 */
	final TopUpActivity activity;

	AccountStatusTask(TopUpActivity activity) {
		this.activity = activity;
		// Built here so that onPreExecute, onPostExecute and onCancelled all work on the same
		// dialog instance.
		progressDialog = new ProgressDialog(activity);
	}

	//Requests account details from the web service
	@Override
	protected Void doInBackground(String... urls) {
		// Only urls[0] is used, and activity.balanceXml must be set before execute is called.
		try {
			HttpClient client = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(urls[0]);
			StringEntity entity = new StringEntity(activity.balanceXml);
			httpPost.setEntity(entity);
			HttpResponse response = client.execute(httpPost);
			HttpEntity responseEntity = response.getEntity();
			// The whole body is read into one string, which is what onPostExecute parses.
			activity.pendingXml = EntityUtils.toString(responseEntity);
		} catch (ClientProtocolException e) {
			errorMessage = e.getMessage();
			// After cancel(true) the framework calls onCancelled instead of onPostExecute, so
			// nothing from this request is parsed; onCancelled closes the wait dialog and shows the
			// error.
			this.cancel(true);
		} catch (IOException e) {
			// An IOException takes the same cancel path as a protocol error.
			errorMessage = e.getMessage();
			this.cancel(true);
		}
		// The result is always null; the reply travels through activity.pendingXml instead.
		return null;
	}

	//Parses the returned account XML on post execution
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// The dialog is closed before parsing starts, so it closes whatever the parse does.
		progressDialog.dismiss();

		//Create new pull factory to parse XML response
		try {
			XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
			// With namespace awareness on, getName returns local names without any prefix.
			pullParserFactory.setNamespaceAware(true);
			XmlPullParser parser = pullParserFactory.newPullParser();
			parser.setInput(new StringReader(activity.pendingXml));

			// iterate over the elements
			int eventType = parser.getEventType();
			// Holds the most recent TEXT event, which an END_TAG then reads. For <Code>0</Code>,
			// the TEXT "0" arrives first, so END_TAG Code stores 0.
			String currentContent = "";

			while (eventType != XmlPullParser.END_DOCUMENT) {
				// For TEXT events the name is null, but it is only compared in the START_TAG and
				// END_TAG branches, where it is set.
				String currentName = parser.getName();

				switch (eventType) {
				case XmlPullParser.START_TAG:
					{ if (currentName.equalsIgnoreCase("Record2")) {
						// Record2 attributes are read by position: 0 is the id, 1 the wallet name,
						// 4 the balance and 5 the expiry, so the attribute order in the reply
						// matters.
						String walletName = parser.getAttributeValue(1);
						if (walletName.equals("Main Wallet")) {
							//Balance response object is MAIN WALLET: initialise main balance
							activity.mainWalletId = Integer.parseInt(parser.getAttributeValue(0));
							activity.mainWalletName = "Main Wallet";
							activity.mainBalance = Float.parseFloat(parser.getAttributeValue(4));
							activity.mainExpiry = parser.getAttributeValue(5);
						} else if (walletName.equals("Bonus Wallet")) {
							//Balance response object is BONUS WALLET: initialise bonus balance
							activity.bonusWalletId = Integer.parseInt(parser.getAttributeValue(0));
							activity.bonusWalletName = "Bonus Wallet";
							activity.bonusBalance = Float.parseFloat(parser.getAttributeValue(4));
							activity.bonusExpiry = parser.getAttributeValue(5);
						}
					}
					} break;
				// The value kept for an element is the last TEXT event seen before its closing
				// tag.
				case XmlPullParser.TEXT:	currentContent = parser.getText(); break;
				case XmlPullParser.END_TAG:
					{
						if (currentName.equalsIgnoreCase("Code")) {
							// The Code value is kept in lastStatus; only 0 lets the storing block
							// below run.
							activity.lastStatus = Integer.parseInt(currentContent);
						} else if (currentName.equalsIgnoreCase("Message")) {
							activity.accountMessage = currentContent;
						} else if (currentName.equalsIgnoreCase("msisdn")) {
							activity.accountMsisdn = currentContent;
						} else if (currentName.equalsIgnoreCase("COS")) {
							activity.cos = currentContent;
						} else if (currentName.equalsIgnoreCase("LanguageId")) {
							activity.languageId = Integer.parseInt(currentContent);
						} else if (currentName.equalsIgnoreCase("CreationDate")) {
							activity.creationDate = currentContent;
						} else if (currentName.equalsIgnoreCase("StatusID")) {
							activity.statusId = Integer.parseInt(currentContent);
						}
					} break;
				}

				eventType = parser.next();
			}

			// Any status id other than 58 or 59 leaves statusText as it was.
			switch (activity.statusId) {
			case 58:	activity.statusText = "PNG-Active"; break;
			case 59:	activity.statusText = "PNG-Expired"; break;
			}

			// Any language id other than 1, 2 or 174 leaves languageName as it was.
			switch (activity.languageId) {
			case 1:	activity.languageName = "English"; break;
			case 2:	activity.languageName = "Hebrew"; break;
			case 174:	activity.languageName = "Papua New Guinea"; break;
			}

		} catch (XmlPullParserException e) {
			// A parse error stops the storing block below, but no toast is shown on this path,
			// because onCancelled does not run.
			errorMessage = e.getMessage();
		} catch (IOException e) {
			errorMessage = e.getMessage();
		}

		// Dates are reformatted and stored only when no network or parse error was recorded and the
		// reply Code was 0.
		if (errorMessage == null && activity.lastStatus == 0) {
			// Each date is rewritten into the dd/MM/yyyy pattern before being stored.
			activity.creationDate = DateFormatter.formatDate(activity.creationDate, "dd/MM/yyyy");
			activity.mainExpiry = DateFormatter.formatDate(activity.mainExpiry, "dd/MM/yyyy");
			activity.bonusExpiry = DateFormatter.formatDate(activity.bonusExpiry, "dd/MM/yyyy");

			//Store balance values in shared preferences
			activity.generalPrefs = activity.getSharedPreferences(activity.generalPrefsName, Context.MODE_PRIVATE);
			// The keys written here are the same ones TopUpResultTask writes, so whichever task
			// commits last decides the stored values.
			SharedPreferences.Editor prefsEditor = activity.generalPrefs.edit();
			prefsEditor.putString("UUID", activity.uuid);
			prefsEditor.putString("MSISDN", activity.msisdn);
			prefsEditor.putString("CreationDate", activity.creationDate);
			prefsEditor.putString("COS", activity.cos);
			prefsEditor.putString("Language", activity.languageName);
			prefsEditor.putString("Status", activity.statusText);
			prefsEditor.putFloat("MainWalletBalance", activity.mainBalance);
			prefsEditor.putFloat("BonusWalletBalance", activity.bonusBalance);
			prefsEditor.putString("MainBalanceExpDate", activity.mainExpiry);
			prefsEditor.putString("BonusBalanceExpDate", activity.bonusExpiry);
			prefsEditor.commit();
			
			// Called only after the values are committed to preferences.
			activity.showBalanceViews();
			
		}

	}

	@Override
	protected void onCancelled() {
		progressDialog.dismiss();
		// Shows whatever message the failing request stored in errorMessage.
		DialogHelper.showToast(errorMessage, activity.getBaseContext(), activity.getLayoutInflater(), 2, Toast.LENGTH_LONG);
	}

	@Override
    protected void onPreExecute()  {
        // Runs on the UI thread before doInBackground, so the dialog is visible while the request
        // is in flight.
        progressDialog.setMessage(activity.generalWaitText);
        progressDialog.show();
    }
}
