/*
 * Posts a top-up request and then a balance request in the background and stores both raw replies
 * on the TopUpActivity. On the UI thread it parses both with XmlHelper into activity fields. It
 * updates the status and balance labels, starts the registration service after a successful
 * top-up, and saves the balances to shared preferences. The wait dialog from the constructor is
 * shown in onPreExecute and closed in onPostExecute or onCancelled.
 */
package pg.com.telikompng.raitapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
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
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import pg.com.telikompng.classes.AddTopUpRegistrationService;
import pg.com.telikompng.classes.DateFormatter;
import pg.com.telikompng.classes.DialogHelper;

/**
 * Requests top up and parses response XML.
 */
class TopUpResultTask extends AsyncTask<String, Void, Void> {
	/**
	 * Stays null unless one of the two requests failed; it gates both the label updates and the
	 * storing block in onPostExecute.
	 */
	private String errorMessage;
	private ProgressDialog progressDialog;

	/**
	 * Supplies both request bodies and receives every parsed value, since the task returns
	 * nothing.
	 */
	final TopUpActivity activity;

	TopUpResultTask(TopUpActivity activity) {
		this.activity = activity;
		progressDialog = new ProgressDialog(activity);
	}

	//Requests top up from the web service
	@Override
	protected Void doInBackground(String... urls) {
		// Two POSTs run in sequence: urls[0] for the top up, then urls[1] for the balance. The raw
		// replies go to topUpResponse and balanceResponse.
		try {
			// Each request builds its own DefaultHttpClient; this one posts activity.topUpXml to
			// urls[0].
			HttpClient client = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(urls[0]);
			StringEntity entity = new StringEntity(activity.topUpXml);
			httpPost.setEntity(entity);
			HttpResponse response = client.execute(httpPost);
			HttpEntity responseEntity = response.getEntity();
			activity.topUpResponse = EntityUtils.toString(responseEntity);
		} catch (ClientProtocolException e) {
			errorMessage = e.getMessage();
			// After cancel(true), onCancelled runs instead of onPostExecute, yet this method still
			// goes on to make the balance request.
			this.cancel(true);
		} catch (IOException e) {
			errorMessage = e.getMessage();
			this.cancel(true);
		}

		//Prepare and request balance update
		try {
			HttpClient client = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(urls[1]);
			// The balance request needs activity.balanceXml to be set before execute.
			StringEntity entity = new StringEntity(activity.balanceXml);
			httpPost.setEntity(entity);
			HttpResponse response = client.execute(httpPost);
			HttpEntity responseEntity = response.getEntity();
			activity.balanceResponse = EntityUtils.toString(responseEntity);
		} catch (ClientProtocolException e) {
			errorMessage = e.getMessage();
			this.cancel(true);
		} catch (IOException e) {
			errorMessage = e.getMessage();
			this.cancel(true);
		}

		// The result is always null; both replies travel through activity fields.
		return null;
	}

