/*
 * Edits a list of phone numbers for SMS blocking and keeps it in the private file
 * sms_blacklist.xml, in the form <blacklist><number>…</number>…</blacklist>. onCreate stops
 * TelephonyService, loads the language strings and reads the file into the blacklist list, which
 * backs the list view's adapter. The list is then changed through listener objects and
 * confirmation dialogs built with this activity. saveBlacklist rewrites the whole file from the
 * list. A picked contact comes back through onActivityResult and fills the number field.
 */
package pg.com.telikompng.raitapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Xml;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import pg.com.telikompng.classes.CallBlackList;
import pg.com.telikompng.classes.TelephonyService;

public class SMSBlackListActivity extends Activity {

    TextView titleLabel;
    EditText numberInput;
    ImageButton addButton, saveButton, clearButton;
    ListView blacklistView;
    /**
     * Holds CallBlackList entries; the same list object is given to the adapter and written out by
     * saveBlacklist.
     */
    public List blacklist;
    SMSBlackListAdapter blacklistAdapter;
    Context context = this;
    private final String fileName = "sms_blacklist.xml";
    /**
     * xmlContent keeps the last document built by saveBlacklist; selectedNumber and contactName
     * come from the last contact picked.
     */
    String xmlContent, selectedNumber, contactName;
    private SharedPreferences prefs;
    private String prefName = "language";
    private int language;
    String erasePromptText;
    String eraseTitleText;
    String itemPromptText;
    String itemTitleText;
    String clearedText;
    String savedText;
    String blockSmsText;
    String openContactsText;
    String contactListTitle;
    int numberTapCount = 0;
    Intent serviceIntent;

