/*
 * Shows a settings hint with an image, a localised text, a Next button and a "don't show again"
 * checkbox in a window without a title. After binding the views and applying the saved language,
 * onCreate asks DialogHelper for the network type. When the type is "CDMA", it swaps in a
 * CDMA-specific image and removes Next. OK goes to a RaitAppHintSaveListener and Next to a
 * RaitAppHintExtraListener, both built with this activity.
 */
package pg.com.telikompng.raitapp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import pg.com.telikompng.classes.DialogHelper;

public class HintDialogRaitAppSettings extends Activity {

    // Declarations
    ImageView hintImage;
    TextView hintContentView, actionBarText;
    CheckBox dontShowAgainBox;
    Button okButton, nextButton;
    String menuHintText, nextText, dontShowAgainText, networkType;
    // Shared Preferences
    private SharedPreferences languagePrefs;
    // Variable Declarations
    private String languagePrefsName = "language";
    private int languageCode;
    SharedPreferences hintPrefs;
    String hintPrefName = "loginhint";

    /**
     * Language 2 selects the pg resources, and any other value, including the default 0 when
     * nothing is saved, selects English. Exceptions are caught, so the layout text remains.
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
            menuHintText = getResources().getString(R.string.raitapp_menu_hint_text);
            nextText = getResources().getString(R.string.next_text);
            dontShowAgainText = getResources().getString(R.string.dont_show_again_text);
            // The title literal is identical in both language methods; only the body, Next and
            // checkbox texts change.
            actionBarText.setText("RaitAPP Settings Hint");
            hintContentView.setText(menuHintText);
            nextButton.setText(nextText);
            dontShowAgainBox.setText(dontShowAgainText);
        } catch (Exception e) {
        }
    }

    private void applyPgStrings() {
        try {
            menuHintText = getResources().getString(R.string.raitapp_menu_hint_text_pg);
            nextText = getResources().getString(R.string.next_text_pg);
            dontShowAgainText = getResources().getString(R.string.dont_show_again_text_pg);
            actionBarText.setText("RaitAPP Settings Hint");
            hintContentView.setText(menuHintText);
            nextButton.setText(nextText);
            dontShowAgainBox.setText(dontShowAgainText);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature requested after the content is
        // set causes an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hint_dialog_teliapp_menu);
        hintImage = (ImageView) findViewById(R.id.hintImage);
        hintContentView = (TextView) findViewById(R.id.lbHintContent);
        actionBarText = (TextView) findViewById(R.id.lbActionBarText);
        dontShowAgainBox = (CheckBox) findViewById(R.id.chkDontShowAgain);
        okButton = (Button) findViewById(R.id.btnOkay);
        nextButton = (Button) findViewById(R.id.btnNext);
        // Sets Next's text even on CDMA, where the check below then removes the button.
        applyLanguage();

        networkType = DialogHelper.getNetworkType(this);

        // The comparison is exact and case-sensitive, so any other value keeps the layout's image
        // and Next. GONE also frees Next's layout space, and while it is gone the user cannot
        // trigger the listener attached below.
        if(networkType.equals("CDMA")) {
            hintImage.setImageDrawable(getResources().getDrawable(R.drawable.raitapp_cdma_menu_tapped_hint_image));
            nextButton.setVisibility(View.GONE);
        }

        okButton.setOnClickListener(new RaitAppHintSaveListener(HintDialogRaitAppSettings.this));
        nextButton.setOnClickListener(new RaitAppHintExtraListener(HintDialogRaitAppSettings.this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.hint_dialog_teli_app_settings, menu);
        return true;
    }

}
