/*
 * Opens GPSDialogActivity with the current coordinates when GPS is enabled, and otherwise shows
 * the GPS-disabled toast. The coordinates come from getLastLocation, or from the provider's last
 * known location when there is no fix. They are stored in the activity's latitude and longitude,
 * then passed in a DataParcel under the "GPSData" key.
 */
package pg.com.telikompng.raitapp;

import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import pg.com.telikompng.classes.DataParcel;
import pg.com.telikompng.classes.DialogHelper;

class RetailerGpsDetailsClickListener implements View.OnClickListener
{
    final RetailerActivity activity;

    @Override
    public void onClick(final View view) {
        if (this.activity.gpsEnabled) {
            try {
                this.activity.lastLocation = this.activity.getLastLocation();
                // With no live fix, the provider's last known location is used and the
                // lastKnownLocationText toast is shown. With neither, no dialog opens.
                if (this.activity.lastLocation == null || !this.activity.hasFix) {
                    this.activity.lastLocation = this.activity.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    DialogHelper.showToast(this.activity.lastKnownLocationText, this.activity.getBaseContext(), this.activity.getLayoutInflater(), 0, Toast.LENGTH_LONG);
                }
                // If the fallback also yields null, getLatitude throws, the catch returns and no
                // dialog starts; the fallback toast has already been shown by then.
                this.activity.latitude = this.activity.lastLocation.getLatitude();
                this.activity.longitude = this.activity.lastLocation.getLongitude();
            }
            catch (Exception ex) { return; }
            // Reached only when both coordinates were read without an exception.
            final Intent intent = new Intent(this.activity, GPSDialogActivity.class);
            final Bundle bundle = new Bundle();
            final DataParcel dataParcel = new DataParcel();
            dataParcel.setLatitude(this.activity.latitude);
            dataParcel.setLongitude(this.activity.longitude);
            bundle.putParcelable("GPSData", dataParcel);
            intent.putExtras(bundle);
            this.activity.startActivity(intent);
            return;
        }
        DialogHelper.showToast(this.activity.gpsDisabledText, this.activity.getBaseContext(), this.activity.getLayoutInflater(), 0, Toast.LENGTH_LONG);
    }

    RetailerGpsDetailsClickListener(final RetailerActivity activity) {
        super();
        this.activity = activity;
    }
}
