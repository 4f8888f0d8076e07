/*
 * Emails the current GPS position. When a name has been entered, it builds a subject and body from
 * the name, the description and the latitude and longitude labels, and passes them to sendEmail
 * with no recipient. Otherwise it flags the name field with an error icon, shows a toast and moves
 * focus there.
 */
package pg.com.telikompng.raitapp;

import android.view.View;
import android.widget.Toast;

import pg.com.telikompng.classes.DialogHelper;

class GpsEmailClickListener implements View.OnClickListener {
	
	final GPSDialogActivity activity;
	
	GpsEmailClickListener(GPSDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only emptiness is tested, without trimming, so a name made only of spaces passes.
		if (activity.coordinateNameInput.getText().toString().length() > 0) {
			String subject = "GPS Coordinate - " + activity.coordinateNameInput.getText().toString();
			// The coordinate line is the two label values joined as latitude, longitude, which is
			// the form the body tells the reader to paste into a map search.
			String body = DialogHelper.getGreeting() + ",\n\n" +
					"The GPS Coordinate for " + activity.coordinateNameInput.getText().toString() + ", " +
					"\nDescription:" + activity.descriptionInput.getText().toString().trim() + " is as follows:" +
					"\n\nGPS Coordinate:\t\t" +
					activity.latitudeLabel.getText().toString() + ", " + activity.longitudeLabel.getText().toString() +
					"\n\nLatitude:\t\t\t" + activity.latitudeLabel.getText().toString() +
					"\nLongitude:\t\t\t" + activity.longitudeLabel.getText().toString() +
					"\n\nI used the GPS Tracking Application on Acme Mobile Companion to send you this message." +
					"\n\nIn order to view this GPS Coordinate on a map, do the following:\n\n\t1.\tCopy the GPS Coordinate.\n\t2.\tOpen your Internet Browser." +
					"\n\t3.\tNavigate to Google Map at https://maps.google.com/.\n\t4.\tPaste the GPS Coordinate in the Search text box and press the Search button." +
					"\n\nPlease save this email message for future reference.\n\nThank you and Kind Regards,\n\n";
			
			activity.sendEmail(null, subject, body);
		} else {
			// The error icon goes in the right-hand compound drawable slot; this handler does not
			// clear it once a name is entered.
			activity.coordinateNameInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
			DialogHelper.showToast("Please enter the Name for your\nCurrent GPS Coordinate Position", activity.getBaseContext(), activity.getLayoutInflater(), 2, Toast.LENGTH_LONG);
			activity.coordinateNameInput.requestFocus();
		}
	}

}
