/*
 * Shows a static about screen. onCreate hides the title bar, inflates the layout and attaches
 * slide-in animations from the left, right and bottom to the two images and the text. It then
 * fills the text in the saved language and wires the OK button to AboutCloseListener. The language
 * is an integer read from the private "language" preferences file: applyLanguage picks the English
 * or Pidgin string resource, and the setters write it into aboutText, so they rely on onCreate
 * having found that view first.
 */
package pg.com.telikompng.raitapp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class AboutMSelfCare extends Activity {

	TextView aboutText;
	Button okayButton;
	ImageView raitAppImage;
	ImageView madeLogoImage;
	Animation fromLeftAnim;
	Animation fromRightAnim;
	Animation fromBottomAnim; 
	String text;
	
	private String prefsName = "language";
	private int language;
	private SharedPreferences preferences;
		
	private void applyLanguage() {
		// get the applicable language
		try {
			
			preferences = getSharedPreferences(prefsName, android.content.Context.MODE_PRIVATE);
			// A missing key yields 0, which shows English; 1 also shows English, 2 shows Pidgin,
			// and any other value leaves the text as the layout defines it.
			language = preferences.getInt("Language", 0);
			
			switch(language) {
			
			    case 0:
			    	this.setEnglishText();
			    	break;
			    
			    case 1:
			    	this.setEnglishText();
			    	break;
			    
			    case 2:
			    	this.setPidginText();
			    	break;
			    	
			    default:
			    	break;
			    
			}
			
		} catch (Exception ex) {
			
		}
		
	}
	
	private void setEnglishText() {
		
		try {
			
			text = getResources().getString(R.string.about_mself_care_text);
			this.aboutText.setText(text);
			
		} catch (Exception ex) {
			
		}
		
	}
	
	private void setPidginText() {
		
		try {
			
			text = getResources().getString(R.string.about_mself_care_text_pg);
			this.aboutText.setText(text);
			
		} catch (Exception ex) {
			
		}
		
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
       
		// This must come before setContentView, since Android refuses window features once content
		// has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.about_mself_care);

        fromLeftAnim = AnimationUtils.loadAnimation(this, R.anim.anim0_from_left);
        fromRightAnim = AnimationUtils.loadAnimation(this, R.anim.anim1_from_right);
        fromBottomAnim = AnimationUtils.loadAnimation(this, R.anim.anim_from_bottom);
        
        aboutText = (TextView) findViewById(R.id.lbAboutText);
        aboutText.setAnimation(fromBottomAnim);
        
        raitAppImage = (ImageView) findViewById(R.id.picRaitAPP);
        raitAppImage.setAnimation(fromLeftAnim);
        
        madeLogoImage = (ImageView) findViewById(R.id.picPNGMadeLogo);
        madeLogoImage.setAnimation(fromRightAnim);
        
        // This runs after aboutText has been found; if it ran earlier, setText would throw inside
        // the try and the text would quietly stay as in the layout.
        this.applyLanguage();
        
        okayButton = (Button) findViewById(R.id.btnOkay);
		okayButton.setOnClickListener(new AboutCloseListener(this));
        
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.about_mself_care, menu);
        return true;
    }
}
