/*
 * Shows one GPS coordinate handed over by the launching intent and lets the user name and describe
 * it before sharing it by SMS or email, or leaving. onCreate binds the views, reads latitude and
 * longitude from a DataParcel extra, and shows them as text. The two input fields get text
 * watchers and focus listeners, and the three buttons get click listeners, each given this
 * activity. sendEmail builds and launches the email share.
 */
package pg.com.telikompng.raitapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import pg.com.telikompng.classes.DataParcel;

public class GPSDialogActivity extends Activity {
	
	TextView headerLabel;
	TextView latitudeLabel;
	TextView longitudeLabel;
	EditText coordinateNameInput;
	EditText descriptionInput;
	Button exitButton;
	Button smsButton;
	Button emailButton;
	ImageView logoImage;
	
	String selectedLabel;

	double latitude;
	double longitude;	
	
	/**
	 * Builds a send intent with one recipient, a subject and a body. The message/rfc822 type
	 * limits the chooser to apps that take that type, and the chooser is titled "Email".
	 */
	final void sendEmail(String send_to, String subject, String message){
		
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setData(Uri.parse("mailto:"));
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{send_to});
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
			emailIntent.putExtra(Intent.EXTRA_TEXT, message);				
			emailIntent.setType("message/rfc822");
			startActivity(Intent.createChooser(emailIntent, "Email"));
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gpsdialog);

		headerLabel = (TextView) findViewById(R.id.lbActionBarText);
		latitudeLabel = (TextView) findViewById(R.id.txtLatitudeVal);
		longitudeLabel = (TextView) findViewById(R.id.txtLongitudeVal);
		coordinateNameInput = (EditText) findViewById(R.id.txtCoordNameVal);
		descriptionInput = (EditText) findViewById(R.id.txtDescriptionVal);
		exitButton = (Button) findViewById(R.id.btnExit);
		smsButton = (Button) findViewById(R.id.btnSMS);
		emailButton = (Button) findViewById(R.id.btnEmail);
		logoImage = (ImageView) findViewById(R.id.telikom_logo);
		logoImage.setImageResource(R.drawable.marker);			
			
		// The launching intent must carry extras with a DataParcel under the key "GPSData";
		// latitude and longitude are read from it once here and kept in fields.
		Bundle bundle =   getIntent().getExtras();
		DataParcel mydata =   bundle.getParcelable("GPSData");
		latitude = mydata.getLatitude();
		longitude = mydata.getLongitude();
		
		headerLabel.setText("GPS Coordinate");
		// Each field gets its own watcher and focus listener, built with the activity so they can
		// reach its views.
		coordinateNameInput.addTextChangedListener(new GpsFirstFieldTextWatcher(this));
		coordinateNameInput.setOnFocusChangeListener(new GpsFirstFieldFocusListener(this));
		descriptionInput.addTextChangedListener(new GpsSecondFieldTextWatcher(this));
		descriptionInput.setOnFocusChangeListener(new GpsSecondFieldFocusListener(this));
		// Double.toString shows a value such as -9.4438 as written, but switches to scientific
		// notation below 0.001 in magnitude, so 0.0001 shows as "1.0E-4".
		latitudeLabel.setText(Double.toString(latitude));
		longitudeLabel.setText(Double.toString(longitude));
		
		
		exitButton.setOnClickListener(new GpsDialogCloseListener(this));	
		smsButton.setOnClickListener(new GpsSmsClickListener(this));		
		
		emailButton.setOnClickListener(new GpsEmailClickListener(this));
			

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.gpsdialog, menu);
		return true;
	}

}
