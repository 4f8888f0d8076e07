/*
 * Runs the data bundle purchase screen, which orders bundles by SMS. onCreate finds the views,
 * loads messages for the saved language and attaches listener objects to the spinner and buttons.
 * selectBundle maps a list index to a bundle size and price held in bundleMb and bundlePrice.
 * showYesNoDialog asks for confirmation and sends a Yes answer to BundlesPurchaseClickListener.
 * sendSms registers the sent, delivered and received receivers before sending.
 */
package pg.com.telikompng.raitapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

public class BundlesActivity extends Activity {
	
	// view controls
	TextView instructionsText;
	TextView bundleAmountLabel;
	TextView subscriberNumberLabel;
	TextView extraLabel;
	Spinner bundleAmountSpinner;
	EditText subscriberNumberInput;
	LinearLayout subscriberNumberLayout;
	Button cancelButton;
	Button resetButton;
	Button buyBundleButton;
	
	// progress dialog stuff
	ProgressDialog progressDialog;
	String subscriberNumber;
	
	// sms messages
	String ctfSentText;
	String ctfDeliveredText;
	String genericErrorText;
	String noServiceErrorText;
	String nullPduErrorText;
	String radioOffErrorText;
	
	/**
	 * The language setters load this with the other messages; it stays null for language values
	 * other than 0, 1 or 2.
	 */
	String waitText;
	
	// shared prefs
	private SharedPreferences languagePrefs;
	
	// context
	Context context = this;
	
	// pref file name
	private String languagePrefsName = "language";

	// intent handlers
	final String smsSentAction = "android.provider.Telephony.SMS_SENT";
	/**
	 * These are the platform's telephony broadcast action names, and the receivers registered in
	 * sendSms filter on exactly these strings.
	 */
	final String smsDeliveredAction = "android.provider.Telephony.SMS_DELIVERED";
	final String smsReceivedAction = "android.provider.Telephony.SMS_RECEIVED";
	
	// various variables
	int bundleMb;
	/**
	 * Both stay 0 until selectBundle is called with an index from 0 to 8.
	 */
	int bundlePrice;
	
	// application language
	int language;
	
	String buildBundleCode(int bundleType, String subscriberNumber) {
		// build the appropriate bundle sms text
		String bundleCode = null;
		
		// The check reads the number field, not the subscriberNumber argument, and returns null
		// when the field is empty. Otherwise bundle type 3 and number 12345678 give 3*12345678.
		if (this.subscriberNumberInput.getText().length() > 0) {
			bundleCode = String.valueOf(bundleType) + "*" + subscriberNumber;
		}
		return bundleCode;
	}
			
	// apply the application language
	private void applyLanguage() {
		try {
			
			this.languagePrefs = getSharedPreferences(this.languagePrefsName, android.content.Context.MODE_PRIVATE);
			// A missing key gives 0. Values 0 and 1 choose English, 2 chooses Pidgin, and other
			// values leave the messages null.
			this.language = this.languagePrefs.getInt("Language", 0);
			
			switch(this.language) {
			
			    case 0:
			    	this.setEnglishText();
			    	break;
			    
			    case 1:
			    	this.setEnglishText();
			    	break;
			    
			    case 2:
			    	this.setPidginText();
			    	break;
			    	
			    default:
			    	break;
			    
			}
			
		} catch(Exception ex) {
			
		}
	}
		
	// show the applicable data bundle
	final void selectBundle(int selectedIndex) {
		// Maps a bundle index to size and price in kina, from index 0 (50 MB for K7) up to index 8
		// (5000 MB for K520). An index outside 0 to 8 keeps the previous values.
		switch (selectedIndex) {
			case 0:
				this.bundleMb = 50;
				this.bundlePrice = 7;
				// Every valid index also moves focus to the number input, ready for the subscriber
				// number.
				this.subscriberNumberInput.requestFocus();
				break;
				
			case 1:
				this.bundleMb = 100;
				this.bundlePrice = 12;
				this.subscriberNumberInput.requestFocus();
				break;
				
			case 2:
				this.bundleMb = 200;
				this.bundlePrice = 23;
				this.subscriberNumberInput.requestFocus();
				break;
				
			case 3:
				this.bundleMb = 300;
				this.bundlePrice = 34;
				this.subscriberNumberInput.requestFocus();
				break;
				
			case 4:
				this.bundleMb = 500;
				this.bundlePrice = 56;
				this.subscriberNumberInput.requestFocus();
				break;
				
			case 5:
				this.bundleMb = 1000;
				this.bundlePrice = 110;
				this.subscriberNumberInput.requestFocus();
				break;
				
			case 6:
				this.bundleMb = 2000;
				this.bundlePrice = 210;
				this.subscriberNumberInput.requestFocus();
				break;
				
			case 7:
				this.bundleMb = 3000;
				this.bundlePrice = 314;
				this.subscriberNumberInput.requestFocus();
				break;
				
			case 8:
				this.bundleMb = 5000;
				this.bundlePrice = 520;
				this.subscriberNumberInput.requestFocus();
				break;
				
			// An unknown index also leaves focus where it is.
			default:
				break;
		}
	}	
	
	// show a dialog
	final void showYesNoDialog(Context context, String caption, String message) {
		// The dialog is not cancelable, so the user must answer. BundlesPurchaseClickListener gets
		// both this activity and the context passed in, which may be a different object.
		AlertDialog.Builder alertBox = new AlertDialog.Builder(context);
		
		alertBox.setMessage(message)
		        .setTitle(caption)
		        .setIcon(R.drawable.header_logo)
		        .setCancelable(false)
		        .setPositiveButton("Yes", new BundlesPurchaseClickListener(this, context))
		        .setNegativeButton("No", (new BundlesCancelListener(this)));
		alertBox.create().show();  
	}

