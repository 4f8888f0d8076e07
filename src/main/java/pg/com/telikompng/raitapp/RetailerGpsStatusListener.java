/*
 * Refreshes RetailerActivity's cached gpsStatus on every GPS status event.
 */
package pg.com.telikompng.raitapp;

import android.location.GpsStatus;

class RetailerGpsStatusListener implements GpsStatus.Listener
{
    final RetailerActivity activity;

    @Override
    public void onGpsStatusChanged(final int event) {
        // Passing the previous GpsStatus lets the location manager fill that object in place
        // instead of allocating a new one.
        this.activity.gpsStatus = this.activity.locationManager.getGpsStatus(this.activity.gpsStatus);
        switch (event) {
            case GpsStatus.GPS_EVENT_SATELLITE_STATUS: {}
            case GpsStatus.GPS_EVENT_FIRST_FIX: {}
            case GpsStatus.GPS_EVENT_STARTED: {}
            case GpsStatus.GPS_EVENT_STOPPED: {}
        }
    }

    RetailerGpsStatusListener(final RetailerActivity activity) {
        super();
        this.activity = activity;
    }
}
