/*
 * Shows a login hint with two localised texts, a "don't show again" checkbox and two buttons in a
 * window without a title. onCreate binds the views and applies the saved language. It then gives
 * OK to a LoginHintSaveListener and Next to a LoginHintSettingsListener, each built with this
 * activity.
 */
package pg.com.telikompng.raitapp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class HintDialogLogin extends Activity {
	
	// Declarations

	ImageView hintImage;
	TextView hintContentView1, hintContentView2, actionBarText;
	CheckBox dontShowAgainBox;
	Button okButton, nextButton;
	String loginHintText, citifoneHintText, dontShowAgainText;
	// Shared Preferences
	private SharedPreferences languagePrefs;
	// Variable Declarations
	private String languagePrefsName = "language";
	private int languageCode;
	SharedPreferences hintPrefs;
	String hintPrefName = "loginhint";
	
	/**
	 * Language 2 picks the pg resources, and every other value, including the default 0, picks
	 * English. Any exception is caught, which leaves the layout text in place.
	 */
	private void applyLanguage() {
		try {
			languagePrefs = getSharedPreferences(languagePrefsName, Context.MODE_PRIVATE);
			languageCode = languagePrefs.getInt("Language", 0);
			switch (languageCode) {
			case 0:
				applyEnglishStrings();
				break;
			case 1:
				applyEnglishStrings();
				break;
			case 2:
				applyPgStrings();
				break;
			default:
				applyEnglishStrings();
				break;
			}
		} catch (Exception e) {
		}
	}

	private void applyEnglishStrings() {
		try {
			loginHintText = getResources().getString(R.string.raitapp_login_hint_text);
			citifoneHintText = getResources().getString(R.string.citifone_login_hint_text);
			dontShowAgainText = getResources().getString(R.string.dont_show_again_text);
			// Unlike the other hint screens, this title is a different literal for each language.
			actionBarText.setText("Login Hint");
			hintContentView1.setText(loginHintText);
			hintContentView2.setText(citifoneHintText);
			dontShowAgainBox.setText(dontShowAgainText);
		} catch (Exception e) {
		}
	}

	private void applyPgStrings() {
		try {
			loginHintText = getResources().getString(R.string.raitapp_login_hint_text_pg);
			citifoneHintText = getResources().getString(R.string.citifone_login_hint_text_pg);
			dontShowAgainText = getResources().getString(R.string.dont_show_again_text_pg);
			actionBarText.setText("Halivim long Login");
			hintContentView1.setText(loginHintText);
			hintContentView2.setText(citifoneHintText);
			dontShowAgainBox.setText(dontShowAgainText);
		} catch (Exception e) {
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, because requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hint_dialog);
        hintImage = (ImageView) findViewById(R.id.hintImage);
        hintContentView1 = (TextView) findViewById(R.id.lbHintContent1);
        hintContentView2 = (TextView) findViewById(R.id.lbHintContent2);
        actionBarText = (TextView) findViewById(R.id.lbActionBarText);
        dontShowAgainBox = (CheckBox) findViewById(R.id.chkDontShowAgain);
        okButton = (Button) findViewById(R.id.btnOkay);
        nextButton = (Button) findViewById(R.id.btnNext);
        // Must follow the lookups, because the apply methods set text on these views.
        applyLanguage();
        okButton.setOnClickListener(new LoginHintSaveListener(HintDialogLogin.this)); 
        nextButton.setOnClickListener(new LoginHintSettingsListener(HintDialogLogin.this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.hint_dialog, menu);
        return true;
    }
    
}
