/*
 * Posts one top-up registration off the main thread. doInBackground builds form parameters from
 * the owning service's fields and makes a blocking POST. onPostExecute then stops the service on
 * the main thread. The fields are read when the background work runs, not when the task is
 * created.
 */
package pg.com.telikompng.classes;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class TopUpRegistrationTask extends AsyncTask<String, Void, String> {

	final AddTopUpRegistrationService service;

	TopUpRegistrationTask(AddTopUpRegistrationService service) {
		this.service = service;
	}

	/**
	 * Send request to flag top up
	 */
	protected String sendRegistration(String... args) {

		// Prepare post request
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		// Make request parameters
		nameValuePairs.add(new BasicNameValuePair("access_level",
				service.accessLevel));
		// The int amount becomes text by concatenation, so 20 is sent as the string 20.
		nameValuePairs.add(new BasicNameValuePair("topup_amount", ""
				+ service.topUpAmount));
		nameValuePairs.add(new BasicNameValuePair("topup_from_msisdn",
				service.fromMsisdn));
		nameValuePairs.add(new BasicNameValuePair("topup_to_msisdn",
				service.toMsisdn));
		nameValuePairs.add(new BasicNameValuePair("topup_device_id",
				service.deviceId));
		nameValuePairs.add(new BasicNameValuePair("topup_device_os",
				service.deviceOs));
		nameValuePairs.add(new BasicNameValuePair("topup_device_model",
				service.deviceModel));
		nameValuePairs.add(new BasicNameValuePair("topup_device_type",
				service.deviceType));
		nameValuePairs.add(new BasicNameValuePair("topup_device_iccid",
				service.deviceIccid));
		nameValuePairs.add(new BasicNameValuePair("topup_device_gps",
				service.deviceGps));
		nameValuePairs.add(new BasicNameValuePair("topup_device_operator",
				service.deviceOperator));

		// Make blocking request, the response is not used
		service.httpClient.makeHttpRequest(service.topUpUrl, "POST",
				nameValuePairs);
		
		// Always null; onPostExecute passes it on, but stopService ignores it.
		return null;
	}

	/**
	 * Stop service after sending the registration
	 */
	protected void stopService(String result) {
		// Runs whatever the request's outcome, since the response is discarded.
		service.stopSelf();
	}

	@Override
	protected String doInBackground(String... param) {
		return sendRegistration(param);
	}

	@Override
	protected void onPostExecute(String param) {
		stopService(param);
	}

}
