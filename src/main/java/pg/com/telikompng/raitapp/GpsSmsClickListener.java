/*
 * Sends the current GPS position by SMS. It writes a four-line name, description, latitude and
 * longitude text into the activity's selectedLabel. If a name was entered, it opens
 * SendSMSActivity with that text in a DataParcel; with no name, it flags the field, shows a toast
 * and focuses it.
 */
package pg.com.telikompng.raitapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import pg.com.telikompng.classes.DataParcel;
import pg.com.telikompng.classes.DialogHelper;

class GpsSmsClickListener implements View.OnClickListener {
	
	final GPSDialogActivity activity;
	
	GpsSmsClickListener(GPSDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// selectedLabel is overwritten on every click, even when the name check below fails, and
		// each part is trimmed.
		activity.selectedLabel = "Name:\t" + activity.coordinateNameInput.getText().toString().trim() + "\n" +
		          "Desc:\t" + activity.descriptionInput.getText().toString().trim() + "\n" +
		          "Latitude:\t" + activity.latitudeLabel.getText().toString().trim() + "\n" +
		          "Longitude:\t" + activity.longitudeLabel.getText().toString().trim();
		
		// Unlike the text above, the name is checked untrimmed, so a name made only of spaces is
		// accepted.
		if (activity.coordinateNameInput.getText().toString().length() > 0) {
			try {
				Intent i = new Intent(activity, SendSMSActivity.class);
				Bundle bundle=new Bundle();
				
				DataParcel data = new DataParcel();
				// An empty msisdn and level 0 match the general details SMS handler.
				data.setMsisdn("");
				data.setZone(activity.selectedLabel);
				data.setVendor("Send GPS Coordinate via SMS");
				data.setLevel(0);

				bundle.putParcelable("SMSData", data);
				i.putExtras(bundle);
				activity.startActivity(i);
			}
			catch (Exception ex) {
				
			}
		} else {
			activity.coordinateNameInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
			DialogHelper.showToast("Please enter the Name for your\nCurrent GPS Coordinate Position", activity.getBaseContext(), activity.getLayoutInflater(), 2, Toast.LENGTH_LONG);
			activity.coordinateNameInput.requestFocus();
		}			
	}

}
