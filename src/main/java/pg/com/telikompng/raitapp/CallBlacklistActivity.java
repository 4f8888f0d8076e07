/*
 * Manages a list of blocked phone numbers stored as XML in the app's private file
 * call_blacklist.xml. onCreate stops TelephonyService and loads the file into the blacklist list.
 * It then binds that same list to a BlacklistAdapter and attaches listeners to the number field
 * and the add, save and clear buttons. Dialog helpers confirm removing one entry, erasing all
 * entries or opening the contact list, and each hands the answer to a listener class.
 * onActivityResult puts a picked contact's cleaned number in the field. saveBlacklist writes the
 * list back in the number-element format that loadBlacklist reads.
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

public class CallBlacklistActivity extends Activity {
	
	// view controls
	EditText numberInput;
	ImageButton addButton;
	ImageButton saveButton;
	ImageButton clearButton;
	TextView actionBarText;
	ListView blacklistView;
	
	// user inputs
	String selectedNumber;
	String selectedName;
	
	// blacklist xml
	String blacklistXml;

	// application language
	private SharedPreferences languagePrefs;
	private int language;
	
	// blacklisted numbers
	public List blacklist;

	/**
	 * The file is opened with openFileInput and openFileOutput, so it lives in the app's private
	 * file area.
	 */
	private final String blacklistFileName = "call_blacklist.xml";
	
	String eraseAllPrompt;
	String eraseAllTitle;
	String eraseItemPrompt;
	String eraseItemTitle;
	String clearedText;
	String savedText;
	String blockCallText;
	String contactListPrompt;
	String contactListTitle;
	
	// context
	Context context = this;
	
	BlacklistAdapter blacklistAdapter;
	
	private String languagePrefsName = "language";

	Intent telephonyIntent;
	
	int numberTapCount = 0;
	
	// apply the application language
	private void applyLanguage() {
		try {
			
			this.languagePrefs = getSharedPreferences(this.languagePrefsName, android.content.Context.MODE_PRIVATE);
			// A missing key gives 0. Values 0, 1 and 3 pick English, 2 picks Pidgin, and other
			// values leave the strings null.
			this.language = this.languagePrefs.getInt("Language", 0);
			
			switch(this.language) {
			
			    case 0:
			    	this.setEnglishText();
			    	break;
			    
			    case 1:
			    	this.setEnglishText();
			    	break;
			    
			    case 2:
			    	this.setPidginText();
			    	break;
			    
			    case 3:
			    	this.setEnglishText();
			    	break;
			    	
			    default:
			    	break;
			    
			}
			
		} catch(Exception ex) {
			
		}
	}	
	
	final void confirmRemoveItem(final int index, String number) {
		AlertDialog.Builder alertBox = new AlertDialog.Builder(this);
		
		// The message and the title both end with the number and a question mark. The list index
		// is handed to BlacklistRemoveListener along with this activity.
		alertBox.setMessage(this.eraseItemPrompt + " " + number + "?")
		        .setTitle(this.eraseItemTitle + " " + number + "?")
		        .setIcon(R.drawable.call_blocker)
		        .setCancelable(false)
		        .setPositiveButton("Yes", new BlacklistRemoveListener(this, index))
		        .setNegativeButton("No", (new BlacklistNegativeListener(this)));
		
		alertBox.create().show();      
	}
	
	private void loadBlacklist(Context context) {
		
		try {
			XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = pullParserFactory.newPullParser();
			
			// A missing file throws FileNotFoundException, which is an IOException caught below,
			// so on first run the list simply stays empty.
			FileInputStream fin = context.openFileInput(this.blacklistFileName);
            InputStreamReader inputReader = new InputStreamReader(fin);
			BufferedReader bufferedReader = new BufferedReader(inputReader);
			
			parser.setInput(bufferedReader);
			
			CallBlackList entry = null;
			
			String tag = null;
			String xmlText = null;
			int eventType = parser.getEventType();
			
			// A parse or read error ends the loop and is caught below, keeping the entries added
			// up to that point.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// getName is null for text events, so the tag is only compared on start and end
				// tags.
				tag = parser.getName();
				
				switch (eventType) {
				case XmlPullParser.START_TAG:
					// Matching ignores case, so Number or NUMBER elements load as well. Any other
					// element, such as the blacklist root, is ignored.
					if (tag.equalsIgnoreCase("number")) {
						entry = new CallBlackList();
					}
					break;
					
				case XmlPullParser.TEXT:
					// This keeps the most recent text event, which inside a number element is its
					// content.
					xmlText = parser.getText();
					break;
					
				case XmlPullParser.END_TAG:
					if (tag.equalsIgnoreCase("number")) {
						// The entry is added before its number is set. That works because the list
						// holds the same object, which is updated on the next line.
						this.blacklist.add(entry);
						
						// set the entry's number
						entry.setBlacklistNumber(xmlText);
					}
					break;
				}
				
				eventType = parser.next();
			}
			bufferedReader.close();
			
		} catch (XmlPullParserException e) {
			
		} catch (IOException e) {
			
		}
		
	}

	private void setEnglishText() {
		try {
			this.eraseAllPrompt = getResources().getString(R.string.erase_call_blacklist_prompt_text);
			this.eraseAllTitle = getResources().getString(R.string.erase_call_blacklist_title_text);
			this.clearedText = getResources().getString(R.string.call_blacklist_cleared_text);
			this.eraseItemPrompt = getResources().getString(R.string.erase_blacklist_item_prompt_text);
			this.eraseItemTitle = getResources().getString(R.string.erase_blacklist_item_title_text);
			this.savedText = getResources().getString(R.string.call_blacklist_saved_text);
			this.blockCallText = getResources().getString(R.string.block_call);
			this.contactListPrompt = getResources().getString(R.string.open_contact_list_text);
			// The contact list title is the same English string in both languages.
			this.contactListTitle = "Contact List";
			// actionBarText must already be found; onCreate calls applyLanguage after the lookups.
			this.actionBarText.setText(blockCallText);
		} catch (Exception ex) {
			
		}
		
	}

	private void setPidginText() {
		try {
			this.eraseAllPrompt = getResources().getString(R.string.erase_call_blacklist_prompt_text_pg);
			this.eraseAllTitle = getResources().getString(R.string.erase_call_blacklist_title_text_pg);
			this.clearedText = getResources().getString(R.string.call_blacklist_cleared_text_pg);
			this.eraseItemPrompt = getResources().getString(R.string.erase_blacklist_item_prompt_text_pg);
			this.eraseItemTitle = getResources().getString(R.string.erase_blacklist_item_title_text_pg);
			this.savedText = getResources().getString(R.string.call_blacklist_saved_text_pg);
			this.blockCallText = getResources().getString(R.string.block_call_pg);
			this.contactListPrompt = getResources().getString(R.string.open_contact_list_text_pg);
			this.contactListTitle = "Contact List";
			this.actionBarText.setText(blockCallText);
		} catch (Exception ex) {
			
		}
	}

	final void saveBlacklist() {
		// build the blacklist xml
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		
		try {
			serializer.setOutput(writer);
			
			// Writes an XML declaration with UTF-8 encoding and standalone set to true.
			serializer.startDocument("UTF-8", true);
			
			// root node
			serializer.startTag("", "blacklist");
			
			// Entries are written in list order, one number element each; an empty list gives just
			// an empty blacklist root.
			for (int x = 0; x < blacklist.size(); x++) {
				// number node
				serializer.startTag("", "number");
				serializer.text(((CallBlackList)blacklist.get(x)).getBlacklistNumber());
				serializer.endTag("", "number");
			}
			
			serializer.endTag("", "blacklist");
			
			serializer.endDocument();
			
			this.blacklistXml = writer.toString();
			
			FileOutputStream fileOutputStream = null;
			try {
				// MODE_PRIVATE replaces any earlier file content rather than appending to it.
				fileOutputStream = openFileOutput(this.blacklistFileName, MODE_PRIVATE);
				// getBytes uses the platform default charset, which on Android is UTF-8, matching
				// the declaration.
				fileOutputStream.write(this.blacklistXml.getBytes());
				fileOutputStream.close();
				fileOutputStream.flush();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (fileOutputStream != null) fileOutputStream.close();
				} catch (IOException e) {
				}
			}
		} catch (Exception ex) {
			// Serializer errors surface as an unchecked RuntimeException, while the file errors
			// above are only printed.
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * Shows the contact list prompt; Yes goes to ContactListYesListener.
	 */
	final void confirmOpenContacts() {
		AlertDialog.Builder alertBox = new AlertDialog.Builder(this);
		
		alertBox.setMessage(this.contactListPrompt)
		        .setTitle(this.contactListTitle)
		        .setIcon(R.drawable.question)
		        .setCancelable(false)
		        .setPositiveButton("Yes", new ContactListYesListener(this))
		        .setNegativeButton("No", (new BlacklistCancelListener(this)));
		
		alertBox.create().show();      
	}

	final void confirmEraseAll() {
		AlertDialog.Builder alertBox = new AlertDialog.Builder(this);
		
		alertBox.setMessage(this.eraseAllPrompt)
		        .setTitle(this.eraseAllTitle)
		        .setIcon(R.drawable.call_blocker)
		        .setCancelable(false)
		        .setPositiveButton("Yes", new BlacklistClearListener(this))
		        .setNegativeButton("No", (new BlacklistDismissListener(this)));
		
		alertBox.create().show();      
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode and resultCode are not checked, so any returned intent with a content URI is
		// queried.
		if (data != null) {
			Uri contactData = data.getData();
			if (contactData != null) {
				Cursor cursor = null;
				
				try {
					// get the contact names and numbers
					cursor = getContentResolver().query(contactData, new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE}, null, null, null);
		            
		            if (cursor != null && cursor.moveToFirst()) {
		            	this.selectedName = cursor.getString(0);
		            	this.selectedNumber = cursor.getString(1);
		            	
		        		// clean the number of spaces, brackets and dashes
		        		this.selectedNumber = this.selectedNumber.replaceAll("[ ( | ) | \\- ]", "");
		        					        		
		            	this.numberInput.setText(this.selectedNumber);
		            }
				} finally {
					// The cursor is closed even if reading it throws.
					if (cursor != null) {
						cursor.close();
					}
				}
			}
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        
        // This must precede setContentView, because Android rejects window features once content
        // exists.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
       
        setContentView(R.layout.call_blacklist);
        
        // When the keyboard opens, the window pans rather than resizing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        
        telephonyIntent = new Intent(context, TelephonyService.class);
		telephonyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			// The service is stopped whenever this screen is created, and any exception from
			// stopping it is ignored.
			context.stopService(telephonyIntent);
		} catch (Exception ex) {
			
		}
        
        // find the controls
        this.actionBarText = (TextView) findViewById(R.id.lbActionBarText);
        this.numberInput = (EditText) findViewById(R.id.txtBlacklistNumber);
        this.addButton = (ImageButton) findViewById(R.id.btnAddBlackList);
        this.saveButton = (ImageButton) findViewById(R.id.btnSaveBlackList);
        this.clearButton = (ImageButton) findViewById(R.id.btnClearBlackList);
        this.blacklistView = (ListView) findViewById(R.id.liBlackList);
        
        this.applyLanguage();
        
        // The list must exist before loadBlacklist adds to it and before the adapter is given it.
        this.blacklist = new ArrayList();
        this.loadBlacklist(this.context);
        
        this.blacklistAdapter = new BlacklistAdapter(this, this.context, -1, this.blacklist);
		this.blacklistView.setAdapter(blacklistAdapter);
		
		// set listeners to the controls
		this.numberInput.setOnClickListener(new CallBlacklistClickListener(this));
		// FieldTextWatcher gets the field it watches.
		this.numberInput.addTextChangedListener(new FieldTextWatcher(numberInput));        
        this.numberInput.setOnFocusChangeListener(new BlacklistNumberFocusListener(this));        
        this.addButton.setOnClickListener(new BlacklistAddListener(this));        
        this.saveButton.setOnClickListener(new BlacklistDoneListener(this));
        this.clearButton.setOnClickListener(new BlacklistActionListener(this));
        
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.call_blacklist, menu);
        return true;
    }
}
