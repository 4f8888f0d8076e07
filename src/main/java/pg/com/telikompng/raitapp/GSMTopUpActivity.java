/*
 * Runs the voucher top-up screen and decides the plan name from the current carrier. onCreate
 * builds a store link from the package name, binds the views, reads and cleans the carrier name,
 * and maps it to a plan name for two recognised carriers. Only then does loadLanguage run, because
 * the text setters build the instruction text from planName and the share message from
 * playStoreLink. Voucher input and the button taps go to separate listener classes.
 * showConfirmDialog puts up a yes/no prompt whose answers go to two listener classes.
 */
package pg.com.telikompng.raitapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import pg.com.telikompng.classes.DialogHelper;

public class GSMTopUpActivity extends Activity {
	Button resetButton;
	Button topUpButton;
	Button cancelButton;
	TextView headerLabel;
	TextView instructionsLabel;
	EditText voucherInput;
	String networkName;
	/**
	 * Starts empty, so for a carrier that is not recognised the instructions read "To recharge
	 * your  account" with a blank plan name.
	 */
	String recipientNumber = "";
	String planName = "";
	private SharedPreferences preferences;
	private int language;
	private String playStoreLink;
	String titleText;
	String voucherHintText;
	String cancelText;
	String instructionsText;
	String shareFriendText;
	String shareMessage;
	String yesText;
	String dearCustomerText;
	String noText;
	
	private String preferencesName = "language";
	
	
	private void loadLanguage()
	{
		try
		{
			preferences = this.getSharedPreferences(preferencesName, MODE_PRIVATE);
			// A missing key reads as 0. Codes 0, 1 and any unknown value give English; only 2
			// gives Pidgin.
			language = preferences.getInt("Language", 0);
			switch(language)
			{
			case 0:
				setEnglishText();
				break;
			case 1:
				setEnglishText();
				break;	
			case 2:
				setPidginText();
				break;
			default:
				setEnglishText();
				break;
			}
		}
		catch(Exception ex){
		}
	}
	
	private void setEnglishText()
	{
		try
		{
			titleText = getResources().getString(R.string.title_activity_promo_sms);
			voucherHintText = getResources().getString(R.string.voucher_number_gsm_text);
			cancelText = getResources().getString(R.string.cancel);
			// planName is joined in when this runs, so a later change to planName does not update
			// instructionsText.
			instructionsText = "To recharge your " + planName + " account, enter your " + planName + " Voucher Number and press TopUp";
			dearCustomerText = getResources().getString(R.string.dear_customer_sms_share_raitapp_text);
	        yesText = "Yes Please";
	        noText = "No Thanks";
	        shareFriendText = getResources().getString(R.string.sms_a_friend_raitapp_promo_text);
	        // Embeds playStoreLink, which onCreate sets before loadLanguage; before that the link
	        // would be joined as "null".
	        shareMessage = DialogHelper.getGreeting() + "! Is ur phone Android? Check out Telikom's new App at " + playStoreLink + ".";
	        
	        // This header text is replaced later in onCreate by the "Recharge ... Account" line.
	        headerLabel.setText(voucherHintText);
	        instructionsLabel.setText(instructionsText);
	        cancelButton.setText(R.string.cancel);			
			
		}
		catch(Exception ex){
		}
	}
	
	private void setPidginText()
	{
		try
		{	
			titleText = getResources().getString(R.string.title_activity_promo_sms);
			voucherHintText = getResources().getString(R.string.voucher_number_gsm_text_pg);
			cancelText = getResources().getString(R.string.cancel_pg);
			// Builds the Pidgin instructions from planName in the same way as the English setter,
			// so it also needs planName set first.
			instructionsText = "Long TopAp long " + planName + " account, putim " + planName + " Voucher Namba na pressim TopUp";			
			dearCustomerText = getResources().getString(R.string.dear_customer_sms_share_raitapp_text_pg);
	        yesText = "Yes Plis";
	        noText = "Maski";
	        shareFriendText = getResources().getString(R.string.sms_a_friend_raitapp_promo_text_pg);
	        shareMessage = DialogHelper.getGreetingTextPidgin() + "! Mobile blo u Android? Sekim nupla App blo Telikom lo " + playStoreLink + ".";
	
	        headerLabel.setText(voucherHintText);
	        instructionsLabel.setText(instructionsText);
	        cancelButton.setText(R.string.cancel_pg);		
		}
		catch(Exception ex){
		}
	}
	
	/**
	 * The dialog is not cancelable, so it closes only through the yes or
	 * no button. yesText and noText come from the language setters, so loadLanguage must have run
	 * first.
	 */
	public void showConfirmDialog(Context context, String title, String message, Boolean promo) {
		
        // The builder uses the given context rather than this activity, and the yes listener
        // receives both.
        AlertDialog.Builder confirmDialog = new AlertDialog.Builder(context);

        confirmDialog.setMessage(message).setTitle(title)
        .setIcon(R.drawable.question).setCancelable(false).setPositiveButton(yesText, new GsmConfirmSmsListener(this, context))
        .setNegativeButton(noText, new GsmDialogDismissListener(this));
        
		AlertDialog alert = confirmDialog.create();
		alert.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gsmtop_up);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
       
        // Built from the package name, so the link always points to the store listing for this
        // app's own package.
        playStoreLink = "https://play.google.com/store/apps/details?id=" + 
        		getApplicationContext().getPackageName();
        
		headerLabel = (TextView) findViewById(R.id.lbHeader);
		instructionsLabel = (TextView) findViewById(R.id.lbInstructions);	
		cancelButton = (Button) findViewById(R.id.btnCancel);
		resetButton = (Button) findViewById(R.id.btnReset);
		topUpButton = (Button) findViewById(R.id.btnTopUp);
		voucherInput = (EditText) findViewById(R.id.txtGSMVoucher);
		// The cleaned name is compared without regard to case, so any mix of upper and lower case
		// still matches.
		networkName = DialogHelper.getCarrierName(this);
		networkName = DialogHelper.cleanOperatorName(networkName);
		
		if(networkName.equalsIgnoreCase("DIGICEL"))     	
     	{
     		planName = "Digicel Flex";
     	}
     	else if(networkName.equalsIgnoreCase("bemobile"))     	
     	{
     		planName = "BeMobile Topkad";
     		// Only this branch rewrites networkName; in the other branches it keeps the cleaned
     		// carrier name.
     		networkName = "BeMobile";
     	}
		
     	// Must come after the plan name and store link are set, since the setters build strings
     	// from both.
     	loadLanguage();
		// Overrides the header that loadLanguage set, and always uses English wording, whatever
		// language is chosen.
		headerLabel.setText("Recharge " + planName + " Account");

		
		
		// FieldTextWatcher is given the field itself, while the other listeners are given the
		// activity.
		voucherInput.addTextChangedListener(new FieldTextWatcher(voucherInput));
		voucherInput.setOnFocusChangeListener(new GsmAmountFocusListener(this));	
		cancelButton.setOnClickListener(new GsmCloseListener(this));
		resetButton.setOnClickListener(new GsmClearClickListener(this));
		topUpButton.setOnClickListener(new GsmDialCodeListener(this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.gsmtop_up, menu);
		return true;
	}

}
