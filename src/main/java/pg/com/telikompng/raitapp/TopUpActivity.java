/*
 * Lets the user top up with a scratch-card code, and shows main and bonus balances with expiry
 * dates for the msisdn carried in the "XMLData" DataParcel. onCreate hides the balance views and
 * applies English or Pidgin labels. It then either shows balances already carried in the parcel,
 * when its uuid matches the "UUID" stored in the "general_details" preferences, or builds a
 * balance request XML and starts AccountStatusTask to fetch them. buildTopUpXml and
 * buildBalanceXml store the request bodies in topUpXml and balanceXml. Button and footer clicks go
 * to listener objects that are given this activity.
 */
package pg.com.telikompng.raitapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Properties;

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

import pg.com.telikompng.classes.DataParcel;
import pg.com.telikompng.classes.DateFormatter;
import pg.com.telikompng.classes.ResponseStore;

public class TopUpActivity extends Activity {
	
	String msisdn;
	String extraData;
	String uuid;
	
	EditText txtScNumber;
	Button btnTopUp;
	Button btnCancel;
	TextView lbHeader;
	TextView lbTopUpStatus;
	TextView lbInstruction;
	TextView lbVoucherNumber;
	TextView lbMainBalance;
	TextView lbBonusBalance;
	TextView lbBalancesHeader;
	TextView lbExpiryDatesHeader;
	TextView lbMainBalanceExpiry;
	TextView lbBonusBalanceExpiry;
	
	TextView lbMainBalValue;
	TextView lbBonusBalValue;
	TextView lbMainBalExp;
	TextView lbBonusBalExp;
	
	TextView lbTopUpFooter;
	
	/**
	 * Serialized request bodies. Each one is replaced only when its build method completes without
	 * an exception.
	 */
	String topUpXml;
	String balanceXml;
	
	String balanceMessage;
	String errorPageName;
	String mainWalletName;
	String creationDate;
	
	String balanceResponse;
	
	String statusText;
	String topUpMessage;
	String accountMessage;
	
	String topUpResponse;
	String pendingXml;
	String bonusWalletName;
	
	int presentation;
	int lastStatus;
	int topUpCode;
	
	String checkBalanceWaitText;
	String currentBalanceText;
	String accountMsisdn;
	String cos;
	String languageName;
	
	String sc_number;
	/**
	 * Shown with a "K " prefix by showBalanceViews; on the cached path they are set from the
	 * parcel in onCreate.
	 */
	float mainBalance;
	float bonusBalance;
	
	String mainExpiry;
	String bonusExpiry;
	
	String topUpCreditsText;
	String scratchCardCodeText;
	String voucherNumberText;
	String expiryDateText;
	String sessionExpiredLoginText;
	String sessionExpiredText;
	String invalidCardText;
	String exitText;
	String cancelText;
	String generalWaitText;
	String topUpWaitText;
	String thankYouTopUpText;
	String balancesText;
	String bonusText;
	
	private String prefsName = "language";
	
	private int language;
	
	private SharedPreferences prefs;
	
	
    LocationManager locationManager;
    
    ResponseStore responses = new ResponseStore();

	int mainWalletId;
	int languageId;
    
    int statusId;
    int topUpAmount;
    int balanceCode;
    int bonusWalletId;
    
	/**
	 * Preferences file whose "UUID" entry decides, in onCreate, whether the parcel's balances can
	 * be shown without a network request.
	 */
	String generalPrefsName = "general_details";
	SharedPreferences generalPrefs;
	
