/*
 * Runs a change-password screen. onCreate reads the subscriber number, the stored password and an
 * identifier from the "XMLData" parcel, binds the layout views and applies the label set chosen by
 * the saved language. It then attaches watchers, focus listeners and button listeners, and the
 * focus and button listeners are given the activity itself, so they share its fields and the
 * localized texts that applyLanguage fills in. buildRequestXml turns msisdn, pin and uuid into an
 * indented UTF-8 XML request kept in requestXml. showMessageDialog shows a non-cancelable alert
 * whose OK button is handled by PasswordCancelDialogListener.
 */
package pg.com.telikompng.raitapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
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

public class PasswordActivity extends Activity {

    /**
     * Opened from the "language" preferences file each time applyLanguage runs; its "Language" int
     * selects the label set.
     */
    private SharedPreferences languagePrefs;
    private int language;
    private String languagePrefsName = "language";

    TextView headerLabel;
    TextView instructionLabel;
    TextView currentPasswordView;
    TextView newPasswordView;
    TextView confirmPasswordView;
    TextView footerLabel;
    TextView resetStatusLabel;
    EditText currentPasswordInput;
    EditText newPasswordInput;
    EditText confirmPasswordInput;
    Button cancelButton;
    Button submitButton;
    Button clearButton;

    /**
     * Localized user-facing texts, filled by applyEnglishLabels or applyAlternateLabels. They stay
     * null until applyLanguage runs in onCreate, and any that come after a failing resource lookup
     * also stay null, because that exception is swallowed.
     */
    String newPasswordReminder;
    String confirmPasswordReminder;
    String newPasswordNotMatchText;
    String newPasswordEmptyText;
    String currentPasswordReminder;
    String currentPasswordNotMatchText;
    String enterCurrentPasswordText;
    String changingPasswordWaitText;
    String passwordChangeSuccessText;
    String changeText;
    String exitText;
    String sessionExpiredLoginText;
    String sessionExpiredText;
    String confirmPasswordLabel;
    String newPasswordLabel;
    String currentPasswordLabel;
    String instructionText;
    String manageTitle;

    /**
     * msisdn, pin and uuid become the text of the request elements that buildRequestXml writes;
     * msisdn is also shown in the header.
     */
    String msisdn;
    String pin;
    String currentPassword;
    String uuid;

    int responseCode;
    String currentPasswordEntry;
    String confirmPasswordEntry;
    String responseXml;

    String responseMessage;
    /**
     * Holds the most recently serialized request and is assigned only in buildRequestXml.
     */
    String requestXml;

    /**
     * Builds a DOM whose root <doc> holds <msisdn>, <pin> and <UUID> children in that order, then
     * serializes it with indentation, an XML declaration, version 1.0 and UTF-8 encoding. For
     * msisdn "123" the <doc> element's first child is <msisdn>123</msisdn>, followed by the pin
     * and UUID elements. The element order and names form the request format, so changing them
     * changes what the receiver gets.
     */
    final boolean buildRequestXml() {
        try {
            DocumentBuilderFactory factory;
            DocumentBuilder docBuilder;
            factory = DocumentBuilderFactory.newInstance();
            docBuilder = factory.newDocumentBuilder();


            Document doc = docBuilder.newDocument();
            Element rootElement = doc.createElement("doc");
            doc.appendChild(rootElement);

            //<msisdn>
            Element msisdnElement = doc.createElement("msisdn");
            rootElement.appendChild(msisdnElement);
            msisdnElement.appendChild(doc.createTextNode(msisdn));

            //<pin>
            Element pinElement = doc.createElement("pin");
            rootElement.appendChild(pinElement);
            pinElement.appendChild(doc.createTextNode(pin));


            //<UUID>
            Element uuidElement = doc.createElement("UUID");
            rootElement.appendChild(uuidElement);
            uuidElement.appendChild(doc.createTextNode(uuid));


            TransformerFactory transfac;
            Transformer trans;
            transfac = TransformerFactory.newInstance();
            trans = transfac.newTransformer();
            // The properties are applied together through setOutputProperties, replacing the
            // transformer's defaults for these keys.
            Properties props = new Properties();
            props.setProperty(OutputKeys.INDENT, "yes");
            props.setProperty(OutputKeys.METHOD, "xml");
            props.setProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
            props.setProperty(OutputKeys.VERSION, "1.0");
            props.setProperty(OutputKeys.ENCODING, "UTF-8");

            trans.setOutputProperties(props);
            // Transforms starting at the root element into an in-memory buffer, so nothing is
            // written to disk or the network here.
            DOMSource source = new DOMSource(doc.getDocumentElement());
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            trans.transform(source, new StreamResult(output));
            // toString() decodes with the default charset. On Android that is UTF-8, which matches
            // the declared encoding.
            // requestXml is replaced only after transform completes, so a caught exception leaves
            // its previous value unchanged.
            requestXml = output.toString();


            return true;
        } catch (ParserConfigurationException e) {

        } catch (TransformerConfigurationException e) {

        } catch (TransformerException e) {

        }
        return true;
    }

