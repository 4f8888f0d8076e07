/*
 * Collects device details and the sender's stored number when the service is created, then takes
 * the top-up amount, recipient and GPS text from each start intent and hands them to a
 * TopUpRegistrationTask. That task posts the values and stops the service. It reads these
 * package-visible fields directly, so onCreate must fill the device fields, and onStartCommand the
 * per-request fields, before execute runs.
 */
package pg.com.telikompng.classes;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

public class AddTopUpRegistrationService extends Service {

	// Variables to store the top up details
	int topUpAmount;
	/**
	 * fromMsisdn stays null when the device is neither CDMA nor on the operator matched by name in
	 * onCreate.
	 */
	String fromMsisdn, toMsisdn, deviceId, deviceOs, deviceModel, deviceType,
	deviceIccid, deviceGps, deviceOperator;

	final String accessLevel = "1";

	// TopUp registration URL
	final String topUpUrl = "https://www.mobile-operator.example/mobileselfcare/add_topup.php";

	ResponseStore httpClient = new ResponseStore();
	
	private SharedPreferences preferences;
	private String preferencesName = "my_number";

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Get the device details
		deviceId = DialogHelper.getDeviceId(this.getApplicationContext());
		deviceOs = DialogHelper.getOsVersion(this.getApplicationContext());
		deviceModel = DialogHelper.getPhoneModel();
		deviceType = DialogHelper.getNetworkType(this.getApplicationContext());
		deviceIccid = DialogHelper.getSimSerial(this.getApplicationContext());
		deviceOperator = DialogHelper.getCarrierName(this.getApplicationContext());

		// Get access to application preferences
		preferences = this.getSharedPreferences(preferencesName,
				Context.MODE_PRIVATE);

		// Get the from number value depending on Citi or Digicel
		if (deviceType.equals("CDMA"))
			fromMsisdn = preferences.getString("MyCitiFonNumber", "");
		else if (deviceOperator.equalsIgnoreCase("DIGICEL"))
			fromMsisdn = preferences.getString("MyDigicelNumber", "");

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// A missing amount extra yields 0 and missing string extras yield null; each start
		// overwrites the values that a task still running will read.
		topUpAmount = intent.getIntExtra("topup_amount", 0);
		toMsisdn = intent.getStringExtra("topup_to_msisdn");
		deviceGps = intent.getStringExtra("topup_device_gps");
		new TopUpRegistrationTask(this).execute();

		// Not sticky, so the system does not restart the service with a null intent after killing
		// it, which getIntExtra could not handle.
		return START_NOT_STICKY;
	}

}