	@Override
	protected void onCancelled() {
		progressDialog.dismiss();
		// When both requests fail, the balance failure's message has replaced the top-up's by the
		// time this toast is shown.
		DialogHelper.showToast(errorMessage, activity.getBaseContext(), activity.getLayoutInflater(), 2, Toast.LENGTH_LONG);
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		progressDialog.dismiss();

		//Parse response from top up request
		XmlHelper xmlParser0 = new XmlHelper();
		org.w3c.dom.Document doc0 = xmlParser0.parseXml(activity.topUpResponse);
		// Each "doc" element overwrites the same fields, so if there are several, the last one
		// decides.
		NodeList nl0 = doc0.getElementsByTagName("doc");

		for(int i = 0; i < nl0.getLength(); i++) {
			Element e0 = (Element) nl0.item(i);

			try {
				// topUpCode holds the reply Code, and 0 means success below. If parsing fails,
				// the value from the previous run is kept.
				activity.topUpCode = Integer.parseInt(xmlParser0.getElementValue(e0, "Code"));
			} catch (NumberFormatException e) {
			} catch (Exception e) {
			}

			try {
				// If the amount is missing or not numeric, the previous topUpAmount is kept.
				activity.topUpAmount = Integer.parseInt(xmlParser0.getElementValue(e0, "amount"));
			} catch (NumberFormatException e) {
			} catch (Exception e) {
			}

			activity.topUpMessage = xmlParser0.getElementValue(e0, "Message");
		}

		// The header and row labels are reset to their default texts only when neither request
		// failed.
		if (errorMessage == null) {
			//Default texts and labels
			activity.lbBalancesHeader.setText(activity.balancesText);
			activity.lbExpiryDatesHeader.setText(activity.expiryDateText);
			activity.lbMainBalance.setText("Main:");
			activity.lbBonusBalance.setText(activity.bonusText + ":");
			activity.lbMainBalanceExpiry.setText("Main:");
			activity.lbBonusBalanceExpiry.setText(activity.bonusText + ":");

			if (activity.topUpCode == 0) {
				//Recharge successful: show confirmation and register the top up
				try {
					progressDialog.dismiss();
					// Both top-up values are cleared after success, so the next top-up must set
					// topUpXml again.
					activity.topUpXml = null;
					activity.topUpResponse = null;
					activity.txtScNumber.setText("");
					activity.lbTopUpStatus.setTextColor(activity.getResources().getColor(R.color.okcolour));
					// For an amount of 10, this shows thankYouTopUpText followed by "10.00".
					activity.lbTopUpStatus.setText(activity.thankYouTopUpText + activity.topUpAmount + ".00");

					//Register the top up through the registration service
					Intent addTopUpIntent = new Intent(activity, AddTopUpRegistrationService.class);
					Bundle intentBundle = new Bundle();
					// The amount, the activity's msisdn and the GPS text are passed to the
					// registration service under these keys.
					intentBundle.putInt("topup_amount", activity.topUpAmount);
					intentBundle.putString("topup_to_msisdn", activity.msisdn);
					intentBundle.putString("topup_device_gps", activity.getGpsLocation());
					addTopUpIntent.putExtras(intentBundle);
					// The service is started through the application object rather than the
					// activity.
					activity.getApplication().startService(addTopUpIntent);

				} catch (Exception ex) {
				}

			} else {
				//Unsuccessful or failed top up: show error message
				activity.lbTopUpStatus.setTextColor(activity.getResources().getColor(R.color.errorcolour));
				// The message is matched by its exact text. Any other message only changes the
				// label colour and leaves its old text.
				if (activity.topUpMessage.equals("-1 - Invalid Card No., Please try again")) {
					//Invalid card number: show error message
					activity.lbTopUpStatus.setText(activity.invalidCardText);
				} else if (activity.topUpMessage.equals("session expired")) {
					//Login session expired: close the main screen and notify the user
					if (MainActivity.currentInstance != null) {
						try {
							// The main screen is closed before the session-expired dialog is
							// shown.
							MainActivity.currentInstance.finish();
						} catch (Exception e) {}
					}
					activity.showMessageDialog(activity, activity.sessionExpiredLoginText, activity.sessionExpiredText);
				}
			}
		}

		//Parse the response from the balance update request
		XmlHelper xmlParser1 = new XmlHelper();
		org.w3c.dom.Document doc1 = xmlParser1.parseXml(activity.balanceResponse);
		// Each "doc" in the balance reply overwrites the balance fields in turn.
		NodeList nl1 = doc1.getElementsByTagName("doc");

		for(int i = 0; i < nl1.getLength(); i++) {
			Element e1 = (Element) nl1.item(i);

			try {
				// balanceCode must be 0 for the balances to be shown and stored below.
				activity.balanceCode = Integer.parseInt(xmlParser0.getElementValue(e1, "Code"));
			} catch (NumberFormatException e) {
			} catch (Exception e) {
			}

			activity.balanceMessage = xmlParser0.getElementValue(e1, "Message");

			try {
				activity.presentation = Integer.parseInt(xmlParser0.getElementValue(e1, "Presentation"));
			} catch (NumberFormatException e) {
			} catch (Exception e) {
			}

			activity.errorPageName = xmlParser0.getElementValue(e1, "ErrorPageName");

			NodeList nl = e1.getElementsByTagName("Record2");
			// Record2 entries are taken by position: the first is the main wallet, the second the
			// bonus wallet, and any further entries are ignored. Their attributes are read by
			// name.
			for(int j = 0; j < nl.getLength(); j++) {
				Element e2 = (Element) nl.item(j);

				switch (j) {
				case 0:
					{
						try {
							// A missing or non-numeric balance attribute leaves the previous
							// balance in place.
							activity.mainBalance = Float.parseFloat(e2.getAttribute("F9261_Balance"));
						}
						catch (NullPointerException e) {}
						catch (NumberFormatException e) {}
						catch (Exception e) {}

						try {
							activity.mainExpiry = e2.getAttribute("FBalanceExpDate");
						}
						catch (NullPointerException e) {}
						catch (Exception e) {}
					} break;

				case 1:
					{
						try {
							activity.bonusBalance = Float.parseFloat(e2.getAttribute("F9261_Balance"));
						}
						catch (NullPointerException e) {}
						catch (NumberFormatException e) {}
						catch (Exception e) {}

						try {
							activity.bonusExpiry = e2.getAttribute("FBalanceExpDate");
						}
						catch (NullPointerException e) {}
						catch (Exception e) {}
					} break;
				}
			}
		}

		// The balance labels and preferences are updated only when no request failed and the
		// balance Code was 0.
		if (errorMessage == null && activity.balanceCode == 0) {
			//Format dates and fill fields
			activity.mainExpiry = DateFormatter.formatDate(activity.mainExpiry);
			activity.bonusExpiry = DateFormatter.formatDate(activity.bonusExpiry);
			// A balance of 12.5 is shown as "K 12.5".
			activity.lbMainBalValue.setText("K " + activity.mainBalance);
			activity.lbBonusBalValue.setText("K " + activity.bonusBalance);
			activity.lbMainBalExp.setText(activity.mainExpiry);
			activity.lbBonusBalExp.setText(activity.bonusExpiry);

			//Store balance values in shared preferences
			activity.generalPrefs = activity.getSharedPreferences(activity.generalPrefsName, Context.MODE_PRIVATE);
			// These keys match those AccountStatusTask writes, so the last commit from either task
			// is what stays stored.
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
		}

	}

	@Override
    protected void onPreExecute()  {
        // The wait text is shown before either request begins.
        progressDialog.setMessage(activity.topUpWaitText);
        progressDialog.show();
    }
}