	/**
	 * Hides the labels, the input, the buttons and the status line. The four value views, the
	 * header and the footer keep whatever visibility the layout gives them.
	 */
	private void hideBalanceViews() {
		
		lbInstruction.setVisibility(View.INVISIBLE);
		lbVoucherNumber.setVisibility(View.INVISIBLE);
		txtScNumber.setVisibility(View.INVISIBLE);
		btnCancel.setVisibility(View.INVISIBLE);
		btnTopUp.setVisibility(View.INVISIBLE);
		
		lbTopUpStatus.setVisibility(View.INVISIBLE);
		
		lbBalancesHeader.setVisibility(View.INVISIBLE);
		lbExpiryDatesHeader.setVisibility(View.INVISIBLE);
		
		lbMainBalance.setVisibility(View.INVISIBLE);
		lbBonusBalance.setVisibility(View.INVISIBLE);
		lbMainBalanceExpiry.setVisibility(View.INVISIBLE);
		lbBonusBalanceExpiry.setVisibility(View.INVISIBLE);
				
	}
    
    
    /**
     * Makes the views hidden by hideBalanceViews visible again and fills them from mainBalance,
     * bonusBalance, mainExpiry and bonusExpiry, so those fields must be set first.
     */
    final void showBalanceViews() {
    	
    	lbInstruction.setVisibility(View.VISIBLE);
    	lbVoucherNumber.setVisibility(View.VISIBLE);
    	txtScNumber.setVisibility(View.VISIBLE);
    	btnCancel.setVisibility(View.VISIBLE);
    	btnTopUp.setVisibility(View.VISIBLE);
    	lbTopUpStatus.setVisibility(View.VISIBLE);
    	
    	lbBalancesHeader.setVisibility(View.VISIBLE);
    	lbExpiryDatesHeader.setVisibility(View.VISIBLE);
    	
    	lbMainBalance.setVisibility(View.VISIBLE);
    	lbBonusBalance.setVisibility(View.VISIBLE);
    	lbMainBalanceExpiry.setVisibility(View.VISIBLE);
    	lbBonusBalanceExpiry.setVisibility(View.VISIBLE);
    	
    	lbTopUpStatus.setTextColor(getResources().getColor(R.color.telikomblue));
    	// Float concatenation prints Java's float form: a mainBalance of 12.5f gives
    	// currentBalanceText followed by "12.5", and 10f gives "10.0".
    	lbTopUpStatus.setText(currentBalanceText + mainBalance);
    	    	
    	lbBalancesHeader.setText(balancesText);
    	lbExpiryDatesHeader.setText(expiryDateText);
    	
    	// "Main:" stays English in both languages. The bonus rows use bonusText and replace any
    	// text the English labels method wrote there.
    	lbMainBalance.setText("Main:");
    	lbBonusBalance.setText(bonusText + ":");
    	
    	lbMainBalanceExpiry.setText("Main:");
    	lbBonusBalanceExpiry.setText(bonusText + ":");
    	
    	// On the cached path, onCreate has already formatted both expiries once, so here they pass
    	// through formatDate a second time and the fields keep that result.
    	mainExpiry = DateFormatter.formatDate(mainExpiry);
    	bonusExpiry = DateFormatter.formatDate(bonusExpiry);    
    	
    	lbMainBalValue.setText("K " + mainBalance);
    	lbBonusBalValue.setText("K " + bonusBalance);
    	
    	lbMainBalExp.setText(mainExpiry);
    	lbBonusBalExp.setText(bonusExpiry);    	
	}	
	
	
	/**
	 * Only a stored value of 2 selects Pidgin; every other value, or a missing "Language" key,
	 * gives English.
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
	 * Loads the English strings, then writes the header as topUpCreditsText, " - " and msisdn, so
	 * msisdn and all views must be set first; onCreate does both before calling applyLanguage. A
	 * failing lookup is swallowed and leaves the remaining fields and labels unset.
	 */
	private void setEnglishLabels() {
		
		try {
			
			generalWaitText = getResources().getString(R.string.general_details_wait_text);
			topUpCreditsText = getResources().getString(R.string.topup_credits);
			scratchCardCodeText = getResources().getString(R.string.scratch_card_code);
			voucherNumberText = getResources().getString(R.string.voucher_number_);
			
			exitText = getResources().getString(R.string.exit_text);
			cancelText = getResources().getString(R.string.cancel);
			topUpWaitText = getResources().getString(R.string.topup_credits_wait_text);
			thankYouTopUpText = getResources().getString(R.string.thankyou_topup_text);
			checkBalanceWaitText = getResources().getString(R.string.check_balance_wait_text);
			
			currentBalanceText = getResources().getString(R.string.your_current_balance_text);
			balancesText = getResources().getString(R.string.balances_text);
			bonusText = getResources().getString(R.string.bonus_text);
			expiryDateText = getResources().getString(R.string.expiry_date_text);
			invalidCardText = getResources().getString(R.string.invalid_card_text);
			sessionExpiredLoginText = getResources().getString(R.string.session_expired_login_text);
			sessionExpiredText = getResources().getString(R.string.session_expired_text);

			
			lbHeader.setText(topUpCreditsText + " - " + msisdn); 
			lbInstruction.setText(scratchCardCodeText);
			
			lbBalancesHeader.setText(balancesText);
			// Only the English path sets these two bonus labels; showBalanceViews later replaces
			// them with versions that end in a colon.
			lbBonusBalance.setText(bonusText);
			lbBonusBalanceExpiry.setText(bonusText);
			
			lbVoucherNumber.setText(voucherNumberText);
			btnCancel.setText(cancelText);
			
		} catch (Exception e) {
		}
		
	}
	