    /**
     * requestCode and resultCode are not checked, so any result carrying a URI is queried. Only
     * the first row is read: column 0 is the display name and column 1 the number.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Uri uri;
        Cursor cursor = null;

        if (data != null) {

            uri = data.getData();

            if (uri != null) {

                try {
                    cursor = getContentResolver().query(uri, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE}, null, null, null);

                    if ((cursor != null) && cursor.moveToFirst()) {
                        contactName = cursor.getString(0); // Name
                        selectedNumber = cursor.getString(1); // Number
                        // The character class removes spaces, '(', ')', '|' and '-'; for example
                        // "(675) 123-4567" becomes "6751234567".
                        selectedNumber = selectedNumber.replaceAll("[ ( | ) | \\- ]", "");
                        numberInput.setText(selectedNumber);
                    }
                } finally {
                    // The cursor is closed even if reading a column throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
    }

    /**
     * A missing preference reads as 0. Index 2 selects the Pg strings; 0, 1 and 3 select English;
     * any other value loads no strings and leaves the title label unchanged.
     */
    private void loadLanguage() {

        try {
            prefs = getSharedPreferences(prefName, Context.MODE_PRIVATE);
            language = prefs.getInt("Language", 0);
            switch (language) {
                case 0:
                    loadEnglishStrings();
                    break;
                case 1:
                    loadEnglishStrings();
                    break;
                case 2:
                    loadPgStrings();
                    break;
                case 3:
                    loadEnglishStrings();
                    break;
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * index identifies the entry for the removal listener; number appears in both the title and
     * the message, each followed by "?".
     */
    final void confirmRemoveItem(int index, String number) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(itemPromptText + " " + number + "?")
                .setTitle(itemTitleText + " " + number + "?")
                .setIcon(R.drawable.sms_blocker)
                .setCancelable(false)
                .setPositiveButton("Yes", new SMSBlackListRemoveDialogListener(this, index))
                .setNegativeButton("No", new SMSBlackListCancelListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Appends one CallBlackList to blacklist for each number element in the file. text keeps the
     * most recent text event, so at </number> it holds that element's content:
     * "<number>123</number>" yields one entry with number 123.
     */
    private void loadBlacklist(Context context) {

        try {
            String text = null;
            CallBlackList entry = null;
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            // On a first run the file does not exist; the exception lands in the IOException catch
            // and the list stays empty.
            FileInputStream fis = context.openFileInput(fileName);
            parser.setInput(new BufferedReader(new InputStreamReader(fis)));
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {

                // getName is null for text events, but tagName is only compared inside the
                // START_TAG and END_TAG cases.
                String tagName = parser.getName();

                switch (eventType) {

                    case XmlPullParser.START_TAG:
                        if (tagName.equalsIgnoreCase("number"))
                            entry = new CallBlackList();
                        break;
                    case XmlPullParser.TEXT:
                        text = parser.getText();
                        break;

                    case XmlPullParser.END_TAG:

                        if (tagName.equalsIgnoreCase("number")) {
                            // The entry is added before its number is set; the list holds the same
                            // object, so the number is still filled in.
                            blacklist.add(entry);
                            entry.setBlacklistNumber(text);
                        }
                        break;
                    default:
                        break;
                }

                eventType = parser.next();
            }
            // A parse error stops reading but keeps the entries already added.
            fis.close();
        } catch (XmlPullParserException | IOException ignored) {
        }
    }

    private void loadEnglishStrings() {

        try {
            erasePromptText = getResources().getString(
                    R.string.erase_sms_blacklist_prompt_text);
            eraseTitleText = getResources().getString(
                    R.string.erase_blacklist_title_text);
            clearedText = getResources().getString(
                    R.string.sms_blacklist_cleared_text);
            itemPromptText = getResources().getString(
                    R.string.erase_blacklist_item_prompt_text);
            itemTitleText = getResources().getString(
                    R.string.erase_blacklist_item_title_text);
            savedText = getResources().getString(
                    R.string.sms_blacklist_saved_text);
            blockSmsText = getResources().getString(
                    R.string.block_sms);
            openContactsText = getResources().getString(
                    R.string.open_contact_list_text);
            contactListTitle = "Contact List";
            titleLabel.setText(blockSmsText);

        } catch (Exception ignore) {
        }
    }

    private void loadPgStrings() {

        try {
            erasePromptText = getResources().getString(R.string.erase_sms_blacklist_prompt_text_pg);
            eraseTitleText = getResources().getString(R.string.erase_blacklist_title_text_pg);
            clearedText = getResources().getString(
                    R.string.sms_blacklist_cleared_text_pg);
            itemPromptText = getResources().getString(
                    R.string.erase_blacklist_item_prompt_text_pg);
            itemTitleText = getResources().getString(
                    R.string.erase_blacklist_item_title_text_pg);
            savedText = getResources().getString(
                    R.string.sms_blacklist_saved_text_pg);
            blockSmsText = getResources().getString(
                    R.string.block_sms_pg);
            openContactsText = getResources().getString(
                    R.string.open_contact_list_text_pg);
            contactListTitle = "Contact List";
            titleLabel.setText(blockSmsText);
        } catch (Exception ignore) {
        }
    }

    /**
     * Builds a new document holding every number in blacklist, in list order, and replaces the
     * file with it. Errors while writing the file are ignored; errors while building the XML are
     * rethrown as RuntimeException.
     */
    final void saveBlacklist() {
        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        try {
            xmlSerializer.setOutput(writer);
            // Writes a UTF-8 declaration marked standalone.
            xmlSerializer.startDocument("UTF-8", true);
            xmlSerializer.startTag("", "blacklist");
            CallBlackList entry;
            String number;
            for (int i = 0; i < blacklist.size(); i++) {
                xmlSerializer.startTag("", "number");
                entry = (CallBlackList) blacklist.get(i);
                number = entry.getBlacklistNumber();
                xmlSerializer.text(number);
                xmlSerializer.endTag("", "number");
            }
            xmlSerializer.endTag("", "blacklist");
            xmlSerializer.endDocument();
            xmlContent = writer.toString();

            FileOutputStream fos = null;
            try {
                // MODE_PRIVATE replaces the earlier file contents instead of adding to them.
                fos = openFileOutput(fileName,
                        Context.MODE_PRIVATE);
                fos.write(xmlContent.getBytes());
                fos.close();
                fos.flush();
            } catch (FileNotFoundException ignored) {
            } catch (IOException ignored) {
            } finally {
                try {
                    if (fos != null) fos.close();
                } catch (IOException ignored) {
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Asks, in a dialog that cannot be cancelled, whether to open the contact list; Yes is handled
     * by ContactListYesListener.
     */
    final void confirmOpenContacts() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(openContactsText)
                .setTitle(contactListTitle)
                .setIcon(R.drawable.question)
                .setCancelable(false)
                .setPositiveButton("Yes", new ContactListYesListener(this))
                .setNegativeButton("No", new SMSBlackListCancelDialogListener(this));
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Asks, in a dialog that cannot be cancelled, before the whole list is erased; Yes goes to
     * SMSBlackListClearDialogListener.
     */
    final void confirmClearBlacklist() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(erasePromptText)
                .setTitle(eraseTitleText)
                .setIcon(R.drawable.sms_blocker)
                .setCancelable(false)
                .setPositiveButton("Yes", new SMSBlackListClearDialogListener(this))
                .setNegativeButton("No", new SMSBlackListDismissListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sms_blacklist);
        getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The service is stopped when this screen opens; a failure to stop it is ignored.
        serviceIntent = new Intent(context, TelephonyService.class);
        serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.stopService(serviceIntent);
            } catch (Exception ignore) {
            }

        // The views must be looked up before loadLanguage, which sets the title label's text.
        titleLabel = (TextView) findViewById(R.id.lbActionBarText);
        numberInput = (EditText) findViewById(R.id.txtBlacklistNumber);
        addButton = (ImageButton) findViewById(R.id.btnAddBlackList);
        saveButton = (ImageButton) findViewById(R.id.btnSaveBlackList);
        clearButton = (ImageButton) findViewById(R.id.btnClearBlackList);
        blacklistView = (ListView) findViewById(R.id.liBlackList);
        loadLanguage();
        // The list must exist before loadBlacklist, which appends to it.
        blacklist = new ArrayList();
        loadBlacklist(this);
        // The adapter is given the same list object that the loader filled, with -1 as its
        // resource id.
        blacklistAdapter = new SMSBlackListAdapter(this, context,
                -1, blacklist);
        blacklistView.setAdapter(blacklistAdapter);
        numberInput.setOnClickListener(new SMSBlackListTitleTapListener(this));
        numberInput.addTextChangedListener(new FieldTextWatcher(numberInput));
        numberInput.setOnFocusChangeListener(new SMSBlackListFocusListener(this));
        addButton.setOnClickListener(new SMSBlackListAddClickListener(this));
        saveButton.setOnClickListener(new SMSBlackListDoneClickListener(this));
        clearButton.setOnClickListener(new SMSBlackListRefreshClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.black_list, menu);
        return true;
    }

}
