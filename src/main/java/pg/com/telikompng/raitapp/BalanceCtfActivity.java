/*
 * Drives the balance check and credit transfer screen, which works by SMS. onCreate finds the
 * views, loads the user-facing strings for the saved language and reads a stored number from the
 * private "credentials" preferences, then hands each control to a listener class. The methods
 * showStep, showDialog, sendSms and clearSubscriberNumber share the view fields and the message
 * strings filled in by applyLanguage. sendSms registers receivers for the sent, delivered and
 * received SMS broadcasts before sending. Results of a send therefore reach BalanceResultReceiver,
 * BalanceSentReceiver and BalanceSmsReceiver.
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
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

public class BalanceCtfActivity extends Activity {
	
	// view controls
	TextView instructionsText;
	TextView transferAmountLabel;
	TextView subscriberNumberLabel;
	Spinner accountTypeSpinner;
	EditText subscriberNumberInput;
	LinearLayout subscriberNumberLayout;
	Button cancelButton;
	Button resetButton;
	Button transferButton;
	
	// progress dialog stuff
	ProgressDialog progressDialog;
	String subscriberNumber;
	int accountType;
	
	// sms messages
	String checkBalanceText;
	String checkBalanceWaitText;
	String ctfSentText;
	String ctfDeliveredText;
	String genericErrorText;
	String noServiceErrorText;
	String nullPduErrorText;
	String radioOffErrorText;
	/**
	 * This stays null unless the credentials file holds a CitiFoneNumber longer than seven
	 * characters; see onCreate.
	 */
	String citiFoneNumber;
	
	// shared prefs
	private SharedPreferences languagePrefs;
	private SharedPreferences credentialsPrefs;
	
	// context
	Context context = this;
	
	// pref file names
	private String credentialsPrefsName = "credentials";
	/**
	 * Both preference files are opened in private mode, so only this app can read them.
	 */
	private String languagePrefsName = "language";

	// intent handlers
	final String smsSentAction = "android.provider.Telephony.SMS_SENT";
	final String smsDeliveredAction = "android.provider.Telephony.SMS_DELIVERED";
	final String smsReceivedAction = "android.provider.Telephony.SMS_RECEIVED";
	
	// application language
	private int language;
	
	// apply the application language
	private void applyLanguage() {
		try {
			
			this.languagePrefs = getSharedPreferences(this.languagePrefsName, android.content.Context.MODE_PRIVATE);
			// A missing key gives 0. Values 0 and 1 load English, 2 loads Pidgin, and other values
			// leave every message field null.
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
		
	// show the applicable step for transferring credit
	final void showStep(int step) {
		// Step 0 hides the subscriber number row. Steps 1 to 5 all show it and move focus into the
		// input. Any other step changes nothing.
		switch (step) {
			case 0:
				// hide subscriber number
				this.subscriberNumberLayout.setVisibility(View.GONE);
				break;
				
			case 1:
				// show subscriber number
				this.subscriberNumberLayout.setVisibility(View.VISIBLE);
				this.subscriberNumberInput.requestFocus();
				break;
				
			case 2:
				// show subscriber number
				this.subscriberNumberLayout.setVisibility(View.VISIBLE);
				this.subscriberNumberInput.requestFocus();
				break;
				
			case 3:
				// show subscriber number
				this.subscriberNumberLayout.setVisibility(View.VISIBLE);
				this.subscriberNumberInput.requestFocus();
				break;
				
			case 4:
				// show subscriber number
				this.subscriberNumberLayout.setVisibility(View.VISIBLE);
				this.subscriberNumberInput.requestFocus();
				break;
				
			case 5:
				// show subscriber number
				this.subscriberNumberLayout.setVisibility(View.VISIBLE);
				this.subscriberNumberInput.requestFocus();
				break;
				
			default:
				break;
		}
	}	
	
	// show a dialog
	final void showDialog(final Context context, String caption, String message, boolean showTopup) {
		// The dialog can only be closed through its buttons. OK goes to BalanceCancelListener and
		// TopUp goes to BalanceCtfTopUpListener, and both are given this activity.
		AlertDialog.Builder alertBox = new AlertDialog.Builder(context);
		
		alertBox.setMessage(message)
		        .setTitle(caption)
		        .setIcon(R.drawable.header_logo)
		        .setCancelable(false)
		        .setPositiveButton("OK", new BalanceCancelListener(this))
		        .setNegativeButton("TopUp", new BalanceCtfTopUpListener(this));
		alertBox.create().show();  
	}
	
	// send sms
	final void sendSms(String scontact, String smessage) {
		
		// pending sms intents
        PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, new Intent(this.smsSentAction), 0);
        PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0, new Intent(this.smsDeliveredAction), 0);
        
        // broadcast receivers
        BroadcastReceiver sendReceiver  = new BalanceResultReceiver(this);
    	registerReceiver(sendReceiver, new IntentFilter(this.smsSentAction));
    	
    	BroadcastReceiver deliveryReceiver  = new BalanceSentReceiver(this);
    	registerReceiver(deliveryReceiver, new IntentFilter(this.smsDeliveredAction));
    	
    	BroadcastReceiver smsReceiver  = new BalanceSmsReceiver(this);
    	// Incoming SMS broadcasts reach BalanceSmsReceiver for as long as it stays registered on
    	// this activity.
    	registerReceiver(smsReceiver, new IntentFilter(this.smsReceivedAction));
    	
		// The service centre argument is null, so the default centre is used. An exception from
		// sending is reported through the sent receiver as a generic failure.
		android.telephony.SmsManager sms = SmsManager.getDefault();
		try {
			sms.sendTextMessage(scontact, null, smessage, sentPI, deliveredPI);
			
		}
		catch (Exception ex) {
			// If the pending intent has been cancelled, the failure is dropped and no receiver
			// hears of it.
			try { sentPI.send(SmsManager.RESULT_ERROR_GENERIC_FAILURE); } catch (PendingIntent.CanceledException ce) { }
		}
		
	}
		
	// set text for the english language
	private void setEnglishText() {
		try {
			// If a lookup throws, the lookups after it are skipped and those fields keep their
			// previous values.
			this.checkBalanceText = getResources().getString(R.string.check_balance_text);
			this.checkBalanceWaitText = getResources().getString(R.string.check_balance_wait_text);
			this.ctfSentText = getResources().getString(R.string.ctf_req_sent_text);
			this.ctfDeliveredText = getResources().getString(R.string.ctf_req_delivered_text);
			this.genericErrorText = getResources().getString(R.string.check_balance_ctf_generic_error_text);
			this.noServiceErrorText = getResources().getString(R.string.check_balance_ctf_no_service_error_text);
			this.nullPduErrorText = getResources().getString(R.string.check_balance_ctf_null_pdu_error_text);
			this.radioOffErrorText = getResources().getString(R.string.check_balance_ctf_radio_off_error_text);
			this.cancelButton.setText(R.string.cancel);
		} catch (Exception ex) {
			
		}
	}

	// set text for the pidgin language
	private void setPidginText() {
		try {
			this.checkBalanceText = getResources().getString(R.string.check_balance_text_pg);
			this.checkBalanceWaitText = getResources().getString(R.string.check_balance_wait_text_pg);
			this.ctfSentText = getResources().getString(R.string.ctf_req_sent_text_pg);
			this.ctfDeliveredText = getResources().getString(R.string.ctf_req_delivered_text_pg);
			this.genericErrorText = getResources().getString(R.string.check_balance_ctf_generic_error_text_pg);
			this.noServiceErrorText = getResources().getString(R.string.check_balance_ctf_no_service_error_text_pg);
			this.nullPduErrorText = getResources().getString(R.string.check_balance_ctf_null_pdu_error_text_pg);
			this.radioOffErrorText = getResources().getString(R.string.check_balance_ctf_radio_off_error_text_pg);
			// This uses the same cancel string as the English branch.
			this.cancelButton.setText(R.string.cancel);
		} catch (Exception ex) {
			
		}
	}

	// clears the input fields
	final void clearSubscriberNumber() {
		// Only the typed number is cleared; the spinner selection and the row's visibility stay as
		// they are.
		this.subscriberNumberInput.setText("");
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.balance_ctf);
		// Keeps the soft keyboard hidden when the screen opens, even though the number input can
		// take focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    
        // find the controls
        this.subscriberNumberLayout = (LinearLayout) findViewById(R.id.llSubscriberNumber);
        // The number row starts hidden, matching step 0 of showStep.
        this.subscriberNumberLayout.setVisibility(View.GONE);
        this.instructionsText = (TextView) findViewById(R.id.lbInstructions);        
        this.transferAmountLabel = (TextView) findViewById(R.id.lbTransferAmount);
        this.subscriberNumberLabel = (TextView) findViewById(R.id.lbSubscriberNumber);
        this.accountTypeSpinner = (Spinner) findViewById(R.id.cboAccountType);
        this.accountTypeSpinner.setOnItemSelectedListener(new BalanceItemSelectListener(this));
        this.subscriberNumberInput = (EditText) findViewById(R.id.txtSubscriberNumber);
        this.cancelButton = (Button) findViewById(R.id.btnCancel);
        this.resetButton = (Button) findViewById(R.id.btnReset);
        this.transferButton = (Button) findViewById(R.id.btnTransferAmount);
    
        // This must run after cancelButton is found, because the text setters write its label.
        this.applyLanguage();
        
        // get the saved prefs
        this.credentialsPrefs = getSharedPreferences(this.credentialsPrefsName, android.content.Context.MODE_PRIVATE);
		
        // The key is read twice, and the value is kept only if it is longer than 7 characters. A
        // 7-character entry such as 1234567 is ignored, while 12345678 is stored.
        if (this.credentialsPrefs.getString("CitiFoneNumber", "").length() > 7) {
        	this.citiFoneNumber = this.credentialsPrefs.getString("CitiFoneNumber", "");
        }
        
        // set listeners to the controls
        this.cancelButton.setOnClickListener(new BalanceCtfCloseListener(this));
        this.resetButton.setOnClickListener(new BalanceCtfRefreshClick(this));
        // FieldTextWatcher is given the input it watches rather than this activity.
        this.subscriberNumberInput.addTextChangedListener(new FieldTextWatcher(subscriberNumberInput));
        this.subscriberNumberInput.setOnFocusChangeListener(new BalanceCtfFocusListener(this));
        this.transferButton.setOnClickListener(new BalanceCtfSubmitClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.balance_ctf, menu);
        return true;
    }
}
