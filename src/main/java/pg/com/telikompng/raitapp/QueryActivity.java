/*
 * Runs a customer query form. onCreate records the last GPS fix, picks a stored own number for the
 * current network, binds views, applies the saved language's labels, reads a subject and an
 * account number from the "Enquiry" parcel and gathers device details. It then wires watchers and
 * listeners, most of which are given the activity and so share its fields, such as the validity
 * flags, texts, device details and mailSender. saveQueryXml writes the submitted values and device
 * details as a <parameters> XML document to a newly named private file, recorded in xmlFileName
 * and xmlFile. showSendNotification posts the sending notice, and showConfirmDialog asks before
 * clearing.
 */
package pg.com.telikompng.raitapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Xml;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

import pg.com.telikompng.classes.ConnectionChecker;
import pg.com.telikompng.classes.DataParcel;
import pg.com.telikompng.classes.DateFormatter;
import pg.com.telikompng.classes.DialogHelper;
import pg.com.telikompng.classes.MailSender;

public class QueryActivity extends Activity {

    TextView headerLabel;
    TextView nameLabel;
    TextView subjectLabel;
    TextView messageLabel;
    TextView footerLabel;
    EditText nameInput;
    EditText phoneInput;
    EditText emailInput;
    EditText subjectInput;
    EditText messageInput;
    Button cancelButton;
    Button submitButton;
    Button clearButton;

    String submitQueryTitle;
    String nameLabelText;
    String subjectLabelText;
    String messageLabelText;
    String submitText;
    String cancelText;
    String fullNameReminder;
    String phoneNumberReminder;
    String emailAddressReminder;
    String invalidPhoneText;
    String invalidEmailText;
    String emailSubjectReminder;
    String queryMessageReminder;
    String sendingEmailText;
    String submissionFailedText;
    String thankYouText;
    String clearFormText;
    String clearFormQuestion;
    String submissionResult;

    /**
     * Start false, so the name, phone and message count as invalid until something sets them.
     */
    boolean nameValid = false;
    boolean phoneValid = false;
    boolean messageValid = false;

    /**
     * Captured once in onCreate; connectivity changes after that are not reflected in this field.
     */
    boolean connected;
    ConnectionChecker connectionChecker;
    MailSender mailSender;
    LocationManager locationManager;
    private SharedPreferences languagePrefs;
    private int language;
    private String languagePrefsName = "language";
    private String numberPrefsName = "my_number";
    private SharedPreferences numberPrefs;

    String enquirySubject;
    String enquiryMessage;

    String deviceId;
    String phoneType;
    String simSerial;
    String networkOperator;
    String phoneModel;
    String osVersion;

    /**
     * Remain 0 unless loadLocation obtains a last known GPS fix.
     */
    private double latitude = 0;
    private double longitude = 0;
    /**
     * Together with xmlContent and xmlFile, set by saveQueryXml and describing the most recently
     * saved query.
     */
    private String xmlFileName;
    private String xmlContent;
    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;

