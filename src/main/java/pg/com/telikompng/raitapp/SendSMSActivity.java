/*
 * Lets the user send one SMS whose number, message and header come from a DataParcel passed under
 * the "SMSData" extra, with labels in English or Pidgin chosen from a stored preference. onCreate
 * fills the fields and applies the language. It then hands taps, focus and text changes on the
 * number field, and clicks on both buttons, to listener objects that are given this activity.
 * sendSms reports its outcome through a broadcast receiver registered for the sent action, and
 * onActivityResult copies the number of a picked contact into the number field. Texts such as
 * sendingText, sentSuccessText and thankYouText are set by the language methods but are not
 * displayed by this class itself.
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
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import pg.com.telikompng.classes.DataParcel;

public class SendSMSActivity extends Activity {
	
	TextView lbHeader;
	TextView lbMessage;
	TextView lbNumber;
	EditText txtNumber;
	EditText txtMessage;
	Button btnSubmit;
	Button btnCancel;
	ImageView imgLogo;
	
	/**
	 * Set from the parcel in onCreate, and overwritten with the cleaned number when a contact is
	 * picked.
	 */
	String phoneNumber;
	String messageBody;
	private String headerText;
	
	int mode;
	
	private String submitText;
	private String cancelText;
	private String numberLabel;
	private String messageLabel;
	String sendingText;
	String thankYouText;
	String sentSuccessText;
	String dearCustomerText;
	private String exitLabel;
	private String contactPrompt;
	private String contactTitle;
	private int language;
	
	private SharedPreferences prefs;
	private String prefsName = "language";
	
	ProgressDialog progressDialog;
	
	String contactName;
	
	/**
	 * Action strings for the two PendingIntents. SENT_ACTION is also the filter of the receiver
	 * registered in sendSms, so the two uses must keep the same value.
	 */
	final String SENT_ACTION = "android.provider.Telephony.SMS_SENT";
    final String DELIVERED_ACTION = "android.provider.Telephony.SMS_DELIVERED";
    
		
	Context context = this;
    int numberTapCount = 0;
    
    
    /**
     * Queues one text message through the default SmsManager; the outcome arrives later as a
     * broadcast, not as a return value. A new SendSMSResultReceiver is registered on every call,
     * before the send, so it is already listening when the sent broadcast fires. Only the sent
     * action has a receiver here; the delivery intent has none.
     */
    final void sendSms(String number, String message) {
    	
    	// Both PendingIntents use request code 0, but their intents differ in action, so Android
    	// treats them as separate broadcasts rather than one reused intent.
    	PendingIntent sentPI = PendingIntent
    			.getBroadcast(this, 0, new Intent(
    					SENT_ACTION), 0);

    	PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,
    			new Intent(DELIVERED_ACTION), 0);
		

    	// ---when the SMS has been sent---
    	registerReceiver(new SendSMSResultReceiver(this), new IntentFilter(
    			SENT_ACTION));
		

    	SmsManager sManager = SmsManager.getDefault();

		
		// If sendTextMessage throws, the sent broadcast is raised here as a generic failure, so the
		// receiver registered above still reports it.
		try {
			sManager.sendTextMessage(number, null, message,
					sentPI, deliveredPI);
			
		}catch(Exception e) {
			try { sentPI.send(SmsManager.RESULT_ERROR_GENERIC_FAILURE); } catch (PendingIntent.CanceledException ce) { }
		}

    }
    
	
    /**
     * Loads the English strings into fields, then writes the visible labels. headerText must
     * already hold the parcel's vendor value, as onCreate ensures. Any exception, such as a
     * missing resource, is swallowed, which leaves the later fields and labels unset.
     */
    private void setEnglishLabels() {
		try {
			
			thankYouText = getResources().getString(R.string.thank_you_text);
			numberLabel = getResources().getString(R.string.number_text) + ":";
			messageLabel = getResources().getString(R.string.sms_message_text);
			sendingText = getResources().getString(R.string.sending_sms_wait_text);
			sentSuccessText = getResources().getString(R.string.your_sms_sent_successfully_to);
			submitText = getResources().getString(R.string.submit_text);
			cancelText = getResources().getString(R.string.cancel);
			dearCustomerText = getResources().getString(R.string.dear_customer_sms_share_raitapp_text_thanks);
			// The exit and contact-title texts are fixed strings rather than resources.
			exitLabel = "Thank you and Exit";
			contactPrompt = getResources().getString(R.string.open_contact_list_text);
			contactTitle = "Contact List";
			
			lbHeader.setText(headerText);
			lbNumber.setText(numberLabel);
			lbMessage.setText(messageLabel);
			btnSubmit.setText(submitText);
			btnCancel.setText(cancelText);
			
		}catch(Exception e){
			
		}
		
	}
    
	/**
	 * Follows the same sequence as setEnglishLabels but uses the _pg resources; contactTitle stays
	 * in English.
	 */
	private void setPidginLabels() {
		try {
			
			thankYouText = getResources().getString(R.string.thank_you_text_pg);
			numberLabel = getResources().getString(R.string.number_text_pg) + ":";
			messageLabel = getResources().getString(R.string.sms_message_text_pg);
			sendingText = getResources().getString(R.string.sending_sms_wait_text_pg);
			sentSuccessText = getResources().getString(R.string.your_sms_sent_successfully_to_pg);
			submitText = getResources().getString(R.string.submit_text_pg);
			cancelText = getResources().getString(R.string.cancel_pg);
			dearCustomerText = getResources().getString(R.string.dear_customer_sms_share_raitapp_text_thanks_pg);
			exitLabel = "Pasim";
			contactPrompt = getResources().getString(R.string.open_contact_list_text_pg);
			contactTitle = "Contact List";
			
			lbHeader.setText(headerText);
			lbNumber.setText(numberLabel);
			lbMessage.setText(messageLabel);
			btnSubmit.setText(submitText);
			btnCancel.setText(cancelText);
			
		}catch(Exception e){
			
		}
	}
    
    
	/**
	 * Reads the int key "Language" from the "language" preferences, defaulting to 0. Only 2
	 * selects Pidgin; 0, 1, any other value, or a missing key all give English. Example: a stored
	 * 3 falls to the default branch, which gives English.
	 */
	private void applyLanguage() {
		
		try {
			
			prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
			language = prefs.getInt("Language",0);
			
			switch(language) {
			
			case 0:			//English
				setEnglishLabels();
				break;
				
			case 1:			//English
				setEnglishLabels();
		           break;
		           
			case 2:			//Pidgin
				setPidginLabels();
		           break;
		           
			default:
				setEnglishLabels();
				break;
			}
			
		}catch(Exception e){
			
		}
		
	}	
	


	/**
	 * Asks whether to open the contact list. The dialog cannot be dismissed with Back, so the user
	 * must pick Yes or No, and those button texts stay English in either language.
	 */
	final void showContactDialog() {
		
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
         
        builder.setMessage(contactPrompt)
               .setTitle(contactTitle)
               .setIcon(R.drawable.question)
               .setCancelable(false)
               .setPositiveButton("Yes", new ContactListYesListener(this))
               .setNegativeButton("No", new SendSMSCancelDialogListener(this));
       
        
        AlertDialog alert = builder.create();
        alert.show();
								
	}	
	
 /**
  * Shows a non-cancelable dialog whose only button carries exitLabel, so a language method must
  * have run first for the button to have text.
  */
 public void showExitDialog(Context context, String titleText, String message, Boolean closeActivity)
 	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message).setTitle(titleText).setIcon(R.drawable.header_logo).setCancelable(false)
		.setNegativeButton(exitLabel, new SendSMSDismissDialogListener(this));

		AlertDialog alert = builder.create();
		alert.show();
 	      
}


	 /**
	  * Request and result codes are not checked: any returned intent with a data Uri is queried as
	  * a phone contact row.
	  */
	 @Override
	 protected void onActivityResult(int reqCode, int resultCode, Intent data) {
	 
	     if (data != null) 
	     {
	         Uri uri = data.getData();
	         if (uri != null) 
	         {
	             Cursor c = null;
	             try 
	             {
	                 // The projection order fixes the column indexes read below: 0 is the name, 1
	                 // the number and 2 the type.
	                 c = getContentResolver().query(
	                                 uri, 
	                                 new String[] { 
	                                         ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
	                                         ContactsContract.CommonDataKinds.Phone.NUMBER,  
	                                         ContactsContract.CommonDataKinds.Phone.TYPE
	                                 }, 
	                                 null, 
	                                 null, 
	                                 null);
	 
	                 // Only the first row is used; an empty cursor leaves the fields as they were.
	                 if (c != null && c.moveToFirst()) 
	                          {
	                             
	                             contactName = c.getString(0);
	                             
	                             phoneNumber = c.getString(1);
	                             // The bracket is a character class, so it strips every space,
	                             // '(', ')', '|' and '-'. Example: "(01) 234-567" becomes
	                             // "01234567".
	                             phoneNumber = phoneNumber.replaceAll("[ ( | ) | \\- ]", "");
	                                                          
	                             txtNumber.setText(phoneNumber);
	                           
	                         }
	             } 
	             finally 
	             {
	                 // Closed in finally, so the cursor is released even if reading a column
	                 // throws.
	                 if (c != null) 
	                 {
	                     c.close();
	                 }
	             }
	         }
	     }
	 }
	    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, because window features cannot be requested after the
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.send_sms);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				
		lbHeader = (TextView) findViewById(R.id.lbHeader);
		lbMessage = (TextView) findViewById(R.id.lbMessage);
		lbNumber = (TextView) findViewById(R.id.lbNumber);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		txtNumber = (EditText) findViewById(R.id.txtNumber);
		txtMessage = (EditText) findViewById(R.id.txtMessage);
		imgLogo = (ImageView) findViewById(R.id.telikom_logo);
		
		imgLogo.setImageResource(R.drawable.sms);
		
		// getExtras() is null when the intent carries no extras, so launching without "SMSData"
		// throws here.
		DataParcel smsData = (DataParcel) getIntent().getExtras().getParcelable("SMSData");
		
		// The parcel's fields are reused: msisdn is the target number, zone the message text,
		// vendor the header and level the mode.
		phoneNumber = smsData.getMsisdn();
		messageBody = smsData.getZone();
		headerText = smsData.getVendor();
		mode = smsData.getLevel();
		
		lbHeader.setText(headerText);
		txtNumber.setText(phoneNumber);
		txtMessage.setText(messageBody);
		
		// Runs after headerText is set, because both language methods write it into lbHeader
		// again.
		applyLanguage();
	
		txtNumber.setOnClickListener(new SendSMSTitleTapListener(this));
		txtNumber.setOnFocusChangeListener(new SendSMSFocusListener(this));
		txtNumber.addTextChangedListener(new NumberTextWatcher(this));
		
		// Cancel is wired to SendSMSSendClickListener, and submit to SendSMSSubmitClickListener.
		btnCancel.setOnClickListener(new SendSMSSendClickListener(this));
		
		btnSubmit.setOnClickListener(new SendSMSSubmitClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.promo_sm, menu);
		return true;
	}
	
	

}
