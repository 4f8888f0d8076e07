/*
 * Runs the login screen. It reads a stored language choice to fill label strings, restores
 * remembered credentials or a stored number, wires the buttons and fields to listener classes that
 * each receive this activity, and starts background services, sending a one-off SMS when no number
 * is stored yet. A login first checks connectivity, then checks the two inputs, serializes them
 * into a small XML document kept in requestXml, and starts a LoginAuthTask against a fixed HTTPS
 * endpoint; a LoginTimeoutTask is posted 20 seconds later. Many fields are package-private so
 * those helper classes can read and change them, such as the label strings, the views, username,
 * password, dialogState and layoutState. onCreate binds the views before applyLanguage runs,
 * because the string loaders also set text on those views.
 */
package pg.com.telikompng.raitapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pg.com.telikompng.classes.ConnectionChecker;
import pg.com.telikompng.classes.DataParcel;
import pg.com.telikompng.classes.DialogHelper;
import pg.com.telikompng.classes.SyncDBService;
import pg.com.telikompng.classes.TelephonyService;

/**
 * Each SharedPreferences editor in this class is committed, so the lint warning about edits
 * without a commit does not apply here.
 */
@SuppressLint("CommitPrefEdits")
public class LoginActivity extends Activity {
	
	TextView rateItButton;
	TextView loginFooter;
	Button citifoneAccountButton;
	Button dataAccountButton;
	Button loginButton;
	Button cancelButton;
	LinearLayout passwordLayout;
	LinearLayout statusLayout;
	LinearLayout resetPasswordLayout;
	LinearLayout registerLayout;
	Animation fadeInAnimation;
	Animation fadeOutAnimation;
	Animation slideLeft0Animation;
	Animation slideRight1Animation;
	Animation slideLeft2Animation;
	Animation slideRight3Animation;
	Animation slideLeft4Animation;
	Animation slideRight5Animation;
	Animation slideLeft6Animation;
	Animation slideRight7Animation;
	Animation slideLeft8Animation;
	Animation slideRight9Animation;
	Animation slideLeft10Animation;
	Animation slideRight11Animation;
	ProgressDialog progressDialog;
	/**
	 * Created fresh on each login attempt that passes input checks and builds its XML.
	 */
	LoginAuthTask loginTask;
	SharedPreferences credentialsPrefs;
	/**
	 * Set only in onCreate. It is true when a stored Username or Password is non-empty. When
	 * false, buildLoginXml clears the inputs right after reading them.
	 */
	private boolean rememberMe;
	SharedPreferences languagePrefs;
	/**
	 * Read from the "Language" preference. Only 2 selects Tok Pisin; 0, 1 and any other value fall
	 * back to English.
	 */
	private int languageId;
	SharedPreferences loginHintPrefs;
	private SharedPreferences numberPrefs;
	SharedPreferences maxIdPrefs;
	
	// Text strings
	private String userPassPromptText;
	/**
	 * Package-private label strings are filled by loadEnglishStrings or loadTokPisinStrings and
	 * stay null until applyLanguage has run.
	 */
	String usernameLabel;
	private String loginLabel;
	private String internetRequiredLoginText;
	String internetRequiredResetText;
	String internetRequiredGooglePlayText;
	String forgotPasswordLabel;
	String googlePlayLabel;
	private String featuresDisabledText;
	private String phoneNumberLabel;
	private String phoneNumberRequiredText;
	String authenticationWaitText;
	String cancelLabel;
	String exitLabel;
	String invalidUsernameText;
	String invalidPasswordText;
	String loginTimeoutText;
	private String erasePrefPromptText;
	private String erasePrefTitle;
	String erasePrefDeletedText;
	// USSD Menu
	private String checkBalanceText;
	private String checkBundlesBalanceText;
	private String digiTopupText;
	private String beeTopupText;
	private String creditMeK1Text;
	private String digiMyNumberText;
	// TextView input
	EditText usernameInput;
	EditText passwordInput;
	CheckBox rememberCheckBox;
	// TextView labels
	TextView usernameLabelView;
	TextView passwordLabelView;
	// TextViews 
	TextView statusText;
	TextView resetPasswordLink;
	// Constants
	private final int loginTimeoutMs = 20000;
	/**
	 * Reset to 0 by showFeaturesDisabled and showReadyState.
	 */
	int dialogState = 0;
	/**
	 * While below 2, showFeaturesDisabled and showReadyState fade out and hide the reset-password
	 * and register layouts.
	 */
	int layoutState = 0;
	// SMS constants
	final String actionSmsSent = "android.provider.Telephony.SMS_SENT";
	final String actionSmsDelivered = "android.provider.Telephony.SMS_DELIVERED";
	
