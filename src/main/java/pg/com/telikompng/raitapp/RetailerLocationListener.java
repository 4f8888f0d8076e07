/*
 * Handles GPS updates for RetailerActivity. Each new location marks a fix, is stored as the last
 * location, recentres and zooms the map, and updates the GPS label with the time since the
 * previous fix and the accuracy. Enabling the provider registers the activity's location listener
 * again. Status changes are counted per status, and a toast appears only from the second report of
 * the same status, which also resets the other two counters.
 */
package pg.com.telikompng.raitapp;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

import pg.com.telikompng.classes.DialogHelper;

class RetailerLocationListener implements LocationListener
{
    final RetailerActivity activity;

    @Override
    public void onLocationChanged(final Location location) {
        this.activity.gpsStatus = this.activity.locationManager.getGpsStatus(null);
        // Setting hasFix lets RetailerGpsDetailsClickListener use getLastLocation instead of the
        // last-known fallback.
        this.activity.hasFix = true;
        this.activity.setLastLocation(location);
        // After setLastLocation, set(location) copies this fix into the object that lastLocation
        // now refers to.
        this.activity.lastLocation.set(location);
        final long uptimeMillis = SystemClock.uptimeMillis();
        // timestamp is the gap since lastResumeTime, which then moves to now, so the next fix is
        // timed from this one; for example 10000 ms then 13500 ms gives 3500, passed to
        // formatNumber as 3 after integer division by 1000.
        this.activity.timestamp = uptimeMillis - this.activity.lastResumeTime;
        this.activity.lastResumeTime = uptimeMillis;
        this.activity.latitude = location.getLatitude();
        this.activity.longitude = location.getLongitude();
        // moveCamera centres on the fix at once, then animateCamera zooms to the activity's zoom
        // level.
        this.activity.map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(this.activity.latitude, this.activity.longitude)));
        this.activity.map.animateCamera(CameraUpdateFactory.zoomTo(this.activity.zoom));
        final String label = this.activity.gpsParamsTitleText + "\n" + "Fix Time:\t" + DialogHelper.formatNumber(this.activity.timestamp / 1000L) + " s\n" + "Accuracy:\t" + DialogHelper.formatNumber(location.getAccuracy()) + " m";
        // Zeroed once the label text is built.
        this.activity.timestamp = 0L;
        this.activity.gpsParamsLabel.setTextColor(this.activity.getResources().getColor(R.color.telikom_alphagrey));
        this.activity.gpsParamsLabel.setText(label);
    }

    @Override
    public void onProviderDisabled(final String s) {
    }

    @Override
    public void onProviderEnabled(final String s) {
        // Registers the activity's locationListener field for GPS updates, using the activity's
        // minTime and minDistance.
        this.activity.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, this.activity.minTime, this.activity.minDistance, this.activity.locationListener);
    }

    @Override
    public void onStatusChanged(final String provider, final int status, final Bundle bundle) {
        switch (status) {
            case LocationProvider.OUT_OF_SERVICE: {
                ++this.activity.outOfServiceCount;
                // A single report only counts. After AVAILABLE and then two OUT_OF_SERVICE
                // reports, this count is 2, the toast shows and availableCount drops to 0. Further
                // OUT_OF_SERVICE reports keep showing the toast, because this branch never resets
                // its own count.
                if (this.activity.outOfServiceCount > 1) {
                    this.activity.availableCount = 0;
                    this.activity.unavailableCount = 0;
                    DialogHelper.showToast(provider.toUpperCase(Locale.getDefault()) + " Out of Service", this.activity.getBaseContext(), this.activity.getLayoutInflater(), 0, Toast.LENGTH_LONG);
                    break;
                }
                break;
            }
            case LocationProvider.TEMPORARILY_UNAVAILABLE: {
                ++this.activity.unavailableCount;
                // Same rule as above for temporary loss: the second and later reports show the
                // toast and zero the other two counters.
                if (this.activity.unavailableCount > 1) {
                    this.activity.availableCount = 0;
                    this.activity.outOfServiceCount = 0;
                    DialogHelper.showToast(provider.toUpperCase(Locale.getDefault()) + " Temporarily Unavailable", this.activity.getBaseContext(), this.activity.getLayoutInflater(), 0, Toast.LENGTH_LONG);
                    break;
                }
                break;
            }
            case LocationProvider.AVAILABLE: {
                ++this.activity.availableCount;
                // Same rule for availability, so the first AVAILABLE report after a run of other
                // statuses shows no toast.
                if (this.activity.availableCount > 1) {
                    this.activity.outOfServiceCount = 0;
                    this.activity.unavailableCount = 0;
                    DialogHelper.showToast(provider.toUpperCase(Locale.getDefault()) + " Available", this.activity.getBaseContext(), this.activity.getLayoutInflater(), 0, Toast.LENGTH_LONG);
                    break;
                }
                break;
            }
        }
    }

    RetailerLocationListener(final RetailerActivity activity) {
        super();
        this.activity = activity;
    }
}