	/**
	 * Pidgin counterpart using the _pg resources. Unlike the English path, it leaves the bonus
	 * labels untouched.
	 */
	private void setPidginLabels() {
		
		try {
			
			generalWaitText = getResources().getString(R.string.general_details_wait_text_pg);
			topUpCreditsText = getResources().getString(R.string.topup_credits_pg);
			scratchCardCodeText = getResources().getString(R.string.scratch_card_code_pg);
			voucherNumberText = getResources().getString(R.string.voucher_number_pg);
			
			exitText = getResources().getString(R.string.exit_text_pg);
			cancelText = getResources().getString(R.string.cancel_pg);
			topUpWaitText = getResources().getString(R.string.topup_credits_wait_text_pg);
			thankYouTopUpText = getResources().getString(R.string.thankyou_topup_text_pg);
			checkBalanceWaitText = getResources().getString(R.string.check_balance_wait_text_pg);
			
			currentBalanceText = getResources().getString(R.string.your_current_balance_text_pg);
			balancesText = getResources().getString(R.string.balances_text_pg);
			bonusText = getResources().getString(R.string.bonus_text_pg);
			expiryDateText = getResources().getString(R.string.expiry_date_text_pg);
			invalidCardText = getResources().getString(R.string.invalid_card_text_pg);
			sessionExpiredLoginText = getResources().getString(R.string.session_expired_login_text_pg);
			sessionExpiredText = getResources().getString(R.string.session_expired_text_pg);
			
			
			lbHeader.setText(topUpCreditsText + " - " + msisdn); 
			lbInstruction.setText(scratchCardCodeText);
			
			lbBalancesHeader.setText(balancesText);
			
			lbVoucherNumber.setText(voucherNumberText);
			btnCancel.setText(cancelText);
			
		} catch (Exception e) {
		}
		
	}
	
/**
 * Non-cancelable dialog with a single "OK" button, whose click goes to TopUpCancelDialogListener.
 */
public void showMessageDialog(Context context, String message, String title)
{
	
	AlertDialog.Builder builder = new AlertDialog.Builder(context);
	builder.setMessage(message).setTitle(title).setIcon(R.drawable.header_logo).setCancelable(false)
	.setNegativeButton("OK", new TopUpCancelDialogListener(this));

	AlertDialog alert = builder.create();
	alert.show();

}   
   
   
	/**
	 * Builds a doc element with msisdn, scnumber and UUID children taken from the current fields.
	 * It serializes the result into topUpXml, indented, with an XML declaration and UTF-8
	 * encoding. The method returns true even when a parser or transformer exception was caught,
	 * and in that case topUpXml keeps its previous value.
	 */
	protected boolean buildTopUpXml() {
		try {
			
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element rootElement = doc.createElement("doc");
			doc.appendChild(rootElement);

			Element msisdnElement = doc.createElement("msisdn");
			rootElement.appendChild(msisdnElement);
			msisdnElement.appendChild(doc.createTextNode(msisdn));

			Element scNumberElement = doc.createElement("scnumber");
			rootElement.appendChild(scNumberElement);
			scNumberElement.appendChild(doc.createTextNode(sc_number));

			Element uuidElement = doc.createElement("UUID");
			rootElement.appendChild(uuidElement);
			uuidElement.appendChild(doc.createTextNode(uuid));
			
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			
			Properties outFormat = new Properties();
			outFormat.setProperty( OutputKeys.INDENT, "yes" );
	        outFormat.setProperty( OutputKeys.METHOD, "xml" );
	        outFormat.setProperty( OutputKeys.OMIT_XML_DECLARATION, "no" );
	        outFormat.setProperty( OutputKeys.VERSION, "1.0" );
	        outFormat.setProperty( OutputKeys.ENCODING, "UTF-8" );
	             
	        transformer.setOutputProperties( outFormat );
	             
	        // Transforming only the root element still emits the declaration, because
	        // OMIT_XML_DECLARATION is "no".
	        DOMSource domSource = new DOMSource( doc.getDocumentElement() );
	        OutputStream output = new ByteArrayOutputStream();
	        StreamResult result = new StreamResult( output );
	        transformer.transform( domSource, result );
	             
	        // ByteArrayOutputStream.toString decodes with the platform default charset, which is
	        // UTF-8 on Android and matches the declared encoding.
	        topUpXml = output.toString();
		} 
		
		catch (ParserConfigurationException pce) {
			
		} catch (TransformerConfigurationException tce) {

		} catch (TransformerException tfe) {

		}
        return true;

	}
	
