/*
 * Finds the device's last known location, asking the network provider first and GPS only when the
 * network gives none, and registers for periodic updates from each provider it asks. Coordinates
 * go into static fields shared by all instances, and updates delivered to onLocationChanged are
 * kept in the static lastLocation. The constructor takes an explicit Context and runs the lookup
 * at once. onDestroy removes the updates registered during the lookup.
 */
package pg.com.telikompng.classes;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

public class GPSService extends Service implements LocationListener {
	Context context;
	/**
	 * Updates come no more often than every 10000 ms and only after a move of at least 10 metres.
	 */
	private final int minTime = 10000, minDistance = 10;

	private boolean gpsEnabled, networkEnabled;
	public boolean providerEnabled;

	/**
	 * Static, so the last coordinates found stay visible to other code; they are 0 until a lookup
	 * finds a location.
	 */
	public static double latitude, longitude;
	public static Location lastLocation;

	LocationManager locationManager;

	public GPSService(Context context) {
		this.context = context;
		findLastLocation();
	}

	public Location findLastLocation() {

		Location location = null;

		try {
			locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);

			// getting GPS status
			gpsEnabled = locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);

			setGpsEnabled(gpsEnabled);

			// getting network status
			networkEnabled = locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			// With neither provider on, the result is null and providerEnabled keeps its earlier
			// value.
			if (!gpsEnabled && !networkEnabled) {
				// no network provider is enabled
				location = null;
			} else {
				this.providerEnabled = true;
				// First get location from Network Provider
				if (networkEnabled) {
					locationManager.requestLocationUpdates(
							LocationManager.NETWORK_PROVIDER, minTime,
							minDistance, this);
					Toast.makeText(context, "Network Location",
							Toast.LENGTH_LONG).show();
					if (locationManager != null) {
						location = locationManager
								.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
						if (location != null) {
							latitude = location.getLatitude();
							longitude = location.getLongitude();
						}
					}
				}
				// GPS is used only when the network gave no cached fix, so with both on and a
				// network fix, only network updates are requested.
				if (gpsEnabled) {
					if (location == null) {
						locationManager.requestLocationUpdates(
								LocationManager.GPS_PROVIDER, minTime,
								minDistance, this);
						Toast.makeText(context, "GPS Location",
								Toast.LENGTH_LONG).show();
						if (locationManager != null) {
							location = locationManager
									.getLastKnownLocation(LocationManager.GPS_PROVIDER);
							if (location != null) {
								latitude = location.getLatitude();
								longitude = location.getLongitude();
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure, such as a missing location permission, is printed, and whatever
			// location was found so far is returned.
			e.printStackTrace();
		}
		return location;

	}

	public void setGpsEnabled(boolean gpsEnabled) {
		this.gpsEnabled = gpsEnabled;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// locationManager is assigned only in findLastLocation, which registered this listener.
		locationManager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		// Only lastLocation changes here; the static latitude and longitude keep the values from
		// the last lookup.
		lastLocation = location;
		lastLocation.set(location);

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {
		Toast.makeText(context, "GPS On", Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		return super.onStartCommand(intent, flags, startId);
	}
}
