/*
 * Shows the user's own stored number in an editable field under labels in the chosen language,
 * with an OK button. onCreate reads the number from the "my_number" preferences, binds the views,
 * applies the language through loadLanguage, and then fills the field. The OK tap goes to a
 * separate listener that receives this activity.
 */
package pg.com.telikompng.raitapp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class DigiMyNumberActivity extends Activity {
	
	EditText numberInput;
	Button okButton;
	TextView headerLabel;
	TextView numberLabel;
	
	private SharedPreferences preferences;
	private SharedPreferences numberPreferences;
	String myNumber;
	
	private int language;
	private String preferencesName = "language";
	private String numberPreferencesName = "my_number";
	
	String myNumberLabelText;
	String digicelNumberLabelText;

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
	
	/**
	 * Needs headerLabel and numberLabel already bound, which onCreate does before calling
	 * loadLanguage.
	 */
	private void setEnglishText()
	{
		try
		{
			myNumberLabelText = getResources().getString(R.string.my_digicel_number_text);
			digicelNumberLabelText = getResources().getString(R.string.digicel_number_text);
			headerLabel.setText(myNumberLabelText);
			numberLabel.setText(digicelNumberLabelText);
		}
		catch(Exception ex){
		}
	}
	
	private void setPidginText()
	{
		try
		{
			myNumberLabelText = getResources().getString(R.string.my_digicel_number_text_pg);
			digicelNumberLabelText = getResources().getString(R.string.digicel_number_text_pg);
			headerLabel.setText(myNumberLabelText);
			numberLabel.setText(digicelNumberLabelText);	
		}
		catch(Exception ex){
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.digi_my_number);
		
		numberPreferences = this.getSharedPreferences(numberPreferencesName, MODE_PRIVATE);
		// A missing key reads as "", so both branches leave myNumber empty when nothing is stored
		// and otherwise hold the stored string.
		if(numberPreferences.getString("MyDigicelNumber", "").length() == 0)
		{
			myNumber = "";
		}
		else
		{
			myNumber = numberPreferences.getString("MyDigicelNumber", "");
		}		
		
		okButton = (Button) findViewById(R.id.btnOkay);	
		numberInput = (EditText) findViewById(R.id.txtNumber);
		headerLabel = (TextView) findViewById(R.id.lbHeader);
		numberLabel = (TextView) findViewById(R.id.lbNumber);
		
		loadLanguage();
		
		// Runs after the views are bound, so the field shows the stored number, or stays blank
		// when there is none.
		numberInput.setText(myNumber);
		
		okButton.setOnClickListener(new DigiMyNumberCloseListener(this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.digi_my_number, menu);
		return true;
	}

}