    /**
     * Refers to this activity; used as the context when building the notification intent.
     */
    Context context = this;
    File xmlFile;
    /**
     * Stays empty unless onCreate finds a stored number for the current network.
     */
    String myPhoneNumber = "";
    String gpsLocation;
    /**
     * Serializes the twelve arguments as child elements of <parameters> in a fixed order, then
     * writes the text to app-private storage. The parameters deviceId, osVersion, phoneType,
     * phoneModel, simSerial and gpsLocation shadow the fields of the same names, so the caller's
     * values are written, not the fields. Tag names and order define the file format.
     */
    final void saveQueryXml(String fullName, String emailSubject, String phone, String mobile, String email, String deviceId, String osVersion, String phoneType, String phoneModel, String simSerial, String operator, String gpsLocation) {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        try {
            serializer.setOutput(writer);
            // The true argument writes standalone="yes" into the XML declaration.
            serializer.startDocument("UTF-8", true);
            serializer.startTag("", "parameters");

            serializer.startTag("", "name");
            serializer.text(fullName);
            serializer.endTag("", "name");

            serializer.startTag("", "subject");
            serializer.text(emailSubject);
            serializer.endTag("", "subject");

            serializer.startTag("", "phone");
            serializer.text(phone);
            serializer.endTag("", "phone");

            serializer.startTag("", "mobile");
            serializer.text(mobile);
            serializer.endTag("", "mobile");

            serializer.startTag("", "email");
            serializer.text(email);
            serializer.endTag("", "email");

            serializer.startTag("", "deviceid");
            serializer.text(deviceId);
            serializer.endTag("", "deviceid");

            serializer.startTag("", "androidosversion");
            serializer.text(osVersion);
            serializer.endTag("", "androidosversion");

            serializer.startTag("", "phonetype");
            serializer.text(phoneType);
            serializer.endTag("", "phonetype");

            serializer.startTag("", "phonemodel");
            serializer.text(phoneModel);
            serializer.endTag("", "phonemodel");

            serializer.startTag("", "simserial");
            serializer.text(simSerial);
            serializer.endTag("", "simserial");

            serializer.startTag("", "simoperatorname");
            serializer.text(operator);
            serializer.endTag("", "simoperatorname");

            serializer.startTag("", "gps");
            serializer.text(gpsLocation);
            serializer.endTag("", "gps");

            serializer.endTag("", "parameters");
            serializer.endDocument();
            // Assigned before the file write, so xmlContent holds the XML even if writing the file
            // fails.
            xmlContent = writer.toString();
            try {
                // The name comes from DialogHelper.generateFileName plus ".xml". With
                // MODE_PRIVATE, an existing file of the same name is overwritten.
                xmlFileName = DialogHelper.generateFileName() + ".xml";
                FileOutputStream fos = openFileOutput(xmlFileName, Context.MODE_PRIVATE);
                // getBytes() uses the platform default charset, which on Android is UTF-8 and
                // matches the encoding in the declaration.
                fos.write(xmlContent.getBytes());
                fos.close();
                fos.flush();
                // openFileOutput stores files in getFilesDir(), so this File names the file just
                // written. If the write failed, the error is swallowed and xmlFile keeps its
                // previous value.
                xmlFile = new File(getFilesDir(), xmlFileName);

            } catch (FileNotFoundException e) {

            } catch (IOException e) {

            }
        } catch (Exception e) {
            // Serializer failures are rethrown unchecked, unlike file errors above, so the caller
            // sees them instead of a silent return.
            throw new RuntimeException(e);
        }
    }

    /**
     * matches() needs the whole string to fit DateFormatter.PHONE_PATTERN, not just a part of it;
     * a null phone throws.
     */
    final boolean isValidPhone(String phone) {
        return DateFormatter.PHONE_PATTERN.matcher(phone).matches();

    }