	/**
	 * Refreshed from connectionChecker at the start of every startLogin call.
	 */
	Boolean connected = false;
	ConnectionChecker connectionChecker;
	int selectedIndex = -1;
	/**
	 * Serialized login document. It is overwritten only when buildLoginXml succeeds, so after a
	 * failure it keeps any earlier value.
	 */
	String requestXml;
	String responseXml;
	String networkType;
	String carrierName;
	String username;
	int lastResult = -1;
	char accountType;
	String msisdn;
	/**
	 * Taken from the "CitiFoneNumber" preference only when the stored value is longer than 7
	 * characters. showReadyState copies it into the username field.
	 */
	String citifoneNumber;
	String password;
	String uuid;
	String responseMessage;
	// SharedPreferences names
	String credentialsPrefName = "credentials";
	private String languagePrefName = "language";
	private String loginHintPrefName = "loginhint";
	/**
	 * 0 means the hint activity opens on each launch. Any other stored "DontShow" value skips it.
	 */
	private int dontShowHint = 0;
	private String numberPrefName = "my_number";
	private String maxIdPrefName = "MaxID";
	
	/**
	 * Method which show the dialogs
	 * @param context the context of the activity where the dialog is called from.
	 * @param title the title of the dialog.
	 * @param message the message of the dialog.
	 * @param dismissable not used; the dialog is never cancelable.
	 */
	final void showConfirmDialog(Context context, String title, String message, Boolean dismissable)
	{
		// The dialog cannot be dismissed with the back key. The user must pick Yes, handled by
		// LoginDialogOkClick, or No, handled by LoginDialogDismiss. The button captions stay in
		// English whatever the language setting.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setMessage(message).setTitle(title)
		.setIcon(R.drawable.header_logo).setCancelable(false)
		.setPositiveButton("Yes", new LoginDialogOkClick(this))
		.setNegativeButton("No", new LoginDialogDismiss(this));
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	
	/**
	 * Method which open the main application window without authenticating the user.
	 */
	final void proceedToSplash(String citifoneNumber)
	{
		// The number must have at least 8 characters. A 7-character entry such as "1234567" fails,
		// shows a toast and puts the error icon on the username field.
		if(citifoneNumber.length() > 7){
			Intent myIntent = new Intent(this, SplashCitifoneActivity.class);
			Bundle nBundle = new Bundle();
			// The splash activity receives the msisdn field wrapped in a DataParcel under the key
			// "XMLData".
			nBundle.putParcelable("XMLData", new DataParcel(msisdn));
			myIntent.putExtras(nBundle);
			credentialsPrefs = getSharedPreferences(credentialsPrefName, Context.MODE_PRIVATE);
			Editor editor = credentialsPrefs.edit(); // Initiate an instance of the editor which will help to edit the SharedPreference
			// LoginTime is committed on every accepted number, whether or not the remember box is
			// checked.
			editor.putLong("LoginTime", System.currentTimeMillis()).commit();
			// The same editor is reused, and a second commit writes the number only when
			// remembering is checked.
			if(rememberCheckBox.isChecked()){
				editor.putString("CitiFoneNumber", citifoneNumber);
				editor.commit(); // confirm 
			}
			startActivity(myIntent);
		}else{
			DialogHelper.showToast(phoneNumberRequiredText, getBaseContext(), getLayoutInflater(), 0, Toast.LENGTH_LONG);
			usernameInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
		}
	}

	/**
	 * Method which starts the login process.
	 * @param username.
	 * @param password.
	 */
	final void startLogin(String username, String password)
	{
		// Without a connection, no input is checked; the confirm dialog asks about the missing
		// internet connection instead.
		connected = connectionChecker.isConnected();
		if(connected){
			// The sync service is started whenever the device is connected, even if the input
			// checks below then fail.
			startSyncService();
			// The username needs more than 6 characters and the password at least one. "712345" (6
			// characters) fails; "7123456" (7 characters) passes. buildLoginXml then reads the
			// fields again from the views instead of using these parameters.
			if(username.length() > 6 && password.length() > 0)
			{
				// If serialization fails, this returns silently with no toast and no task.
				boolean req = buildLoginXml();
				if(req)
				{
					try{
						loginTask = new LoginAuthTask(this);
						// The task receives the endpoint as its only argument.
						loginTask.execute(new String[] {"https://login.example/hsp/login.xml"});
					}catch(Exception e){
						loginTask.cancel(true);
						String errorText = "Login Error";
						DialogHelper.showToast(errorText, getBaseContext(), getLayoutInflater(), 2, Toast.LENGTH_LONG);
					}
					// The timeout is posted after the try block, so it is scheduled even when
					// starting the task threw. LoginTimeoutTask receives this activity and acts
					// after 20 seconds.
					new Handler().postDelayed(new LoginTimeoutTask(this), loginTimeoutMs);	
				}
			}else{
				DialogHelper.showToast(userPassPromptText, getBaseContext(), getLayoutInflater(), 0, Toast.LENGTH_LONG);
				usernameInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
				passwordInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
			}
		}else{
			showConfirmDialog(this, loginLabel, internetRequiredLoginText, false);
		}
	}

	/**
	 *  Method which checks the TelephonyService
	 *  @return boolean
	 */
	private boolean isTelephonyServiceRunning(){
		boolean result = false;
	    ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
	    // Integer.MAX_VALUE asks for the whole list of running services that the system reports.
	    Iterator<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE).iterator();
	    while(services.hasNext()){
	    	// The OR keeps any earlier match, so the result is true if any entry's class name
	    	// equals the TelephonyService class name.
	    	result |=  "pg.com.telikompng.classes.TelephonyService".equals(services.next().service.getClassName());
	    }
	    return result;
	}
	