	/**
	 * Same as buildTopUpXml but without the scnumber element. The result goes to balanceXml, and
	 * true is returned in every case.
	 */
	protected boolean buildBalanceXml() {
		try {
			
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element rootElement = doc.createElement("doc");
			doc.appendChild(rootElement);

			Element msisdnElement = doc.createElement("msisdn");
			rootElement.appendChild(msisdnElement);
			msisdnElement.appendChild(doc.createTextNode(msisdn));

			Element uuidElement = doc.createElement("UUID");
			rootElement.appendChild(uuidElement);
			uuidElement.appendChild(doc.createTextNode(uuid));
			
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			
			Properties outFormat = new Properties();
			outFormat.setProperty( OutputKeys.INDENT, "yes" );
	        outFormat.setProperty( OutputKeys.METHOD, "xml" );
	        outFormat.setProperty( OutputKeys.OMIT_XML_DECLARATION, "no" );
	        outFormat.setProperty( OutputKeys.VERSION, "1.0" );
	        outFormat.setProperty( OutputKeys.ENCODING, "UTF-8" );
	             
	        transformer.setOutputProperties( outFormat );
	             
	        DOMSource domSource = new DOMSource( doc.getDocumentElement() );
	        OutputStream output = new ByteArrayOutputStream();
	        StreamResult result = new StreamResult( output );
	        transformer.transform( domSource, result );
	             
	        balanceXml = output.toString();
	        
	        
		} 
		
		catch (ParserConfigurationException pce) {
			
		} catch (TransformerConfigurationException tce) {

		} catch (TransformerException tfe) {

		}
        return true;

	}	
	
    /**
     * Returns the last cached GPS fix as "latitude, longitude" without requesting a new one.
     * Example: latitude -9.5 and longitude 147.25 give "-9.5, 147.25". With no cached fix,
     * getLastKnownLocation returns null and the resulting exception is caught. A missing location
     * permission throws a SecurityException, which is also caught. Both cases give "GPS was off".
     */
    protected String getGpsLocation()
    {
    	double lati = 0.0;
    	double longi = 0.0;
    	
    	boolean validGPS = false;
    	
    	try 
    	{
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    	        
            
    	    Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    	    
    		lati = location.getLatitude();
    		longi = location.getLongitude();
    		
    		// Set only after both coordinates are read, so any exception above leaves it false.
    		validGPS = true;
    		
    	}catch(Exception e) {
    		
    	}
        
		if(validGPS) {
			
    		return Double.toString(lati) + ", " + Double.toString(longi);
		
    		
		} else {
			
			return "GPS was off";
		}
    	
    		
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.topup);
		