    /**
     * Language 2 selects the _pg strings, while 0, 1, a missing key and any other value select
     * English. Exceptions are swallowed, so the screen keeps its layout text.
     */
    private void applyLanguage() {
        try {
            languagePrefs = getSharedPreferences(languagePrefsName, Context.MODE_PRIVATE);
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
     * Whole-string match against DateFormatter.EMAIL_PATTERN, so trailing spaces make an address
     * invalid; a null email throws.
     */
    final boolean isValidEmail(String email) {
        return DateFormatter.EMAIL_PATTERN.matcher(email).matches();
    }

    /**
     * Loads the default strings and then sets the header, labels and button captions. A throwing
     * lookup leaves later fields and all views unchanged.
     */
    private void applyEnglishLabels() {
        try {
            submitQueryTitle = getResources().getString(R.string.submit_your_query_text);
            nameLabelText = getResources().getString(R.string.name_text);
            subjectLabelText = getResources().getString(R.string.subject_text);
            messageLabelText = getResources().getString(R.string.message_text);
            submitText = getResources().getString(R.string.submit_text);
            cancelText = getResources().getString(R.string.cancel);
            fullNameReminder = getResources().getString(R.string.full_name_reminder_text);
            phoneNumberReminder = getResources().getString(R.string.phone_number_reminder_text);
            emailAddressReminder = getResources().getString(R.string.email_address_reminder_text);
            invalidPhoneText = getResources().getString(R.string.invalid_phone_number_text);
            invalidEmailText = getResources().getString(R.string.invalid_email_address_text);
            emailSubjectReminder = getResources().getString(R.string.email_subject_reminder_text);
            queryMessageReminder = getResources().getString(R.string.query_message_reminder_text);
            sendingEmailText = getResources().getString(R.string.sending_email_text);
            thankYouText = getResources().getString(R.string.thank_you_for_submitting_query_text);
            submissionFailedText = getResources().getString(R.string.sorry_query_submission_failed_text);
            clearFormText = getResources().getString(R.string.clear_the_form_text);
            clearFormQuestion = getResources().getString(R.string.clear_query_form_question_text);

            headerLabel.setText(submitQueryTitle);
            nameLabel.setText(nameLabelText);
            subjectLabel.setText(subjectLabelText);
            messageLabel.setText(messageLabelText);
            cancelButton.setText(cancelText);
            submitButton.setText(submitText);
        } catch (Exception wexc) {
        }
    }

    /**
     * Must assign the same fields as applyEnglishLabels so every reminder and status text exists
     * in either language.
     */
    private void applyAlternateLabels() {
        try {
            submitQueryTitle = getResources().getString(R.string.submit_your_query_text_pg);
            nameLabelText = getResources().getString(R.string.name_text_pg);
            subjectLabelText = getResources().getString(R.string.subject_text_pg);
            messageLabelText = getResources().getString(R.string.message_text_pg);
            submitText = getResources().getString(R.string.submit_text_pg);
            cancelText = getResources().getString(R.string.cancel_pg);
            fullNameReminder = getResources().getString(R.string.full_name_reminder_text_pg);
            phoneNumberReminder = getResources().getString(R.string.phone_number_reminder_text_pg);

            emailAddressReminder = getResources().getString(R.string.email_address_reminder_text_pg);
            invalidPhoneText = getResources().getString(R.string.invalid_phone_number_text_pg);
            invalidEmailText = getResources().getString(R.string.invalid_email_address_text_pg);

            emailSubjectReminder = getResources().getString(R.string.email_subject_reminder_text_pg);
            queryMessageReminder = getResources().getString(R.string.query_message_reminder_text_pg);
            sendingEmailText = getResources().getString(R.string.sending_email_text_pg);
            thankYouText = getResources().getString(R.string.thank_you_for_submitting_query_text_pg);
            submissionFailedText = getResources().getString(R.string.sorry_query_submission_failed_text_pg);
            clearFormText = getResources().getString(R.string.clear_the_form_text_pg);
            clearFormQuestion = getResources().getString(R.string.clear_query_form_question_text_pg);

            headerLabel.setText(submitQueryTitle);
            nameLabel.setText(nameLabelText);
            subjectLabel.setText(subjectLabelText);
            messageLabel.setText(messageLabelText);
            cancelButton.setText(cancelText);
            submitButton.setText(submitText);
        } catch (Exception wexc) {
        }
    }

    /**
     * Posts a notification with id 0 whose ticker, title and text are all sendingEmailText.
     * Tapping it opens NotificationViewActivity with that text in the "title" and "text" extras.
     * Posting again with id 0 replaces the notice on screen, and FLAG_UPDATE_CURRENT refreshes the
     * extras of the existing pending intent with request code 0. setAutoCancel(false) keeps it
     * after a tap, and any exception is swallowed.
     */
    final void showSendNotification() {
        try {
            Intent redirect = new Intent(context, NotificationViewActivity.class);
            redirect.putExtra("title", sendingEmailText);
            redirect.putExtra("text", sendingEmailText);

            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, redirect, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.send_email)
                    .setTicker(sendingEmailText)
                    .setContentTitle(sendingEmailText)
                    .setContentText(sendingEmailText)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(false);
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(0, notificationBuilder.getNotification());
        } catch (Exception e) {

        }

    }

    /**
     * Reads only the cached last fix from the GPS provider without asking for a new one. With no
     * fix, getLastKnownLocation returns null and getLatitude throws, and the catch turns that,
     * like any other failure here, into "GPS Switched Off". For example, latitude 1.5 and
     * longitude 2.25 give "1.5, 2.25".
     */
    protected void loadLocation() {
        boolean locationLoaded = false;
        try {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Location locn = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            latitude = locn.getLatitude();
            longitude = locn.getLongitude();
            // Set only after both coordinates are read, so a partial read never produces a
            // coordinate string.
            locationLoaded = true;

        } catch (Exception e) {
        }
        if (locationLoaded) {
            gpsLocation = String.valueOf(latitude) + ", " + String.valueOf(longitude);
        } else {
            gpsLocation = "GPS Switched Off";
        }
    }

    /**
     * Shows a yes/no dialog that back presses and outside touches cannot dismiss. Yes goes to
     * QueryClearDialogListener and No to QueryCancelDialogListener, and both receive this activity
     * regardless of ctxt.
     */
    public void showConfirmDialog(Context ctxt, String title, String message, Boolean clear) {
        AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(ctxt);
        confirmBuilder.setMessage(message).setTitle(title).setIcon(R.drawable.header_logo)
                .setCancelable(false)
                .setPositiveButton("Yes", new QueryClearDialogListener(QueryActivity.this))
                .setNegativeButton("No", new QueryCancelDialogListener(QueryActivity.this));
        AlertDialog alert = confirmBuilder.create();
        alert.show();

    }

    /**
     * The order matters: views are bound before applyLanguage and the listeners, and the watchers
     * are attached before subjectInput.setText so they react to the prefilled subject.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.query);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Runs once per creation, so gpsLocation reflects the fix available when the screen
        // opened.
        loadLocation();

        mailSender = new MailSender("customer.care@mail.example", "YOUR_MAIL_PASSWORD");

        // The operator name is compared ignoring case. If neither this nor the CDMA check matches,
        // myPhoneNumber stays empty.
        if (DialogHelper.getCarrierName(this).equalsIgnoreCase("Digicel")) {
            numberPrefs = getSharedPreferences(numberPrefsName, Context.MODE_PRIVATE);
            if (numberPrefs.getString("MyDigicelNumber", "").length() == 0) {
                myPhoneNumber = "";
            } else {
                myPhoneNumber = numberPrefs.getString("MyDigicelNumber", "");
            }
        }
        // This check runs after the operator check, so on a CDMA network its stored number, or an
        // empty one, replaces any number found above.
        if (DialogHelper.getNetworkType(this).equals("CDMA")) {
            numberPrefs = getSharedPreferences(numberPrefsName, Context.MODE_PRIVATE);
            if (numberPrefs.getString("MyCitiFonNumber", "").length() == 0) {
                myPhoneNumber = "";
            } else {
                myPhoneNumber = numberPrefs.getString("MyCitiFonNumber", "");
            }
        }

        headerLabel = (TextView) findViewById(R.id.lbHeader);
        nameLabel = (TextView) findViewById(R.id.lbName);
        subjectLabel = (TextView) findViewById(R.id.lbSubject);
        messageLabel = (TextView) findViewById(R.id.lbMessage);
        footerLabel = (TextView) findViewById(R.id.lbQueryFooter);

        nameInput = (EditText) findViewById(R.id.txtName);
        phoneInput = (EditText) findViewById(R.id.txtPhone);
        emailInput = (EditText) findViewById(R.id.txtEmail);
        subjectInput = (EditText) findViewById(R.id.txtSubject);
        messageInput = (EditText) findViewById(R.id.txtMessage);

        cancelButton = (Button) findViewById(R.id.btnCancelQuery);
        submitButton = (Button) findViewById(R.id.btnSubmitQuery);
        clearButton = (Button) findViewById(R.id.btnClearQuery);

        footerLabel.setOnClickListener(new FooterClickListener(this));
        applyLanguage();

        // Built from the application context; connected records the state at creation only.
        connectionChecker = new ConnectionChecker(getApplicationContext());
        connected = connectionChecker.isConnected();

        // Needs extras with a DataParcel under "Enquiry". With no extras, getExtras() returns null
        // and this line throws; with no parcel, the next line throws. Either way onCreate stops
        // before the listeners are wired.
        DataParcel bundleData = getIntent().getExtras().getParcelable("Enquiry");
        enquirySubject = bundleData.getVoucher();

        // phoneType holds the same network-type string that the CDMA check above compares against.
        osVersion = DialogHelper.getOsVersion(this);
        phoneType = DialogHelper.getNetworkType(this);
        phoneModel = DialogHelper.getPhoneModel();
        deviceId = DialogHelper.getDeviceId(this);
        networkOperator = DialogHelper.getCarrierName(this);
        simSerial = DialogHelper.getSimSerial(this);

        // The message is prefilled only when the account number is longer than 6 characters. Any
        // exception, including a null value, is swallowed and leaves the field as laid out.
        try {

            String accountNumber = bundleData.getMsisdn();
            if (accountNumber.length() > 6) {
                messageInput.setText("Hello Customer Care,\n\n" + "Please help me reset the password for my Northwind MODEM.\n\n" + "Here is the number for my Northwind MODEM: " + accountNumber + "\n\n" + "Thank you.");
            }
        } catch (Exception e) {

        }

        // Name, phone and message get dedicated watchers bound to the activity, while email and
        // subject get the generic FieldTextWatcher bound to their own field.
        nameInput.addTextChangedListener(new QueryNameWatcher(this));
        nameInput.setOnFocusChangeListener(new QueryNameFocusListener(this));
        phoneInput.addTextChangedListener(new QueryPhoneWatcher(this));
        phoneInput.setOnFocusChangeListener(new QueryPhoneFocusListener(this));
        emailInput.addTextChangedListener(new FieldTextWatcher(emailInput));
        emailInput.setOnFocusChangeListener(new QueryEmailFocusListener(this));
        subjectInput.addTextChangedListener(new FieldTextWatcher(subjectInput));
        subjectInput.setOnFocusChangeListener(new QueryReferenceFocusListener(this));
        messageInput.addTextChangedListener(new QueryMessageWatcher(this));
        messageInput.setOnFocusChangeListener(new QueryCommentsFocusListener(this));

        // The subject is set after its watcher is attached, so that watcher runs once with
        // the parcel value. A null subject shows as empty text.
        subjectInput.setText(enquirySubject);

        // Buttons are wired last, once the views, texts, device details and prefilled fields are
        // in place.
        cancelButton.setOnClickListener(new QueryCloseListener(this));
        submitButton.setOnClickListener(new QuerySubmitListener(this));
        clearButton.setOnClickListener(new QueryLookupClickListener(this));

    }

}