    /**
     * Builds and shows an alert with the given message, title and header logo.
     * setCancelable(false) keeps back presses and outside touches from dismissing it, so the OK
     * button is the way to close it. ctxt is used only to build the dialog, while the button
     * listener always gets this activity.
     */
    public void showMessageDialog(Context ctxt, String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctxt);
        builder.setMessage(message)
                .setTitle(title)
                .setIcon(R.drawable.header_logo)
                .setCancelable(false)
                .setNegativeButton("OK", new PasswordCancelDialogListener(PasswordActivity.this));
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Language 2 selects the alternate strings. Values 0, 1 and any other value fall back to
     * English.
     */
    private void applyLanguage() {
        // Any exception here, including one from the label methods, is swallowed, so the screen
        // keeps whatever text the layout gave it.
        try {
            languagePrefs = getSharedPreferences(languagePrefsName, Context.MODE_PRIVATE);
            // A missing key reads as 0, so with no saved choice the English labels apply.
            language = languagePrefs.getInt("Language", 0);
            switch (language) {
                case 0:
                    applyEnglishLabels();
                    break;
                case 1:
                    applyEnglishLabels();
                    break;
                case 2:
                    applyAlternateLabels();
                    break;

                default:
                    applyEnglishLabels();
                    break;
            }

        } catch (Exception e) {

        }
    }

    /**
     * Loads the alternate-language (_pg) strings into the text fields, then writes the header,
     * instructions, field labels and button captions. If any getString throws, the fields after it
     * and all the view texts are left unchanged.
     */
    private void applyAlternateLabels() {
        try {
            manageTitle = getResources().getString(R.string.manage_password_text_pg);
            instructionText = getResources().getString(R.string.change_password_instruction_pg);

            currentPasswordLabel = getResources().getString(R.string.current_password_text_pg);
            newPasswordLabel = getResources().getString(R.string.new_password_text_pg);
            confirmPasswordLabel = getResources().getString(R.string.confirm_password_text_pg);
            currentPasswordReminder = getResources().getString(R.string.cur_password_reminder_text_pg);
            newPasswordReminder = getResources().getString(R.string.new_password_reminder_text_pg);
            confirmPasswordReminder = getResources().getString(R.string.confirm_password_reminder_text_pg);
            newPasswordNotMatchText = getResources().getString(R.string.new_password_not_match_text_pg);
            newPasswordEmptyText = getResources().getString(R.string.new_password_cannot_be_empty_text_pg);
            currentPasswordNotMatchText = getResources().getString(R.string.current_password_not_match_text_pg);
            enterCurrentPasswordText = getResources().getString(R.string.enter_your_current_password_text_pg);
            changingPasswordWaitText = getResources().getString(R.string.changing_password_wait_text_pg);
            passwordChangeSuccessText = getResources().getString(R.string.password_change_success_text_pg);
            changeText = getResources().getString(R.string.change_text_pg);
            exitText = getResources().getString(R.string.exit_text_pg);

            sessionExpiredLoginText = getResources().getString(R.string.session_expired_login_text_pg);
            sessionExpiredText = getResources().getString(R.string.session_expired_text_pg);


            // The header joins title and number, so title "Manage" with msisdn "123" shows "Manage
            // - 123". A null msisdn shows as "Manage - null".
            headerLabel.setText(manageTitle + " - " + msisdn);
            cancelButton.setText(exitText);
            instructionLabel.setText(instructionText);
            currentPasswordView.setText(currentPasswordLabel);
            newPasswordView.setText(newPasswordLabel);
            confirmPasswordView.setText(confirmPasswordLabel);
            submitButton.setText(changeText);
        } catch (Exception wexc) {
        }
    }