		// Keeps the soft keyboard hidden on entry, even though the screen has a text field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		Intent intent = getIntent();
		DataParcel parcel = intent.getExtras().getParcelable("XMLData");
		
		msisdn = parcel.getMsisdn();
		extraData = parcel.getToMsisdn();
		// As in the splash screens, the parcel's toMsisdn and amount fields carry extraData and
		// uuid.
		uuid = parcel.getAmount();
		
	    lbHeader = (TextView) findViewById(R.id.lbHeader);
	    txtScNumber = (EditText) findViewById(R.id.txtScNumber);
	    lbTopUpStatus = (TextView) findViewById(R.id.lbTopUpStatus);
	    btnTopUp = (Button) findViewById(R.id.btnTopUp);
	    btnCancel = (Button) findViewById(R.id.btnCancel);
	    lbInstruction = (TextView) findViewById(R.id.lbInstructions);
	    lbVoucherNumber = (TextView) findViewById(R.id.lbVoucherNumber);
	    
	    lbBalancesHeader = (TextView) findViewById(R.id.lbBalancesHeader);
	    lbExpiryDatesHeader = (TextView) findViewById(R.id.lbExpiryDatesHeader);
	    
	    lbMainBalance = (TextView) findViewById(R.id.lbMainBalance);
	    lbBonusBalance = (TextView) findViewById(R.id.lbBonusBalance);
		lbMainBalanceExpiry = (TextView) findViewById(R.id.lbMainBalanceExpiry);
		lbBonusBalanceExpiry = (TextView) findViewById(R.id.lbBonusBalanceExpiry);
	    
	    lbMainBalValue = (TextView) findViewById(R.id.lbMainBalValue);
	    lbBonusBalValue = (TextView) findViewById(R.id.lbBonusBalValue);
	    lbMainBalExp = (TextView) findViewById(R.id.lbMainBalExp);
	    lbBonusBalExp = (TextView) findViewById(R.id.lbBonusBalExp);
	    
	    lbTopUpFooter = (TextView) findViewById(R.id.lbTopUpFooter);
	    lbTopUpFooter.setOnClickListener(new FooterClickListener(this));
	    
	    // Must follow the findViewById calls, since it touches the views just looked up.
	    hideBalanceViews();
	    
	    // Called after msisdn and the views are set, because the header includes msisdn.
	    applyLanguage();	
	    
	    generalPrefs = getSharedPreferences(generalPrefsName, MODE_PRIVATE);
		
		// A missing "UUID" key reads as "", and a null parcel uuid never matches. Example: stored
		// "abc" and parcel "abc" take the cached path; otherwise a request is made.
		if(generalPrefs.getString("UUID","").equals(uuid)) {
			
			// On the cached path, the parcel's accuracy and speed carry the main and bonus
			// balances, and originName and destinationName carry the expiry dates.
			mainBalance = parcel.getAccuracy();
			bonusBalance = parcel.getSpeed();
		
			mainExpiry = parcel.getOriginName();
			bonusExpiry = parcel.getDestinationName();
			
			mainExpiry = DateFormatter.formatDate(mainExpiry);
	    	bonusExpiry = DateFormatter.formatDate(bonusExpiry);    
	    	
	    	showBalanceViews();
			
		} else {
			
			// buildBalanceXml always returns true, so this branch always starts AccountStatusTask,
			// with balanceXml filled by that same call.
			if(buildBalanceXml()) {
		        
				// The URL is passed as the single element of the task's varargs.
				new AccountStatusTask(this).execute(new String[] { 
						"https://sc.operator.example/hsp/general.xml" });
			}	 
		}

	    // The cancel button is wired to TopUpBalanceClickListener.
	    btnTopUp.setOnClickListener(new TopUpSubmitClickListener(this));
	    btnCancel.setOnClickListener(new TopUpBalanceClickListener(this));

		
	}
	
}