	/**
	 * Method which start the TelephonyService
	 */
	private void startTelephonyService(){
		// The caller checks isTelephonyServiceRunning first, so a start is requested only when no
		// matching service is listed.
		Intent cIntent = new Intent(this, TelephonyService.class);
		cIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		cIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startService(cIntent);
	}
	
	/**
	 * Method which sends an SMS message to the given address.
	 */
	private void sendSms(String address, String message){
		// Both PendingIntents use request code 0 but have different actions, so they stay distinct
		// broadcasts.
		PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, new Intent(actionSmsSent), 0);
		PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0, new Intent(actionSmsDelivered), 0);
		SmsManager sms = SmsManager.getDefault();
		try{
			// Any exception from sending is dropped. A failed send gives no feedback, and onCreate
			// carries on.
			sms.sendTextMessage(address, null, message, sentPI, deliveredPI);
		}catch(Exception ze){}
	}
	
	/**
	 * Method which start the SyncService
	 */
	final void startSyncService(){
		// Called from startLogin each time a connected login attempt begins.
		Intent sIntent = new Intent(this, SyncDBService.class);
		sIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		sIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		getApplication().startService(sIntent);
	}
	
	/**
	 * Method which loads labels in English (ENG)
	 */
	private void loadEnglishStrings()
	{
		// Besides filling the string fields, this sets text on six views, so those views must
		// already be bound. Any exception, such as an unbound view, is swallowed, leaving the
		// later assignments undone.
		try{
			userPassPromptText = getResources().getString(R.string.user_pass_prompt_text);
			usernameLabel = getResources().getString(R.string.username);
			loginLabel = getResources().getString(R.string.login);
			internetRequiredLoginText = getResources().getString(R.string.internet_required_login_text);
			internetRequiredResetText = getResources().getString(R.string.internet_required_resetpw_text);
			internetRequiredGooglePlayText = getResources().getString(R.string.internet_required_google_play_text);
			forgotPasswordLabel = getResources().getString(R.string.forgot_password);
			googlePlayLabel = getResources().getString(R.string.google_play);
			featuresDisabledText = getResources().getString(R.string.citifone_features_diabled_text);
			phoneNumberLabel = getResources().getString(R.string.phone_number_text);
			phoneNumberRequiredText = getResources().getString(R.string.phone_number_required_text);
			authenticationWaitText = getResources().getString(R.string.authentication_wait_text);
			cancelLabel = getResources().getString(R.string.cancel);
			exitLabel = getResources().getString(R.string.exit_text);
			invalidUsernameText = getResources().getString(R.string.invalid_username);
			invalidPasswordText = getResources().getString(R.string.invalid_password);
			loginTimeoutText = getResources().getString(R.string.login_req_timeout_text);
			erasePrefPromptText = getResources().getString(R.string.erase_userpref_prompt_text);
			erasePrefTitle = getResources().getString(R.string.erase_userpref_title_text);
			erasePrefDeletedText = getResources().getString(R.string.erase_userpref_deleted_text);
			checkBalanceText = getResources().getString(R.string.check_balance_text);
			checkBundlesBalanceText = getResources().getString(R.string.check_bundles_balance_text);
			digiTopupText = getResources().getString(R.string.digi_topup_text);
			beeTopupText = getResources().getString(R.string.bee_topup_text);
			creditMeK1Text = getResources().getString(R.string.credit_me_k1_text);
			digiMyNumberText = getResources().getString(R.string.digi_my_number_text);
			// Only six views get their text here; other labels are set from the string fields
			// elsewhere.
			usernameLabelView.setText(R.string.username);
			passwordLabelView.setText(R.string.password);
			rememberCheckBox.setText(R.string.remember);
			cancelButton.setText(R.string.cancel);
			loginButton.setText(R.string.login);
			resetPasswordLink.setText(R.string.forgot_password);
		}catch(Exception e){}
	}
	
	/**
	 * Method which loads labels in Tok Pisin
	 */
	private void loadTokPisinStrings()
	{
		// This mirrors loadEnglishStrings field for field, using the resources with the _pg
		// suffix.
		try{
			userPassPromptText = getResources().getString(R.string.user_pass_prompt_text_pg);
			usernameLabel = getResources().getString(R.string.username_pg);
			loginLabel = getResources().getString(R.string.login_pg);
			internetRequiredLoginText = getResources().getString(R.string.internet_required_login_text_pg);
			internetRequiredResetText = getResources().getString(R.string.internet_required_resetpw_text_pg);
			internetRequiredGooglePlayText = getResources().getString(R.string.internet_required_google_play_text_pg);
			forgotPasswordLabel = getResources().getString(R.string.forgot_password_pg);
			// The same resource is used in both languages.
			googlePlayLabel = getResources().getString(R.string.google_play);
			featuresDisabledText = getResources().getString(R.string.citifone_features_diabled_text_pg);
			phoneNumberLabel = getResources().getString(R.string.phone_number_text_pg);
			phoneNumberRequiredText = getResources().getString(R.string.phone_number_required_text_pg);
			authenticationWaitText = getResources().getString(R.string.authentication_wait_text_pg);
			cancelLabel = getResources().getString(R.string.cancel_pg);
			exitLabel = getResources().getString(R.string.exit_text_pg);
			invalidUsernameText = getResources().getString(R.string.invalid_username_pg);
			invalidPasswordText = getResources().getString(R.string.invalid_password_pg);
			loginTimeoutText = getResources().getString(R.string.login_req_timeout_text_pg);
			erasePrefPromptText = getResources().getString(R.string.erase_userpref_prompt_text_pg);
			erasePrefTitle = getResources().getString(R.string.erase_userpref_title_text_pg);
			erasePrefDeletedText = getResources().getString(R.string.erase_userpref_deleted_text_pg);
			checkBalanceText = getResources().getString(R.string.check_balance_text_pg);
			checkBundlesBalanceText = getResources().getString(R.string.check_bundles_balance_text_pg);
			digiTopupText = getResources().getString(R.string.digi_topup_text_pg);
			beeTopupText = getResources().getString(R.string.bee_topup_text_pg);
			creditMeK1Text = getResources().getString(R.string.credit_me_k1_text_pg);
			digiMyNumberText = getResources().getString(R.string.digi_my_number_text_pg);
			usernameLabelView.setText(R.string.username_pg);
			passwordLabelView.setText(R.string.password_pg);
			rememberCheckBox.setText(R.string.remember_pg);
			cancelButton.setText(R.string.cancel_pg);
			loginButton.setText(R.string.login_pg);
			resetPasswordLink.setText(R.string.forgot_password_pg);
		}catch(Exception e){}
	}
	
	/**
	 * Method which displays the status when login is disabled.
	 */
	final void showFeaturesDisabled()
	{
		// Disables login and clears the username, then fades in the disabled-features message in
		// the status area.
		dialogState = 0;
		loginButton.setEnabled(false);
		usernameInput.setText("");
		statusText.setTextColor(getResources().getColor(R.color.telikomblue));
		statusText.setText(featuresDisabledText);
		statusText.setAnimation(fadeInAnimation);
		fadeInAnimation.start();
		if(layoutState < 2)
		{
			// A single fadeOutAnimation instance is attached to both layouts and started once, so
			// they fade together before being removed from the layout.
			resetPasswordLayout.setAnimation(fadeOutAnimation);
			registerLayout.setAnimation(fadeOutAnimation);
			fadeOutAnimation.start();
			resetPasswordLayout.setVisibility(View.GONE);
			registerLayout.setVisibility(View.GONE);	
		}
	}
	
	/**
	 * Method which displays the initial layout information.
	 */
	final void showReadyState()
	{
		dialogState = 0;
		// Pre-fills the username field with the remembered number and relabels it as a phone
		// number field.
		usernameInput.setText(citifoneNumber);
		usernameLabelView.setText(phoneNumberLabel);
		loginButton.setEnabled(true);
		statusText.setTextColor(getResources().getColor(R.color.telikomblue));
		// The status line fades out and its text is then cleared.
		statusText.setAnimation(fadeOutAnimation);
		fadeOutAnimation.start();
		statusText.setText("");
		if(layoutState < 2)
		{
			resetPasswordLayout.setAnimation(fadeOutAnimation);
			registerLayout.setAnimation(fadeOutAnimation);
			fadeOutAnimation.start();
			resetPasswordLayout.setVisibility(View.GONE);
			registerLayout.setVisibility(View.GONE);	
		}
	}
	
	/**
	 * Method which creates an XML document containing the username and password fields.
	 * @return boolean
	 */
	private boolean buildLoginXml()
	{
		boolean buildStatus = false;
	
		// These look up the same views as usernameInput and passwordInput and store the trimmed
		// text in the username and password fields.
		EditText textUsername = (EditText) findViewById(R.id.txtUsername);
		username = textUsername.getText().toString().trim();
		EditText textPassword = (EditText) findViewById(R.id.txtPassword);
		password = textPassword.getText().toString().trim();
		// rememberMe reflects the stored credentials as read in onCreate, not the current checkbox
		// state. When false, the inputs are cleared after reading, so the values remain only in
		// the fields.
		if(!rememberMe){
			usernameInput.setText("");
			passwordInput.setText("");
			statusText.setText("");
		}
		try
		{
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
			Document doc = docBuilder.newDocument();
	 
			// Root Element
			Element rootElement = doc.createElement("doc");
			doc.appendChild(rootElement);
	 
			// Username Element
			Element usernameChild = doc.createElement("username");
			rootElement.appendChild(usernameChild);
			usernameChild.appendChild(doc.createTextNode(this.username));
	 
			// Password Element
			Element passwordChild = doc.createElement("password");
			rootElement.appendChild(passwordChild);
			passwordChild.appendChild(doc.createTextNode(this.password));
	 
			// Write the content into an XML string
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			Properties oprops = new Properties();
			oprops.setProperty(OutputKeys.INDENT, "yes");
			oprops.setProperty(OutputKeys.METHOD, "xml");
			oprops.setProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
			oprops.setProperty(OutputKeys.VERSION, "1.0");
			oprops.setProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperties(oprops);
			DOMSource source = new DOMSource(doc.getDocumentElement());
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			StreamResult result = new StreamResult(stream);
			transformer.transform(source, result);
			// ByteArrayOutputStream.toString decodes with the platform default charset, which is
			// UTF-8 on Android.
			this.requestXml = stream.toString();
			// This is reached only after a successful transform. Each of the three caught
			// exceptions leaves the result false.
			buildStatus = true;
		}catch (ParserConfigurationException pce) {
		} catch (TransformerConfigurationException tce) {
		} catch (TransformerException tfe) {
		}
		return buildStatus;
	}
	
	/**
	 * Method which applies the language setting of the user.
	 */
	private void applyLanguage()
	{
		try{
			languagePrefs = getSharedPreferences(languagePrefName, Context.MODE_PRIVATE);
			// Defaults to 0 when nothing is stored. The English menu item stores 1, so 0 means no
			// choice has been made yet; both load English.
			languageId = languagePrefs.getInt("Language", 0);
			switch(languageId){
				case 0:
					loadEnglishStrings();
					break;
				case 1:
					loadEnglishStrings();
					break;
				case 2:
					loadTokPisinStrings();
					break;
				default:
					loadEnglishStrings(); 
					break;
			}
		}catch(Exception e){}
	}
	
	/**
	 * Method which opens the hint dialog window for the application.
	*/
	private void openHintDialog()
	{
		Intent i = new Intent(this, HintDialogLogin.class);
		startActivity(i);
	}
	
	/**
	 * Method which opens the about window of the application.
	 */
	private void openAbout()
	{
		Intent i = new Intent(this, AboutMSelfCare.class);
		startActivity(i);
	}
	
	/**
	 * Method which opens the GSM Top Up Window in the application.
	 */
	private void openGsmTopUp()
	{
		Intent i = new Intent(this, GSMTopUpActivity.class);
		startActivity(i);
	}
	
	private void openCreditMe()
	{
		Intent i = new Intent(this, CreditMeActivity.class);
		startActivity(i);
	}
	
	private void openDigiMyNumber()
	{
		Intent i = new Intent(this, DigiMyNumberActivity.class);
		startActivity(i);
	}
	
	/**
	 *  Method which opens the DataRoamingSettings Activity in the application.
	 */
	final void openDataRoamingSettings()
	{
		Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
		// for below Android 4.1
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			intent.setClassName("com.android.phone","com.android.phone.Settings");
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException anfe) {

			}
		}else{ // for 4.1 and upwards
			Intent exI = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
			// From API 16 on, the plain settings action is started for a result with request code
			// 0.
			startActivityForResult(exI, 0);
		}
	}
	
	/** 
	* Shows a dialog asking whether to clear the user preferences.
	*/
	private void showClearPrefsDialog()
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// Yes is handled by LoginLogoutClearClick and No by LoginAlertCancel. Both receive this
		// activity.
		alertDialogBuilder.setMessage(erasePrefPromptText).setTitle(erasePrefTitle)
		.setIcon(R.drawable.header_logo).setCancelable(false)
		.setPositiveButton("Yes", new LoginLogoutClearClick(this))
		.setNegativeButton("No", new LoginAlertCancel(this));
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// networkType and carrierName are read once here. Later checks, including
		// onCreateOptionsMenu, use these cached values.
		networkType = DialogHelper.getNetworkType(this); //getting information about the network type(CDMA or GSM)
		carrierName = DialogHelper.getCarrierName(this);
		// Pans the window so the focused input stays visible above the soft keyboard
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		

		loginHintPrefs = getSharedPreferences(loginHintPrefName, Context.MODE_PRIVATE);
		// The hint opens on every launch until some other code stores a non-zero "DontShow".
		dontShowHint = loginHintPrefs.getInt("DontShow", 0);
		if(dontShowHint == 0){
			openHintDialog();
		}
		
		// check if the TelephonyService is not running
		if(!isTelephonyServiceRunning()){
			// start service
			startTelephonyService();
		}
			// set connectivity checker
			connectionChecker = new ConnectionChecker(getApplicationContext());
			// Instantiate animations
			fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_fade_in);
			// Each view gets its own slide animation. startAnimation runs it at once, while
			// setAnimation only attaches it.
			fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_fade_out);
			slideLeft0Animation = AnimationUtils.loadAnimation(this, R.anim.anim0_from_left);
			slideRight1Animation = AnimationUtils.loadAnimation(this, R.anim.anim1_from_right);
			slideLeft2Animation = AnimationUtils.loadAnimation(this, R.anim.anim2_from_left);
			slideRight3Animation = AnimationUtils.loadAnimation(this, R.anim.anim3_from_right);
			slideLeft4Animation = AnimationUtils.loadAnimation(this, R.anim.anim4_from_left);
			slideRight5Animation = AnimationUtils.loadAnimation(this, R.anim.anim5_from_right);
			slideLeft6Animation = AnimationUtils.loadAnimation(this, R.anim.anim6_from_left);
			slideRight7Animation = AnimationUtils.loadAnimation(this, R.anim.anim7_from_right);
			slideLeft8Animation = AnimationUtils.loadAnimation(this, R.anim.anim8_from_left);
			slideRight9Animation = AnimationUtils.loadAnimation(this, R.anim.anim9_from_right);
			slideLeft10Animation = AnimationUtils.loadAnimation(this, R.anim.anim10_from_left);
			slideRight11Animation = AnimationUtils.loadAnimation(this, R.anim.anim11_from_right);
			// Instantiate progress dialog
			progressDialog = new ProgressDialog(this);
			// Get layouts
			resetPasswordLayout = (LinearLayout) findViewById(R.id.llResetPassword);	
			registerLayout = (LinearLayout) findViewById(R.id.llRegister);
			passwordLayout = (LinearLayout) findViewById(R.id.llPassword);
			statusLayout = (LinearLayout) findViewById(R.id.llStatus);
			loginFooter = (TextView) findViewById(R.id.lbLoginFooter);
			statusText = (TextView) findViewById(R.id.lbStatus);
			// Add animations to labels
			dataAccountButton = (Button) findViewById(R.id.btnDataAccount);
			dataAccountButton.startAnimation(slideLeft0Animation);
			citifoneAccountButton = (Button) findViewById(R.id.btnCitifoneAccount);
			citifoneAccountButton.startAnimation(slideRight1Animation);
			usernameLabelView = (TextView) findViewById(R.id.lbUsername);
			usernameLabelView.setAnimation(slideLeft2Animation);
			usernameInput = (EditText) findViewById(R.id.txtUsername);
			usernameInput.startAnimation(slideRight3Animation);
			passwordLabelView = (TextView) findViewById(R.id.lbPassword);
			passwordLabelView.setAnimation(slideLeft4Animation);
			passwordInput = (EditText) findViewById(R.id.txtPassword);
			passwordInput.startAnimation(slideRight5Animation);
			rememberCheckBox = (CheckBox) findViewById(R.id.chkRememberMe);
			rememberCheckBox.setAnimation(slideRight7Animation);
			cancelButton = (Button) findViewById(R.id.btnCancel);
			cancelButton.setAnimation(slideLeft8Animation);
			loginButton = (Button) findViewById(R.id.btnLogin);
			loginButton.setAnimation(slideRight9Animation);
			resetPasswordLink = (TextView) findViewById(R.id.lbResetPassword);
			resetPasswordLink.setAnimation(slideLeft10Animation);
			rateItButton = (Button) findViewById(R.id.btnRateIt);
			rateItButton.setAnimation(slideRight11Animation);
			// Starts both fields with the blank right-hand drawable. startLogin and
			// proceedToSplash swap in the error drawable on invalid input.
			usernameInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blank, 0);
			passwordInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blank, 0);
			usernameInput.clearFocus();
			loginButton.requestFocus();
			loginFooter.setOnClickListener(new FooterClickListener(this));
			// This must follow the findViewById calls above, because the string loaders set text
			// on those views.
			applyLanguage();
			// Loads saved credentials on SharedPreferences files.
			try{
				// Exceptions while restoring are swallowed. The fields then keep whatever was
				// already set.
				credentialsPrefs = getSharedPreferences(credentialsPrefName, Context.MODE_PRIVATE);
				usernameInput.setText(credentialsPrefs.getString("Username", "")); // Retrieve all values
				passwordInput.setText(credentialsPrefs.getString("Password", ""));
				// Remembering is off only when both stored values are empty. Either one being
				// non-empty turns it on and checks the box.
				if(credentialsPrefs.getString("Username", "").length() == 0 && credentialsPrefs.getString("Password", "").length() == 0){
					rememberMe = false;
					rememberCheckBox.setChecked(false);
				}else{
					rememberMe = true;
					username = credentialsPrefs.getString("Username", "");
					password = credentialsPrefs.getString("Password", "");
					rememberCheckBox.setChecked(true);
				}
				// A stored number of more than 7 characters also checks the box, even when no
				// credentials are stored.
				if(credentialsPrefs.getString("CitiFoneNumber", "").length() > 7){
					citifoneNumber = credentialsPrefs.getString("CitiFoneNumber", "");
					rememberCheckBox.setChecked(true);
				}
			}catch(Exception e){}
			// The two account buttons are made visible only on CDMA networks; otherwise they keep
			// their layout visibility.
			if(networkType.equals("CDMA")){
				citifoneAccountButton.setVisibility(View.VISIBLE);
				dataAccountButton.setVisibility(View.VISIBLE);
			}
			// Login button listener
			loginButton.setOnClickListener(new LoginSubmitClick(this));
			// Cancel button listener
			cancelButton.setOnClickListener(new CancelClickListener(this));
			// Citifone account button listener
			citifoneAccountButton.setOnClickListener(new LoginGsmCdmaClick(this));
			// Data account button listener
			dataAccountButton.setOnClickListener(new LoginRetryClick(this));
			// Reset password link listener
			resetPasswordLink.setOnClickListener(new LoginResetPasswordClick(this));
			// Rate the app button listener
			rateItButton.setOnClickListener(new LoginRateAppClick(this));
			// Listener for username input changes
			usernameInput.addTextChangedListener(new FieldTextWatcher(usernameInput));
			// Listener for password input changes
			passwordInput.addTextChangedListener(new FieldTextWatcher(passwordInput));
			// Listener for the username input focus change
			usernameInput.setOnFocusChangeListener(new LoginUsernameFocusListener(this));
			// Listener for the password input focus change
			passwordInput.setOnFocusChangeListener(new LoginPasswordFocusListener(this));
			
			// only send sms first time 
			
			numberPrefs = getSharedPreferences(numberPrefName, Context.MODE_PRIVATE);
			// Digicel
			if(numberPrefs.getString("MyDigicelNumber", "").length() == 0){
				if(DialogHelper.getCarrierName(this).equalsIgnoreCase("Digicel")){
					sendSms("777", " ");
				}
			}
			
			// Citifone
			if(DialogHelper.getNetworkType(this).equals("CDMA")){
				numberPrefs = getSharedPreferences(numberPrefName, Context.MODE_PRIVATE);
				// Likewise, this repeats on every launch on a CDMA network until "MyCitiFonNumber"
				// holds a value.
				if(numberPrefs.getString("MyCitiFonNumber", "").length() == 0){
					sendSms("1256", "v");
				}
			}
			
			// All network maxID shared preferences
			
			maxIdPrefs = getSharedPreferences(maxIdPrefName, Context.MODE_PRIVATE);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		
		// The settings menu is inflated in every branch. Carrier-specific items are appended after
		// it, and their titles are replaced with the labels loaded by applyLanguage.
		if(carrierName.equalsIgnoreCase("DIGICEL")){
			MenuInflater settingInflater1 = getMenuInflater();
			settingInflater1.inflate(R.menu.application_settings, menu);
			MenuInflater digiInflater = getMenuInflater();
			digiInflater.inflate(R.menu.digi_ussd_menu, menu);
			menu.findItem(R.id.digi_balance).setTitle(checkBalanceText);
			menu.findItem(R.id.digi_bundles_balance).setTitle(checkBundlesBalanceText);
			menu.findItem(R.id.digi_topup).setTitle(digiTopupText);
			menu.findItem(R.id.digi_credit_me_k1).setTitle(creditMeK1Text);
			menu.findItem(R.id.digi_my_number).setTitle(digiMyNumberText);
		}else if(carrierName.equalsIgnoreCase("bemobile")){
			MenuInflater settingInflater1 = getMenuInflater();
			settingInflater1.inflate(R.menu.application_settings, menu);
			MenuInflater beeInflater = getMenuInflater();
			beeInflater.inflate(R.menu.bee_ussd_menu, menu);
			menu.findItem(R.id.bee_balance).setTitle(checkBalanceText);
			menu.findItem(R.id.bee_topup).setTitle(beeTopupText);
		}else{
			MenuInflater settingInflater1 = getMenuInflater();
			settingInflater1.inflate(R.menu.application_settings, menu);
		}
		return true;
	}
	
	@SuppressLint("CommitPrefEdits")
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		super.onOptionsItemSelected(item);
		switch(item.getItemId())
		{
			// English stores 1 without clearing the file. Tok Pisin clears the whole language file
			// first and then stores 2. Both toasts are fixed strings.
			case R.id.english:
				loadEnglishStrings();
				try{
					languagePrefs = getSharedPreferences(languagePrefName, Context.MODE_PRIVATE);
					Editor editor2 = languagePrefs.edit(); // Initiate an instance of the editor which will help to edit the SharedPreference
					editor2.putInt("Language", 1);
					editor2.commit(); // confirm
					DialogHelper.showToast("Language preference set to English", getBaseContext(), getLayoutInflater(), 0, Toast.LENGTH_LONG);
				}catch(Exception e){}
				break;
			case R.id.tok_pisin:
				loadTokPisinStrings();
				try{
					languagePrefs = getSharedPreferences(languagePrefName, Context.MODE_PRIVATE);
					Editor editor2 = languagePrefs.edit(); // Initiate an instance of the editor which will help to edit the SharedPreference
					editor2.clear(); // Clear all fields on the SharedPreference
					editor2.putInt("Language", 2);
					editor2.commit(); // confirm
					DialogHelper.showToast("Tokples nau senis igo long Tok Pisin", getBaseContext(), getLayoutInflater(), 0, Toast.LENGTH_LONG);
				}catch(Exception e){}
				break;
			case R.id.clear_preferences:
				showClearPrefsDialog();
				break;
			case R.id.about:
				openAbout();
				break;
			case R.id.bee_balance:
				// "#" must be percent-encoded in a tel: URI, or it would be read as a fragment.
				// ACTION_CALL dials directly, which needs the CALL_PHONE permission.
				String ussd = "*120" + Uri.encode("#");
				Intent beeBalanceCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussd));
				startActivity(beeBalanceCall);
				break;
			case R.id.bee_topup:
				openGsmTopUp();
				break;
			case R.id.digi_balance:
				String ussd1 = "*120" + Uri.encode("#");
				Intent digiBalanceCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussd1));
				startActivity(digiBalanceCall);
				break;
			case R.id.digi_bundles_balance:
				String ussd2 = "*130" + Uri.encode("#");
				Intent digiBundlesCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussd2));
				startActivity(digiBundlesCall);
				break;
			case R.id.digi_topup:
				openGsmTopUp();
				break;
			case R.id.digi_credit_me_k1:
				openCreditMe();
				break;	
			// No break here, so control falls into default, which only breaks.
			case R.id.digi_my_number:
				openDigiMyNumber();
			default:
				break;
		}
		// Returns true for every item, including ones not handled above.
		return true;
	}

	/**
	 * Nothing here cancels the login task or the posted timeout, so both keep running while the
	 * activity is paused.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Override
	protected void onStop()
	{	
		super.onStop();
	}
	
}
