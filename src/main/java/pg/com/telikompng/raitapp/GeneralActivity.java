/*
 * Shows a subscriber's account and wallet details. onCreate reads the number and session id from
 * the launching intent's parcel, binds the views, hides the detail labels and buttons, and applies
 * the saved language. If the session id matches the one stored in the "general_details"
 * preferences, the cached values are loaded, their dates are formatted and the views are shown at
 * once. Otherwise buildXmlRequest fills reqXML and a GeneralDetailsTask is started with this
 * activity. The string and number fields are shared state between onCreate, the language methods
 * and showContentViews, which displays whatever they hold when it is called.
 */
package pg.com.telikompng.raitapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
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

import pg.com.telikompng.classes.DataParcel;
import pg.com.telikompng.classes.DateFormatter;

@SuppressWarnings("unused")
public class GeneralActivity extends Activity {
    /**
     * Cache of the last fetched details, read in onCreate under the keys UUID, CreationDate, COS,
     * Language, Status, MainWalletBalance, BonusWalletBalance, MainBalanceExpDate and
     * BonusBalanceExpDate.
     */
    SharedPreferences detailsPrefs;
    String detailsPrefsName = "general_details";
    // Labels and texts
    TextView lbHeader, lbAccountInfo, lbWalletInfo, lbSubsNumber,
            lbDateCreated, lbCOS, lbLanguage, lbStatus, lbMainBalance,
            lbMainExpire, lbBonusBalance, lbBonusExpire, msisdnVal,
            dateCreatedVal, cosVal, languageVal, statusVal, mainBalanceVal,
            mainExpireVal, bonusBalanceVal, bonusExpireVal, footerLabel;
    // Buttons
    Button endSession, smsBalance, emailBalance;
    // Strings
    String reqXML, details_status, language, cos, msisdn, uuid,
    // Shared preference items
            creationdate, status;
    int error_code;
    int statusId;
    int languageId;
    String responseXml, replyMsisdn;
    // Integers
    int MainWalletId;
    int BonusWalletId;
    /**
     * Balances that showContentViews displays with a "PGK " prefix; they are filled from the cache
     * as floats, with 0 when a key is missing.
     */
    float BonusBalanceAmount;
    float MainBalanceAmount;
    String BonusWalletName;
    String BonusBalanceExpirationDate;
    String MainWalletName;
    String MainBalanceExpirationDate;
    /**
     * Holds the "Language" int that picks the string set: 2 selects the pg resources, and any
     * other value, including the default 0 when nothing is saved, selects the default resources.
     */
    private SharedPreferences languageSharedPrefs;
    private String languagePrefsName = "language";

    /**
     * Localised texts, filled by whichever apply*Strings method applyLanguage picks and then
     * copied onto the labels.
     */
    String generalDetailsText, waitText, accountInfoText, walletInfoText,
            subsNumberText, dateCreatedText, cosText, languageText,
            statusText, mainBalanceText, expiryText, bonusBalanceText,
            pleaseWaitText, exitText, sessionExpiredLoginText,
            sessionExpiredText;

    private int languageIntValue;

