/*
 * Builds a top-up request from a voucher number and an optional subscriber number, then sends it
 * as an SMS. onCreate finds the views and wires each one to a listener class that is handed this
 * activity. It then loads status and error texts chosen by a saved language code. The
 * package-visible fields are the state those listeners and receivers share with the activity: the
 * inputs, texts, step, pending number and progress dialog. sendSms registers the sent, delivered
 * and incoming-message receivers before it sends.
 */
package pg.com.telikompng.raitapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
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

/**
 * Top-up screen. The voucher field shows first; the subscriber field appears only once showStep
 * moves past step 0.
 */
public class TopUpActivity_ctf extends Activity {

	EditText subscriberInput, scNumberInput;
	private Spinner accountTypeSpinner;
	private LinearLayout voucherLayout, subscriberLayout;
	private Button topUpButton, cancelButton, resetButton;
	/**
	 * Starts at 0, which matches the layout onCreate sets up, with only the voucher field visible.
	 */
	int step = 0;
	/**
	 * These texts are filled by the language setters. They stay null if the saved code is not 0, 1
	 * or 2, or if a string lookup throws first.
	 */
	String creditsLabel, pendingNumber,waitText,sentText,deliveredText,genericErrorText,
	noServiceErrorText,nullPduErrorText,radioOffErrorText;
	Context context = this;
	ProgressDialog progressDialog;
	/**
	 * Used both for the sent PendingIntent and for the sent receiver's IntentFilter, so the send
	 * result broadcast reaches that receiver.
	 */
	final String sentAction = "android.provider.Telephony.SMS_SENT";
	/**
	 * Used both for the delivery PendingIntent and for the delivery receiver's IntentFilter, which
	 * ties the delivery report to that receiver.
	 */
	final String deliveredAction = "android.provider.Telephony.SMS_DELIVERED";
	/**
	 * This is the system action for an incoming SMS, so messages that arrive after the request
	 * reach the third receiver.
	 */
	final String receivedAction = "android.provider.Telephony.SMS_RECEIVED";
	private SharedPreferences prefs;
	/**
	 * Name of the private preferences file that holds the language code under the key Language.
	 */
	private String prefsName = "language";
	private int languageCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.top_up_ctf);

		// Keeps the soft keyboard hidden when the screen opens, even though fields take focus
		// later.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		accountTypeSpinner = (Spinner)findViewById(R.id.cboAccountType);
		accountTypeSpinner.setOnItemSelectedListener(new OptionSelectedListener(this));

		subscriberInput = (EditText)findViewById(R.id.txtSubscriberNumber);
		scNumberInput = (EditText)findViewById(R.id.txtScNumber_ctf);

		voucherLayout = (LinearLayout)findViewById(R.id.llVoucher_ctf);
		voucherLayout.setVisibility(View.VISIBLE);
		subscriberLayout = (LinearLayout)findViewById(R.id.llSubscriberNumber);
		// The subscriber field starts hidden; only showStep with a number from 1 to 5 shows it
		// again.
		subscriberLayout.setVisibility(View.GONE);

		cancelButton = (Button)findViewById(R.id.btnCancel);
		topUpButton = (Button)findViewById(R.id.btnTopUp);
		resetButton = (Button)findViewById(R.id.btnReset);	     

		// This must run after the buttons are found, because both text setters change the cancel
		// button's label.
		applyLanguage();		

		cancelButton.setOnClickListener(new CloseClickListener(this));
		resetButton.setOnClickListener(new ActionClickListener(this));

		// Each input gets its own watcher, constructed with the field it watches.
		scNumberInput.addTextChangedListener(new FieldTextWatcher(scNumberInput));		
		scNumberInput.setOnFocusChangeListener(new NumberFieldFocusListener(this));

		subscriberInput.addTextChangedListener(new FieldTextWatcher(subscriberInput));		
		subscriberInput.setOnFocusChangeListener(new PinFieldFocusListener(this));

		// The top-up button goes to the lookup listener, which is handed this activity so it can
		// read the inputs and call sendSms.
		topUpButton.setOnClickListener(new LookupClickListener(this));
	}

	/**
	 * Codes 0 and 1 both load the English strings, and code 2 loads the local strings. Any other
	 * code loads nothing, and any exception is ignored, so the screen still opens.
	 */
	private void applyLanguage(){

		try{

			prefs = this.getSharedPreferences(prefsName,MODE_PRIVATE);

			// If no language has been saved, the default 0 selects English.
			languageCode = prefs.getInt("Language", 0); 

			switch(languageCode){

			case 0:
				setEnglishTexts();
				break;

			case 1:
				setEnglishTexts();
				break;

			case 2:
				setLocalTexts();				
				break;

			}

		}catch(Exception ex){}

	}

	/**
	 * Step 0 hides the subscriber field and moves focus to the voucher field. Steps 1 to 5 all
	 * show the subscriber field and focus it. Any other number changes nothing; for example,
	 * showStep(3) leaves both fields visible with the cursor in the subscriber field.
	 */
	void showStep(int number){

		switch(number){

		case 0:
			subscriberLayout.setVisibility(View.GONE);
			scNumberInput.requestFocus();
			break;

		case 1:
			subscriberLayout.setVisibility(View.VISIBLE);
			subscriberInput.requestFocus();
			break;

		case 2:
			subscriberLayout.setVisibility(View.VISIBLE);
			subscriberInput.requestFocus();
			break;

		case 3:
			subscriberLayout.setVisibility(View.VISIBLE);
			subscriberInput.requestFocus();
			break;

		case 4:
			subscriberLayout.setVisibility(View.VISIBLE);
			subscriberInput.requestFocus();
			break;

		case 5:
			subscriberLayout.setVisibility(View.VISIBLE);
			subscriberInput.requestFocus();
			break;
		}

	}

	/**
	 * Builds the alert on the given context. Because it is not cancelable, a back press or an
	 * outside tap cannot close it, and the Ok button is the only way out.
	 */
	final void showMessageDialog(final Context context, final String title, final String message, final boolean success){ 

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setMessage(message)
		.setTitle(title)
		.setIcon(R.drawable.header_logo)
		.setCancelable(false)
		.setNegativeButton("Ok", new DialogCancelListener(this));

		AlertDialog alert = builder.create();

		alert.show();
	}


	/**
	 * Appends the subscriber field's text after a star when that field is not empty; otherwise it
	 * returns the code alone. For code 1234 and subscriber 70123456 the result is 1234*70123456,
	 * and with an empty field it is 1234. The subscriber text is not trimmed.
	 */
	String getLookupSMS(String inputCode){

		String topUpCode;

		if(subscriberInput.getText().length() > 0 ){

			topUpCode = inputCode + "*" + subscriberInput.getText().toString();

		}else{
			topUpCode = inputCode;
		}

		return topUpCode;
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.top_up_activity_ctf, menu);
		return true;
	}

	/**
	 * Each call registers a new receiver for each of the three actions before sending. Receivers
	 * from earlier calls stay registered as well unless they unregister themselves.
	 */
	final void sendSms(String destination, String text)
	{        	
		// Both PendingIntents use request code 0 and flags 0, so a repeat call with an equal
		// Intent gets back the existing PendingIntent.
		PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,
				new Intent(sentAction), 0);

		PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,
				new Intent(deliveredAction), 0);

		//---when the SMS has been sent---
		registerReceiver(new TopUpResultReceiver(this), new IntentFilter(sentAction));

		//---when the SMS has been delivered---
		registerReceiver(new TopUpSendStatusReceiver(this), new IntentFilter(deliveredAction));

		// This receiver listens for incoming SMS, which lets a reply to the request be caught
		// while the screen is alive.
		registerReceiver(new SmsCreditReceiver(this), new IntentFilter(receivedAction));


		SmsManager smsManager = SmsManager.getDefault();  
		try  
		{  
			// A null service-centre address makes SmsManager use the default one.
			smsManager.sendTextMessage(destination, null, text, sentPI, deliveredPI);  

		} catch (Exception e) 
		{  
			// Reported through the sent receiver as a generic failure.
			try { sentPI.send(SmsManager.RESULT_ERROR_GENERIC_FAILURE); } catch (PendingIntent.CanceledException ce) { }
		}         
	}

	/**
	 * Loads the English strings. If a lookup throws, the catch ends the sequence, and every field
	 * after it stays as it was.
	 */
	private  void setEnglishTexts(){

		try{
			creditsLabel = getResources().getString(R.string.topup_credits);	
			waitText = this.getResources().getString(R.string.requesting_topup_wait_text);
			sentText = this.getResources().getString(R.string.ctf_req_sent_text);
			deliveredText = this.getResources().getString(R.string.ctf_req_delivered_text);
			genericErrorText = getResources().getString(R.string.topup_ctf_generic_error_text);
			noServiceErrorText = getResources().getString(R.string.topup_ctf_no_service_error_text);
			nullPduErrorText = getResources().getString(R.string.topup_ctf_null_pdu_error_text);
			radioOffErrorText = getResources().getString(R.string.topup_ctf_radio_off_error_text);
			// The cancel label is set last, so it changes only if every string before it loaded.
			cancelButton.setText(R.string.cancel);		
		}catch(Exception ex){}
	}

	/**
	 * Loads the _pg variants of the same string resources. A throw partway through leaves the
	 * later fields unset.
	 */
	private void setLocalTexts(){

		try{
			creditsLabel = getResources().getString(R.string.topup_credits_pg);
			waitText = this.getResources().getString(R.string.requesting_topup_wait_text_pg);
			sentText = this.getResources().getString(R.string.ctf_req_sent_text_pg);
			deliveredText = this.getResources().getString(R.string.ctf_req_delivered_text_pg);
			genericErrorText = getResources().getString(R.string.topup_ctf_generic_error_text_pg);
			noServiceErrorText = getResources().getString(R.string.topup_ctf_no_service_error_text_pg);
			nullPduErrorText = getResources().getString(R.string.topup_ctf_null_pdu_error_text_pg);
			radioOffErrorText = getResources().getString(R.string.topup_ctf_radio_off_error_text_pg);
			cancelButton.setText(R.string.cancel);

		}catch(Exception ex){}

	}

	/**
	 * Empties both inputs but leaves the subscriber field's visibility and the current step as
	 * they are.
	 */
	final void clearFields(){
		subscriberInput.setText("");
		scNumberInput.setText("");
	}	
}
