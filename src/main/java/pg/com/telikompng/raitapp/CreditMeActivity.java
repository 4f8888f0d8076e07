/*
 * Runs the screen where the user enters a phone number for a credit request, with labels in
 * English or Pidgin and an optional contact picker to fill the number. onCreate binds the views,
 * then loadLanguage reads the saved language code and has one of the two text setters fill the
 * strings and labels. Input and button taps go to separate listener classes, each given this
 * activity. showConfirmDialog asks whether to open the contact list using strings the setters
 * filled. onActivityResult reads the picked contact and writes its number, stripped of formatting,
 * into the number field.
 */
package pg.com.telikompng.raitapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class CreditMeActivity extends Activity {
	EditText numberInput;
	Button submitButton;
	Button cancelButton;
	TextView headerLabel;
	TextView numberLabel;
	String requestText;
	String numberLabelText;
	String cancelText;
	String openContactListText;
	String contactListTitle;
	String selectedNumber;
	String selectedContactName;
	int tapCount = 0;
	private SharedPreferences preferences;
	private int language;
	private String preferencesName = "language";

	private void loadLanguage()
	{
		try
		{
			preferences = this.getSharedPreferences(preferencesName, MODE_PRIVATE);
			// A missing key reads as 0. Codes 0, 1 and any unknown value all give English; only 2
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
	
	/**
	 * Writes to headerLabel, numberLabel and cancelButton, so it relies on onCreate binding those
	 * views before loadLanguage runs.
	 */
	private void setEnglishText()
	{
		try
		{
			requestText = getResources().getString(R.string.send_creditme_k1_request_text);
			numberLabelText = getResources().getString(R.string.digicel_number_text);
			cancelText = getResources().getString(R.string.cancel);
			openContactListText = getResources().getString(R.string.open_contact_list_text);
			contactListTitle = "Contact List";
			headerLabel.setText(requestText);	
			numberLabel.setText(numberLabelText);
			cancelButton.setText(cancelText);

		}
		catch(Exception ex){
		}
	}
	
	private void setPidginText()
	{
		try
		{
			requestText = getResources().getString(R.string.send_creditme_k1_request_text_pg);
			numberLabelText = getResources().getString(R.string.digicel_number_text_pg);
			cancelText = getResources().getString(R.string.cancel_pg);
			openContactListText = getResources().getString(R.string.open_contact_list_text_pg);
			contactListTitle = "Contact List";
			headerLabel.setText(requestText);
			numberLabel.setText(numberLabelText);
			cancelButton.setText(cancelText);

		}
		catch(Exception ex){
		}
	}
	
	
	/**
	 * The dialog cannot be cancelled, so it closes only through Yes or No. Its message and title
	 * are null until a language setter has run.
	 */
	final void showConfirmDialog() {

		AlertDialog.Builder confirmDialog = new AlertDialog.Builder(this);

		confirmDialog.setMessage(openContactListText).setTitle(contactListTitle)
				.setIcon(R.drawable.question).setCancelable(false).setPositiveButton("Yes", new ContactListYesListener(this))
				.setNegativeButton("No", new CreditMeCancelListener(this));

		AlertDialog alert = confirmDialog.create();
		alert.show();
	}
	
	
    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
       // data is null when the picker returns no result, for example after the user backs out; the
       // field then keeps its current text.
       if (data != null) {    
          Uri uri = data.getData();

          if (uri != null) {
             Cursor c = null;
             try {
                c = getContentResolver().query(uri, new String[]{ 
                         ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                         ContactsContract.CommonDataKinds.Phone.NUMBER, 
                         ContactsContract.CommonDataKinds.Phone.TYPE  },
                         null, null, null);
                
                // Only the first row is read; an empty cursor leaves the field and both selected
                // values unchanged.
                if (c != null && c.moveToFirst()) {
                	
                   selectedContactName  = c.getString(0);
                   // The character class removes spaces, parentheses, hyphens and the pipe
                   // character, so "(12) 345-678" becomes "12345678".
                   selectedNumber = c.getString(1).replaceAll("[ ( | ) | \\- ]", "");
                   numberInput.setText(selectedNumber);
                }
             } finally {
                // Runs in the finally block, so the cursor is closed even when reading a column
                // throws.
                if (c != null) {
                   c.close();
                }
             }
          }
       }
    }
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.credit_me);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		submitButton = (Button) findViewById(R.id.btnSubmit);	
		cancelButton = (Button) findViewById(R.id.btnCancel);
		numberInput = (EditText) findViewById(R.id.txtNumber);
		headerLabel = (TextView) findViewById(R.id.lbHeader);
		numberLabel = (TextView) findViewById(R.id.lbNumber);
		
		// Must follow the findViewById calls, because the text setters write straight into these
		// views.
		loadLanguage();
		
		numberInput.setOnClickListener(new CreditMeFirstClickListener(this));

		submitButton.setOnClickListener(new CreditMeCallListener(this));
	
		cancelButton.setOnClickListener(new CreditMeCloseListener(this));

	}

}
