/*
 * Shows the nearest reseller described by the "NearestReseller" parcel: its name, distance in
 * metres, bearing in degrees and direction. The action-bar title and the word labels are chosen
 * from the language index stored in the private "language" preferences. The Okay button finishes
 * the screen. loadLanguage runs after the views are bound, because the label appliers write into
 * them.
 */
package pg.com.telikompng.raitapp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import pg.com.telikompng.classes.DataParcel;

public class NearestResellerDialog extends Activity {
	
	TextView actionBarText,resellerText,distanceText,bearingText,directionText;
	ImageView logoImage;
	Button btnOkay;
	/**
	 * Filled from the parcel in onCreate. distance comes from getGateway, bearing from getStation
	 * and direction from getAddress.
	 */
	String resellerName,distance;
	float accuracyValue;
	String accuracySuggestion,nearestRetailerLabel;
	String bearing,direction;
	private SharedPreferences prefs;
	private int languageIndex;
	private String lang = "language";	
	/**
	 * Index 2 selects the alternate labels. Every other value, and a missing key read as 0,
	 * selects the defaults.
	 */
	private void loadLanguage(){
		try{
			prefs = this.getSharedPreferences(this.lang, Context.MODE_PRIVATE);
			this.languageIndex = prefs.getInt("Language", 0);
			
			switch(this.languageIndex){
					case 0:
						this.applyDefaultLabels();
						break;
						
					case 1:
						this.applyDefaultLabels();
						break;
						
					case 2:
						this.applyAlternateLabels();				
						break;
						
					default:						
						this.applyDefaultLabels();
						break;
			}
		}
		catch(Exception e){}
	}	

	/**
	 * Stores the default resource strings and sets fixed English words on the distance and
	 * direction views. An exception leaves the remaining steps undone.
	 */
	private void applyDefaultLabels(){
		try{	
					accuracySuggestion = getResources().getString(R.string.accuracy_suggestion);
					nearestRetailerLabel = getResources().getString(R.string.nearest_retailer_text);					
					// onCreate later writes the parcel values into distanceText and directionText,
					// replacing these words.
					this.distanceText.setText("Distance:");
					this.directionText.setText("Direction:");
					actionBarText.setText(nearestRetailerLabel);
		}
		catch(Exception e){}
	}	

	/**
	 * Alternate-language counterpart of applyDefaultLabels, with its own fixed words on the same
	 * two views.
	 */
	private void applyAlternateLabels(){
		try{
					accuracySuggestion = getResources().getString(R.string.accuracy_suggestion_pg);
					nearestRetailerLabel = getResources().getString(R.string.nearest_retailer_text_pg);
					this.distanceText.setText("Longwe:");
					this.directionText.setText("Igo we:");
					actionBarText.setText(nearestRetailerLabel);
			}
			catch(Exception e){}
	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, as the window API requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.nearest_reseller_dialog);
		
			actionBarText = (TextView) findViewById(R.id.lbActionBarText);
			resellerText = (TextView) findViewById(R.id.lbResellerVal);
			distanceText = (TextView) findViewById(R.id.lbDistanceVal);
			bearingText = (TextView) findViewById(R.id.lbBearingVal);
			directionText = (TextView) findViewById(R.id.lbDirectionVal);
			logoImage = (ImageView) findViewById(R.id.telikom_logo);
			logoImage.setImageResource(R.drawable.marker);
			
			btnOkay = (Button) findViewById(R.id.btnOkay);
			
			// Load language settings and set text values
			this.loadLanguage();
			
			// Load received data from passed bundle into variables
			DataParcel data = (DataParcel) this.getIntent().getExtras().getParcelable("NearestReseller");
			resellerName = data.getVendor();
			distance = data.getGateway();
			accuracyValue = data.getDistance();
			bearing = data.getStation();
			direction = data.getAddress();
			
			// Sets the title again after the parcel is read. It stays null if the language step
			// threw before the label was loaded.
			actionBarText.setText(nearestRetailerLabel);
			resellerText.setText(resellerName);
			// Units are added as plain text, for example a distance of "120" shows as "120 m" and
			// a bearing of "45" as "45°".
			distanceText.setText(distance+" m");
			bearingText.setText(bearing+"°");
			directionText.setText(direction);
			
			// Set click event of form buttons
			btnOkay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.nearest_reseller_dialog, menu);
		return true;
	}	
	/**
	 * Adds nothing to the base lifecycle behaviour.
	 */
	@Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }	
	
	
}