	// show a dialog
	final void showOkDialog(Context context, String caption, String message, boolean showTopup) {
		// OK always closes through BundlesDialogCancelListener; the TopUp button appears only when
		// showTopup is true.
		AlertDialog.Builder alertBox = new AlertDialog.Builder(context);
		
		alertBox.setMessage(message)
		        .setTitle(caption)
		        .setIcon(R.drawable.header_logo)
		        .setCancelable(false)
		        .setPositiveButton("OK", new BundlesDialogCancelListener(this));
		if (showTopup) {
			alertBox.setNegativeButton("TopUp", new BundlesTopUpListener(this));
		}
		// Nothing waits on the dialog here; the listeners act later, when a button is pressed.
		alertBox.create().show();  
	}

		
	// send sms
	void sendSms(String scontact, String smessage) {
		
		// pending sms intents
        PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, new Intent(this.smsSentAction), 0);
        PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0, new Intent(this.smsDeliveredAction), 0);
        
        // broadcast receivers
        BroadcastReceiver sendReceiver  = new BundlesSendReceiver(this);
    	registerReceiver(sendReceiver, new IntentFilter(this.smsSentAction));
    	
    	BroadcastReceiver deliveryReceiver  = new BundlesDeliveredReceiver(this);
    	registerReceiver(deliveryReceiver, new IntentFilter(this.smsDeliveredAction));
    	
    	// Incoming SMS broadcasts reach BundlesSmsReceiver for as long as it stays registered.
    	BroadcastReceiver smsReceiver  = new BundlesSmsReceiver(this);
    	registerReceiver(smsReceiver, new IntentFilter(this.smsReceivedAction));
    	
		android.telephony.SmsManager sms = SmsManager.getDefault();
		try {
			// A null service centre address makes the platform use the default centre.
			sms.sendTextMessage(scontact, null, smessage, sentPI, deliveredPI);
		}
		catch (Exception ex) {
			// Reported through the sent receiver as a generic failure.
			try { sentPI.send(SmsManager.RESULT_ERROR_GENERIC_FAILURE); } catch (PendingIntent.CanceledException ce) { }
		}
	}
		
	// set text for the english language
	private void setEnglishText() {
		try {
			// If a lookup fails, every later assignment in this method is skipped and those fields
			// keep their previous values.
			this.ctfSentText = getResources().getString(R.string.ctf_req_sent_text);
			this.ctfDeliveredText = getResources().getString(R.string.ctf_req_delivered_text);
			this.waitText = getResources().getString(R.string.buy_bundles_wait_text);
			this.genericErrorText = getResources().getString(R.string.bundle_ctf_generic_error_text);
			this.noServiceErrorText = getResources().getString(R.string.bundle_ctf_no_service_error_text);
			this.nullPduErrorText = getResources().getString(R.string.bundle_ctf_null_pdu_error_text);
			this.radioOffErrorText = getResources().getString(R.string.bundle_ctf_radio_off_error_text);
			// cancelButton must already be found, which is why onCreate calls applyLanguage after
			// the lookups.
			this.cancelButton.setText(R.string.cancel);
		} catch (Exception ex) {
			
		}
	}

	// set text for the pidgin language
	private void setPidginText() {
		try {
			this.ctfSentText = getResources().getString(R.string.ctf_req_sent_text_pg);
			this.ctfDeliveredText = getResources().getString(R.string.ctf_req_delivered_text_pg);
			this.waitText = getResources().getString(R.string.buy_bundles_wait_text_pg);
			this.genericErrorText = getResources().getString(R.string.bundle_ctf_generic_error_text_pg);
			this.noServiceErrorText = getResources().getString(R.string.bundle_ctf_no_service_error_text_pg);
			this.nullPduErrorText = getResources().getString(R.string.bundle_ctf_null_pdu_error_text_pg);
			this.radioOffErrorText = getResources().getString(R.string.bundle_ctf_radio_off_error_text_pg);
			// Both languages use the same cancel string.
			this.cancelButton.setText(R.string.cancel);
		} catch (Exception ex) {
			
		}
	}

	// clears the input fields
	final void clearSubscriberNumber() {
		// Only the typed number is cleared; the chosen bundle and its price stay untouched.
		this.subscriberNumberInput.setText("");
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundles);
		// The screen starts with the soft keyboard hidden, even when a field has focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		        
        // find the controls
        this.subscriberNumberLayout = (LinearLayout) findViewById(R.id.llSubscriberNumber);
        this.instructionsText = (TextView) findViewById(R.id.lbInstructions);        
        this.bundleAmountLabel = (TextView) findViewById(R.id.lbBundleAmount);
        this.subscriberNumberLabel = (TextView) findViewById(R.id.lbSubscriberNumber);
        this.bundleAmountSpinner = (Spinner) findViewById(R.id.cboBundleAmount);
        this.bundleAmountSpinner.setOnItemSelectedListener(new BundlesItemSelectListener(this));
        this.subscriberNumberInput = (EditText) findViewById(R.id.txtSubscriberNumber);
        this.cancelButton = (Button) findViewById(R.id.btnCancel);
        this.resetButton = (Button) findViewById(R.id.btnReset);
        this.buyBundleButton = (Button) findViewById(R.id.btnBuyBundle);
    
        this.applyLanguage();
        
        // set listeners to the controls
        this.cancelButton.setOnClickListener(new BundlesBackListener(this));
        this.resetButton.setOnClickListener(new BundlesSubmitListener(this));
        this.buyBundleButton.setOnClickListener(new BundlesConfirmClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.bundles, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }
}
