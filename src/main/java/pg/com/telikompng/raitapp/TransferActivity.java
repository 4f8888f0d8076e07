/*
 * Sends a credit transfer by SMS. A spinner picks the amount, the subscriber field takes the
 * recipient's number, and the transfer button is wired to a confirm listener handed this activity.
 * selectAmount turns the spinner position into an amount, and buildTransferCode joins that amount
 * to a number. sendSms sends the text and registers receivers for the sent, delivered and
 * incoming-message broadcasts. Status and error texts come from a saved language code. They sit in
 * package-visible fields, together with the amount, inputs and progress dialog, for the listener
 * and receiver classes this activity is given to.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

public class TransferActivity extends Activity {

	LinearLayout subscriberLayout;
	TextView amountLabel, subscriberLabel,extraLabel, instructionsLabel;
	EditText subscriberInput;	
	Spinner accountTypeSpinner;
	Button cancelButton, transferButton, resetButton;
	/**
	 * selectedAmount stays 0 until selectAmount runs with a position from 0 to 7.
	 */
	int selectedAmount, languageCode;
	/**
	 * Filled by the language setters; they stay null for a language code other than 0, 1 or 2.
	 */
	String pendingNumber, genericErrorText,
	noServiceErrorText,nullPduErrorText,radioOffErrorText;
	String sentText,deliveredText,waitText; 
	Context context = this;
	ProgressDialog progressDialog;
	/**
	 * Shared by the sent PendingIntent and the sent receiver's IntentFilter, so the send result
	 * broadcast reaches that receiver.
	 */
	final String sentAction = "android.provider.Telephony.SMS_SENT";
	/**
	 * Shared by the delivery PendingIntent and the delivery receiver's filter, so the delivery
	 * report reaches that receiver.
	 */
	final String deliveredAction = "android.provider.Telephony.SMS_DELIVERED";
	/**
	 * This is the system action for an incoming SMS, which routes replies to the third receiver.
	 */
	final String receivedAction = "android.provider.Telephony.SMS_RECEIVED";
	private SharedPreferences prefs;
	/**
	 * Name of the private preferences file that holds the language code under the key Language.
	 */
	private String prefsName = "language";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer);

		// Keeps the soft keyboard hidden on entry, even though selectAmount moves focus to the
		// subscriber field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		subscriberLayout = (LinearLayout) findViewById(R.id.llSubscriberNumber);
		instructionsLabel = (TextView) findViewById(R.id.lbInstructions);
		amountLabel = (TextView) findViewById(R.id.lbTransferAmount);
		subscriberLabel = (TextView) findViewById(R.id.lbSubscriberNumber);

		accountTypeSpinner = (Spinner)findViewById(R.id.cboAccountType);
		// A spinner selection goes to this listener, which is handed the activity so it can call
		// selectAmount.
		accountTypeSpinner.setOnItemSelectedListener(new TransferItemSelectListener(this));
		
		subscriberInput = (EditText) findViewById(R.id.txtSubscriberNumber);
		cancelButton = (Button) findViewById(R.id.btnCancel);
		resetButton = (Button) findViewById(R.id.btnReset);
		transferButton = (Button) findViewById(R.id.btnTransferAmount);

		// This must come after the buttons are found, because both text setters change the cancel
		// button's label.
		applyLanguage();

		cancelButton.setOnClickListener(new TransferCloseClickListener(this));
		resetButton.setOnClickListener(new TransferActionClickListener(this));
		transferButton.setOnClickListener(new TransferConfirmClickListener(this));

	}

	/**
	 * Codes 0 and 1 both load English and code 2 loads the local strings. Other codes load
	 * nothing, and exceptions are ignored so the screen still opens.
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
	 * Positions 0 to 7 map to 1, 2, 3, 5, 10, 20, 50 and 100; for example, position 4 gives 10.
	 * Each of these moves focus to the subscriber field. Any other position keeps the previous
	 * amount and leaves focus where it is.
	 */
	final void selectAmount(int position){

		switch(position){

		case 0:
			selectedAmount = 1;		
			subscriberInput.requestFocus();			
			break;

		case 1:
			selectedAmount = 2;			
			subscriberInput.requestFocus();			
			break;

		case 2:
			selectedAmount = 3;
			subscriberInput.requestFocus();			
			break;

		case 3:
			selectedAmount = 5;
			subscriberInput.requestFocus();			
			break;

		case 4:
			selectedAmount = 10;
			subscriberInput.requestFocus();			
			break;

		case 5:
			selectedAmount = 20;
			subscriberInput.requestFocus();			
			break;

		case 6:
			selectedAmount = 50;
			subscriberInput.requestFocus();			
			break;

		case 7:
			selectedAmount = 100;
			subscriberInput.requestFocus();			
			break;
		}

	}

	/**
	 * Builds a non-cancelable alert on the given context, so only a button closes it. Yes goes to
	 * the confirm listener, which gets both this activity and that context, and No goes to the
	 * cancel listener.
	 */
	final void showConfirmDialog(final Context context, final String title, final String message){ 

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setMessage(message)
		.setTitle(title)
		.setIcon(R.drawable.header_logo)
		.setCancelable(false)
		.setPositiveButton("Yes", new TransferConfirmListener(this, context))
		.setNegativeButton("No", new TransferDialogCancelListener(this));

		AlertDialog alert = builder.create();

		alert.show();
	}	