    /**
     * Builds an ACTION_SEND intent addressed to the single given address with subject and body,
     * typed message/rfc822 so the chooser offers apps that handle that type. It always goes
     * through a chooser titled "Email" rather than a default app.
     */
    void sendEmail(String address, String subject, String messageBody) {

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, messageBody);
         /* Send it off to the Activity-Chooser */
        emailIntent.setType("message/rfc822");
        startActivity(Intent.createChooser(emailIntent, "Email"));
    }
    
    /**
     * Hides the labels and the three buttons while no details are available. The value TextViews,
     * header and footer are not touched here. INVISIBLE keeps their layout space, so the screen
     * does not shift when showContentViews reveals them.
     */
    private void hideContentViews() {
        endSession.setVisibility(View.INVISIBLE);
        smsBalance.setVisibility(View.INVISIBLE);
        emailBalance.setVisibility(View.INVISIBLE);
        lbAccountInfo.setVisibility(View.INVISIBLE);
        lbSubsNumber.setVisibility(View.INVISIBLE);
        lbDateCreated.setVisibility(View.INVISIBLE);
        lbCOS.setVisibility(View.INVISIBLE);
        lbLanguage.setVisibility(View.INVISIBLE);
        lbStatus.setVisibility(View.INVISIBLE);
        lbWalletInfo.setVisibility(View.INVISIBLE);
        lbMainBalance.setVisibility(View.INVISIBLE);
        lbMainExpire.setVisibility(View.INVISIBLE);
        lbBonusBalance.setVisibility(View.INVISIBLE);
        lbBonusExpire.setVisibility(View.INVISIBLE);
    }

    /**
     * Cases 0, 1 and default all use the default strings; only 2 switches to the pg set. Any
     * exception from the preferences or from the apply methods is caught here, which leaves the
     * labels with their layout text.
     */
    private void applyLanguage() {
        try {
            languageSharedPrefs = getSharedPreferences(languagePrefsName, Context.MODE_PRIVATE);
            languageIntValue = languageSharedPrefs.getInt("Language", 0);
            switch (languageIntValue) {
                case 0:
                    applyDefaultStrings();
                    break;
                case 1:
                    applyDefaultStrings();
                    break;
                case 2:
                    applyPgStrings();
                    break;
                default:
                    applyDefaultStrings();
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Loads each default string resource into its field, then writes the fields to the labels,
     * with both expiry labels sharing expiryText. If one lookup throws, every later assignment and
     * setText call in the block is skipped.
     */
    private void applyDefaultStrings() {
        try {
            generalDetailsText = getResources().getString(
                    R.string.general_details_text);
            accountInfoText = getResources().getString(
                    R.string.account_information_text);
            walletInfoText = getResources().getString(
                    R.string.wallet_information_text);
            subsNumberText = getResources().getString(R.string.username);
            dateCreatedText = getResources().getString(
                    R.string.acc_info_date_created);
            cosText = getResources().getString(R.string.acc_info_cos);
            languageText = getResources().getString(R.string.language);
            statusText = getResources().getString(R.string.acc_info_status);
            mainBalanceText = getResources().getString(
                    R.string.acc_info_main_wallet_balance);
            expiryText = getResources().getString(R.string.expiry_date);
            bonusBalanceText = getResources().getString(
                    R.string.acc_info_bonus_wallet_balance);
            pleaseWaitText = getResources().getString(
                    R.string.acc_info_please_wait);
            exitText = getResources().getString(R.string.exit_text);

            waitText = getResources().getString(R.string.general_details_wait_text);

            sessionExpiredLoginText = getResources().getString(
                    R.string.session_expired_login_text);

            sessionExpiredText = getResources().getString(
                    R.string.session_expired_text);

            // The header joins the title and the number with " - ", e.g. "<title> - <msisdn>", so
            // msisdn must already be set when this runs.
            lbHeader.setText(generalDetailsText + " - " + msisdn);
            lbAccountInfo.setText(accountInfoText);
            lbWalletInfo.setText(walletInfoText);
            lbSubsNumber.setText(subsNumberText);
            lbDateCreated.setText(dateCreatedText);
            lbCOS.setText(cosText);
            lbLanguage.setText(languageText);
            lbStatus.setText(statusText);
            lbMainBalance.setText(mainBalanceText);
            lbMainExpire.setText(expiryText);
            lbBonusBalance.setText(bonusBalanceText);
            lbBonusExpire.setText(expiryText);
            endSession.setText(exitText);
        } catch (Exception e) {
        }

    }

    /**
     * Mirrors applyDefaultStrings using the _pg resources. Keep the two methods in step when a
     * label is added, because applyLanguage calls only one of them.
     */
    private void applyPgStrings() {
        try {
            generalDetailsText = getResources().getString(R.string.general_details_text_pg);
            accountInfoText = getResources().getString(R.string.account_information_text_pg);
            walletInfoText = getResources().getString(R.string.wallet_information_text_pg);
            subsNumberText = getResources().getString(R.string.username_pg);
            dateCreatedText = getResources().getString(R.string.acc_info_date_created_pg);
            cosText = getResources().getString(R.string.acc_info_cos_pg);
            languageText = getResources().getString(R.string.language_pg);
            statusText = getResources().getString(R.string.acc_info_status_pg);
            mainBalanceText = getResources().getString(R.string.acc_info_main_wallet_balance_pg);
            expiryText = getResources().getString(R.string.expiry_date_pg);
            bonusBalanceText = getResources().getString(R.string.acc_info_bonus_wallet_balance_pg);
            pleaseWaitText = getResources().getString(R.string.acc_info_please_wait_pg);
            exitText = getResources().getString(R.string.exit_text_pg);
            waitText = getResources().getString(R.string.general_details_wait_text_pg);

            sessionExpiredLoginText = getResources().getString(
                    R.string.session_expired_login_text_pg);
            sessionExpiredText = getResources().getString(
                    R.string.session_expired_text_pg);

            lbHeader.setText(generalDetailsText + " - " + msisdn);
            lbAccountInfo.setText(accountInfoText);
            lbWalletInfo.setText(walletInfoText);
            lbSubsNumber.setText(subsNumberText);
            lbDateCreated.setText(dateCreatedText);
            lbCOS.setText(cosText);
            lbLanguage.setText(languageText);
            lbStatus.setText(statusText);
            lbMainBalance.setText(mainBalanceText);
            lbMainExpire.setText(expiryText);
            lbBonusBalance.setText(bonusBalanceText);
            lbBonusExpire.setText(expiryText);
            endSession.setText(exitText);
        } catch (Exception e) {
        }
    }
    
    /**
     * Reveals what hideContentViews hid and copies the shared fields into the value views, so it
     * must run after those fields are filled. In onCreate that happens after the cached values are
     * read and formatted. Being final and package-visible, it can also be called by other code in
     * the package.
     */
    final void showContentViews() {
        endSession.setVisibility(View.VISIBLE);
        smsBalance.setVisibility(View.VISIBLE);
        emailBalance.setVisibility(View.VISIBLE);
        lbAccountInfo.setVisibility(View.VISIBLE);
        lbSubsNumber.setVisibility(View.VISIBLE);
        lbDateCreated.setVisibility(View.VISIBLE);
        lbCOS.setVisibility(View.VISIBLE);
        lbLanguage.setVisibility(View.VISIBLE);
        lbStatus.setVisibility(View.VISIBLE);
        lbWalletInfo.setVisibility(View.VISIBLE);
        lbMainBalance.setVisibility(View.VISIBLE);
        lbMainExpire.setVisibility(View.VISIBLE);
        lbBonusBalance.setVisibility(View.VISIBLE);
        lbBonusExpire.setVisibility(View.VISIBLE);
        msisdnVal.setText(msisdn);
        dateCreatedVal.setText(creationdate);
        cosVal.setText(cos);
        languageVal.setText(language);
        statusVal.setText(status);
        // String.valueOf gives the float's default text, e.g. 12.5f shows as "PGK 12.5" and 0
        // shows as "PGK 0.0".
        mainBalanceVal.setText("PGK " + String.valueOf(MainBalanceAmount));
        mainExpireVal.setText(MainBalanceExpirationDate);
        bonusBalanceVal.setText("PGK " + String.valueOf(BonusBalanceAmount));
        bonusExpireVal.setText(BonusBalanceExpirationDate);
    }

    /**
     * Modal alert with the header logo. setCancelable(false) stops the back key from dismissing
     * it, so the single OK button, handled by a GeneralDialogCancelListener built with this
     * activity, is the only way to close it.
     */
    public void showAlertDialog(Context context, String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message)
                .setTitle(title)
                .setIcon(R.drawable.header_logo)
                .setCancelable(false)
                .setNegativeButton("OK", new GeneralDialogCancelListener(this)

                );
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Serialises the current msisdn and uuid into reqXML as an indented UTF-8 document shaped
     * <doc><msisdn>…</msisdn><UUID>…</UUID></doc>. Both fields must be set before the call;
     * onCreate sets them from the intent parcel. On a parser or transformer exception, reqXML
     * keeps its previous value.
     */
    protected boolean buildXmlRequest() {
        try {
            DocumentBuilderFactory dFact = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = dFact.newDocumentBuilder();
            Document doc = builder.newDocument();

            // Get Elements
            Element docElement = doc.createElement("doc");
            doc.appendChild(docElement);
            Element requestElement = doc.createElement("msisdn");
            docElement.appendChild(requestElement);
            requestElement.appendChild(doc.createTextNode(msisdn));

            Element UUIDElement = doc.createElement("UUID");
            docElement.appendChild(UUIDElement);
            UUIDElement.appendChild(doc.createTextNode(uuid));

            // Create Document And Transform
            TransformerFactory tFact = TransformerFactory.newInstance();
            Transformer transformer = tFact.newTransformer();
            Properties outFormat = new Properties();
            outFormat.setProperty(OutputKeys.INDENT, "yes");
            outFormat.setProperty(OutputKeys.METHOD, "xml");
            outFormat.setProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
            outFormat.setProperty(OutputKeys.VERSION, "1.0");
            outFormat.setProperty(OutputKeys.ENCODING, "UTF-8");

            transformer.setOutputProperties(outFormat);

            DOMSource domSource = new DOMSource(doc.getDocumentElement());
            OutputStream output = new ByteArrayOutputStream();
            StreamResult result = new StreamResult(output);

            transformer.transform(domSource, result);

            reqXML = output.toString();
        } catch (ParserConfigurationException ex) {
        } catch (TransformerConfigurationException ex) {
        } catch (TransformerException ex) {
        }
        // The request is always reported as built, even when an error occurred
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.general);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Intent i = getIntent();
        Bundle extras = i.getExtras();

        // The launching intent must carry a DataParcel under "GeneralData". Its getAmount value is
        // used as the session UUID for both the cache check and the request.
        DataParcel data = extras.getParcelable("GeneralData");
        msisdn = data.getMsisdn();
        uuid = data.getAmount();

        lbHeader = (TextView) findViewById(R.id.lbHeader);
        lbAccountInfo = (TextView) findViewById(R.id.lbAccountInfo);
        lbWalletInfo = (TextView) findViewById(R.id.lbWalletInfo);
        lbSubsNumber = (TextView) findViewById(R.id.lbSubsNumber);
        lbDateCreated = (TextView) findViewById(R.id.lbDateCreated);
        lbCOS = (TextView) findViewById(R.id.lbCOS);
        lbLanguage = (TextView) findViewById(R.id.lbLanguage);
        lbStatus = (TextView) findViewById(R.id.lbStatus);
        lbMainBalance = (TextView) findViewById(R.id.lbMainBalance);
        lbMainExpire = (TextView) findViewById(R.id.lbMainExpire);
        lbBonusBalance = (TextView) findViewById(R.id.lbBonusBalance);
        lbBonusExpire = (TextView) findViewById(R.id.lbBonusExpire);

        msisdnVal = (TextView) findViewById(R.id.lbMSISDNVal);
        dateCreatedVal = (TextView) findViewById(R.id.lbDateCreatedVal);
        cosVal = (TextView) findViewById(R.id.lbCOSVal);
        languageVal = (TextView) findViewById(R.id.lbLanguageVal);
        statusVal = (TextView) findViewById(R.id.lbStatusVal);
        mainBalanceVal = (TextView) findViewById(R.id.lbMainBalanceVal);
        mainExpireVal = (TextView) findViewById(R.id.lbMainExpireVal);
        bonusBalanceVal = (TextView) findViewById(R.id.lbBonusBalanceVal);
        bonusExpireVal = (TextView) findViewById(R.id.lbBonusExpireVal);
        
        footerLabel = (TextView) findViewById(R.id.lbGeneralFooter);
        
        endSession = (Button) findViewById(R.id.btnExit);
        smsBalance = (Button) findViewById(R.id.btnSMS);
        emailBalance = (Button) findViewById(R.id.btnEmail);
        
        // Details stay hidden until either the cache branch below or the network task supplies
        // them.
        hideContentViews();
        
        // Must follow the view lookups and the msisdn assignment, because it writes the label
        // texts and the header.
        applyLanguage();

        footerLabel.setOnClickListener(new FooterClickListener(
                GeneralActivity.this));
        
        detailsPrefs = getSharedPreferences(detailsPrefsName, Context.MODE_PRIVATE);

        String savedUUID = detailsPrefs.getString("UUID", "");

        // Reuse the cached details when they belong to the current session
        if(savedUUID.equals(uuid)) {

            // On a cache hit, each value comes from preferences with an empty or zero default, so
            // a missing key shows blank text or a 0.0 balance.
            creationdate = detailsPrefs.getString("CreationDate", "");
            cos = detailsPrefs.getString("COS", "");
            language = detailsPrefs.getString("Language", "");
            status = detailsPrefs.getString("Status", "");
            MainBalanceAmount = detailsPrefs.getFloat("MainWalletBalance", 0);
            BonusBalanceAmount = detailsPrefs.getFloat("BonusWalletBalance", 0);
            MainBalanceExpirationDate = detailsPrefs.getString("MainBalanceExpDate", "");
            BonusBalanceExpirationDate = detailsPrefs.getString("BonusBalanceExpDate", "");
            
            // Dates are stored raw and formatted only for display, through
            // DateFormatter.formatDate.
            creationdate = DateFormatter.formatDate(creationdate);
            MainBalanceExpirationDate = DateFormatter.formatDate(MainBalanceExpirationDate);
            BonusBalanceExpirationDate = DateFormatter.formatDate(BonusBalanceExpirationDate);
            
            showContentViews();
        } else {
            // On a cache miss, reqXML is built before the task starts. buildXmlRequest returns
            // true on every path, so this branch always starts the task.
            if (buildXmlRequest()) {
                GeneralDetailsTask gdt = new GeneralDetailsTask(
                        GeneralActivity.this);
                // The task receives this activity through its constructor and the service address
                // as its execute parameter.
                gdt.execute("https://sc.carrier.example/hsp/general.xml");
            }
        }
        // Listeners are attached in both branches, after the details path has been chosen; the SMS
        // and email buttons stay invisible until showContentViews runs.
        endSession.setOnClickListener(new GeneralCloseListener(
                GeneralActivity.this));

        smsBalance.setOnClickListener(new GeneralSmsClickListener(
                GeneralActivity.this));

        emailBalance.setOnClickListener(new GeneralEmailClickListener(
                GeneralActivity.this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.general, menu);
        return true;
    }

}