    /**
     * Mirrors applyAlternateLabels with the default strings. The two must assign the same fields
     * so the message texts exist whichever language is chosen.
     */
    private void applyEnglishLabels() {
        try {
            manageTitle = getResources().getString(R.string.manage_password_text);
            instructionText = getResources().getString(R.string.change_password_instruction);

            currentPasswordLabel = getResources().getString(R.string.current_password_text);
            newPasswordLabel = getResources().getString(R.string.new_password_text);
            confirmPasswordLabel = getResources().getString(R.string.confirm_password_text);
            currentPasswordReminder = getResources().getString(R.string.cur_password_reminder_text);
            newPasswordReminder = getResources().getString(R.string.new_password_reminder_text);
            confirmPasswordReminder = getResources().getString(R.string.confirm_password_reminder_text);
            newPasswordNotMatchText = getResources().getString(R.string.new_password_not_match_text);
            newPasswordEmptyText = getResources().getString(R.string.new_password_cannot_be_empty_text);
            currentPasswordNotMatchText = getResources().getString(R.string.current_password_not_match_text);
            enterCurrentPasswordText = getResources().getString(R.string.enter_your_current_password_text);
            changingPasswordWaitText = getResources().getString(R.string.changing_password_wait_text);
            passwordChangeSuccessText = getResources().getString(R.string.password_change_success_text);
            changeText = getResources().getString(R.string.change_text);
            exitText = getResources().getString(R.string.exit_text);

            sessionExpiredLoginText = getResources().getString(R.string.session_expired_login_text);
            sessionExpiredText = getResources().getString(R.string.session_expired_text);


            // Needs the views bound in onCreate before applyLanguage is called; a null view throws
            // here, which is swallowed and skips the remaining setText calls.
            headerLabel.setText(manageTitle + " - " + msisdn);
            cancelButton.setText(exitText);
            instructionLabel.setText(instructionText);
            currentPasswordView.setText(currentPasswordLabel);
            newPasswordView.setText(newPasswordLabel);
            confirmPasswordView.setText(confirmPasswordLabel);
            submitButton.setText(changeText);
        } catch (Exception wexc) {
        }
    }

    /**
     * The order matters: the parcel is read before applyLanguage because the header includes
     * msisdn, and views are bound before applyLanguage sets their text and before listeners are
     * attached to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password);
        // Pans the window instead of resizing it when the soft keyboard opens, keeping the focused
        // field in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Needs extras with a DataParcel under "XMLData". With no extras, getExtras() returns null
        // and this line throws; with no parcel, the next line throws. Either way onCreate stops.
        DataParcel bundleData = getIntent().getExtras().getParcelable("XMLData");

        msisdn = bundleData.getMsisdn();
        // The parcel getters are used as they stand: currentPassword comes from getToMsisdn and uuid
        // from getAmount. The sender must fill the parcel the same way.
        currentPassword = bundleData.getToMsisdn();
        uuid = bundleData.getAmount();


        headerLabel = (TextView) findViewById(R.id.lbHeader);
        instructionLabel = (TextView) findViewById(R.id.lbPasswordInstructions);
        currentPasswordView = (TextView) findViewById(R.id.lbCurPassword);
        newPasswordView = (TextView) findViewById(R.id.lbNewPassword);
        confirmPasswordView = (TextView) findViewById(R.id.lbConfPassword);

        currentPasswordInput = (EditText) findViewById(R.id.txtCurPassword);
        newPasswordInput = (EditText) findViewById(R.id.txtNewPassword);
        confirmPasswordInput = (EditText) findViewById(R.id.txtConfPassword);

        cancelButton = (Button) findViewById(R.id.btnCancel);
        submitButton = (Button) findViewById(R.id.btnSubmitQuery);
        clearButton = (Button) findViewById(R.id.btnClearPasswords);

        resetStatusLabel = (TextView) findViewById(R.id.lbResetPasswordStatus);
        footerLabel = (TextView) findViewById(R.id.lbPasswordFooter);
        // The footer listener is attached before applyLanguage, so it is in place even if label
        // loading fails.
        footerLabel.setOnClickListener(new FooterClickListener(this));

        applyLanguage();

        // Each input gets a FieldTextWatcher tied to that field and a focus listener tied to the
        // activity, added after applyLanguage has filled the reminder texts.
        currentPasswordInput.addTextChangedListener(new FieldTextWatcher(currentPasswordInput));
        currentPasswordInput.setOnFocusChangeListener(new PasswordCurrentFocusListener(this));
        newPasswordInput.addTextChangedListener(new FieldTextWatcher(newPasswordInput));
        newPasswordInput.setOnFocusChangeListener(new PasswordNewFocusListener(this));
        confirmPasswordInput.addTextChangedListener(new FieldTextWatcher(confirmPasswordInput));
        confirmPasswordInput.setOnFocusChangeListener(new PasswordConfirmFocusListener(this));

        // Buttons are wired last, once every view and text field has been set.
        cancelButton.setOnClickListener(new PasswordCloseListener(this));
        clearButton.setOnClickListener(new PasswordClearListener(this));
        submitButton.setOnClickListener(new PasswordSubmitListener(this));
    }
}