/**
 * Builds a non-cancelable alert on the given context. OK is the positive button and goes to the
 * cancel listener, while TopUp is the negative button and goes to the top-up listener.
 */
final void showTopUpDialog(final Context context, final String title, final String message, final boolean success){ 

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setMessage(message)
		.setTitle(title)
		.setIcon(R.drawable.header_logo)
		.setCancelable(false)
		.setPositiveButton("OK", new TransferCancelListener(this))
		.setNegativeButton("TopUp", new TransferTopUpListener(this));

		AlertDialog alert = builder.create();

		alert.show();
	}	
	
	/**
	 * Returns null when the subscriber field is empty. The check reads the field, but the number
	 * comes from the argument. For amount 5 and number 70123456 the result is 5*70123456.
	 */
	String buildTransferCode(int amount, String subscriberNumber){

		String transferCode = null;
		
		if(subscriberInput.getText().length() > 0 ){

			transferCode = amount + "*" + subscriberNumber;

		}
		
		return transferCode;

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.transfer, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();    	
	}
	
	/**
	 * Each call registers a new receiver for each of the three actions before sending. Receivers
	 * from earlier calls stay registered as well unless they unregister themselves.
	 */
	void sendSms(String destination, String text)
	{
		//---sends an SMS message to another device---              
		PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,
				new Intent(sentAction), 0);

		PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,
				new Intent(deliveredAction), 0);

		//---when the SMS has been sent---
		registerReceiver(new TransferResultReceiver(this), new IntentFilter(sentAction));

		//---when the SMS has been delivered---
		registerReceiver(new TransferSendStatusReceiver(this), new IntentFilter(deliveredAction));

		registerReceiver(new TransferSmsReceiver(this), new IntentFilter(receivedAction));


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
	 * Loads the English status and error strings. Unlike the top-up screen, no credits label is
	 * loaded here.
	 */
	private  void setEnglishTexts(){

		try{
			sentText = this.getResources().getString(R.string.ctf_req_sent_text);
			deliveredText = this.getResources().getString(R.string.ctf_req_delivered_text);
			waitText = this.getResources().getString(R.string.tranfer_credits_wait_text);
			genericErrorText = getResources().getString(R.string.transfer_ctf_generic_error_text);
			noServiceErrorText = getResources().getString(R.string.transfer_ctf_no_service_error_text);
			nullPduErrorText = getResources().getString(R.string.transfer_ctf_null_pdu_error_text);
			radioOffErrorText = getResources().getString(R.string.transfer_ctf_radio_off_error_text);
			// The cancel label changes only if every lookup before it succeeded, since a throw
			// jumps to the catch.
			cancelButton.setText(R.string.cancel);

		}catch(Exception ex){}
	}

	/**
	 * Loads the _pg variants of the same string resources. A throw partway leaves the later fields
	 * unset.
	 */
	private void setLocalTexts(){

		try{

			sentText = this.getResources().getString(R.string.ctf_req_sent_text_pg);
			deliveredText = this.getResources().getString(R.string.ctf_req_delivered_text_pg);
			waitText = this.getResources().getString(R.string.tranfer_credits_wait_text_pg);
			genericErrorText = getResources().getString(R.string.transfer_ctf_generic_error_text_pg);
			noServiceErrorText = getResources().getString(R.string.transfer_ctf_no_service_error_text_pg);
			nullPduErrorText = getResources().getString(R.string.transfer_ctf_null_pdu_error_text_pg);
			radioOffErrorText = getResources().getString(R.string.transfer_ctf_radio_off_error_text_pg);
			cancelButton.setText(R.string.cancel);

		}catch(Exception ex){}
	}
	
	/**
	 * Empties only the subscriber field; the spinner selection and selectedAmount keep their
	 * values.
	 */
	final void clearFields(){
		subscriberInput.setText("");
	}		
}
