/*
 * Shows a map of resellers around the device's last known GPS position and keeps GPS updates
 * running while the screen is in front. onCreate loads the language strings and attaches listener
 * objects, each built with this activity. It then checks the GPS provider: if GPS is off it offers
 * a settings dialog; otherwise it centres the map on the last fix, restores any saved camera,
 * marks the nearest reseller and adds that reseller's outlet markers. onResume requests updates
 * every 5 s or 10 m, and onPause and onDestroy remove them. Most fields are package-visible so
 * that those listener objects can share this activity's state.
 */
package pg.com.telikompng.raitapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import pg.com.telikompng.classes.DataParcel;

public class RetailerActivity extends FragmentActivity {

    Button nearestRetailerButton;
    Button gpsCordButton;
    Button refreshButton;
    ProgressDialog progressDialog;
    TextView gpsParamsLabel;
    LocationManager locationManager;
    LocationListener locationListener;
    Location lastLocation;
    LinearLayout gpsInfoLayout;
    long lastResumeTime;
    /**
     * Passed as the request code to the Play Services call in onResume when the services are not
     * available.
     */
    final int gpsRequestCode = 1001;
    private int mapType = GoogleMap.MAP_TYPE_NORMAL;
    private LatLng lastPosition;
    private String searchingGpsText;
    String unableToReachGpsText;
    private String gpsSwitchedOffText;
    String lastKnownLocationText;
    String gpsDisabledText;
    String noResellerText;
    String loadingMarkersText;
    /**
     * Delay of 20000 ms (20 s) after onCreate before RetailerLocationStatusRunnable is run.
     */
    private final int fixTimeoutMs = 20000;
    boolean hasFix = false;
    /**
     * Minimum move in metres between GPS updates, passed to requestLocationUpdates in onResume.
     */
    final long minDistance = 10;
    /**
     * Minimum time between GPS updates in milliseconds: 1000 * 5 = 5000 ms.
     */
    final long minTime = 1000 * 5;
    boolean gpsEnabled = false;
    /**
     * Camera zoom level, 16 by default; it is replaced by a saved value after a rotation and read
     * back from the camera in onSaveInstanceState.
     */
    float zoom = 16;
    /**
     * Both coordinates stay 0.0 unless a last known GPS location exists, so with no earlier fix
     * the map is centred at 0,0.
     */
    double longitude;
    double latitude;
    long timestamp;
    GpsStatus gpsStatus;
    private SharedPreferences prefs;
    /**
     * Name of the preferences file; the integer under key "Language" in it selects the string set.
     */
    private String prefName = "language";
    private int languageIndex;
    GoogleMap map;
    List resellers;
    Context context = this;
    int availableCount = 0;
    int outOfServiceCount = 0;
    int unavailableCount = 0;
    /**
     * Stays 0 until markNearestReseller finds a reseller; addResellerMarkers asks the store for
     * that reseller's outlets.
     */
    int nearestResellerId = 0;
    String nearestResellerName;
    pg.com.telikompng.classes.DatabaseHelper resellerStore;
    String gpsParamsTitleText = "GPS Parameters";

    /**
     * Builds a dialog that cannot be cancelled, so the user must choose Yes or No. The context
     * argument is used only to build the dialog; both button listeners are given this activity.
     */
    private void showGpsDialog(final Context context, final String title, final String alertText) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(alertText)
                .setTitle(title)
                .setIcon(R.drawable.header_logo)
                .setCancelable(false)
                .setPositiveButton("Yes", new RetailerLocationSettingsListener(this))
                .setNegativeButton("No", new RetailerCancelDialogListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }

    void setLastLocation(Location location) {
        lastLocation = location;
    }

    final Location getLastLocation() {
        return lastLocation;
    }

    /**
     * Takes the map from the RetailersMap fragment and centres it on the current latitude and
     * longitude. The zoom is animated after the camera has moved. If the fragment gives no map,
     * the call on it throws, and the catch in onCreate skips the rest of the map set-up.
     */
    private void setupMap() {
        SupportMapFragment mapFragment = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.RetailersMap));
        map = mapFragment.getMap();
        map.b(true);
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        map.getUiSettings().b(true);
        map.getUiSettings().a(true);
        map.getUiSettings().c(true);
        map.getUiSettings().d(true);
        map.a(true);

        LatLng centre = new LatLng(latitude, longitude);
        map.moveCamera(CameraUpdateFactory.newLatLng(centre));
        map.animateCamera(CameraUpdateFactory.zoomTo(zoom));
    }

    /**
     * Scans every stored reseller and keeps the index and id of the one with the smallest distance
     * to the current position. It then adds an invisible, draggable marker for that reseller and
     * records its title in nearestResellerName.
     */
    final void markNearestReseller() {
        List currentResellers = resellerStore.getResellers();
        // Starts far above any real distance, so the first distance computed without error becomes
        // the nearest. For distances 5, 2 and 7 the loop ends with resellerIndex 1.
        double shortestDistance = 1E38;
        double distance = shortestDistance;
        int resellerIndex = 0;

        // Find the reseller closest to the current position
        for (int i = 0; i < currentResellers.size(); i++) {

            // An entry that fails to cast or to measure is skipped. If every entry fails,
            // resellerIndex stays 0 and the first reseller is marked.
            try {
                pg.com.telikompng.classes.Marker reseller = (pg.com.telikompng.classes.Marker) currentResellers.get(i);
                distance = pg.com.telikompng.classes.DialogHelper.distanceBetween(latitude, longitude, reseller.getLatitude(), reseller.getLongitude());
                if (distance < shortestDistance) {
                    try {
                        shortestDistance = distance;
                        nearestResellerId = reseller.getId();
                        resellerIndex = i;
                    } catch (Exception ex) {
                    }
                }
            } catch (Exception e) {
            }
        }

        // With no resellers stored there is nothing to mark.
        if (currentResellers.isEmpty()) {
            // The loop has already done nothing for an empty list; returning here keeps
            // get(resellerIndex) from being called on it.
            return;
        }
        pg.com.telikompng.classes.Marker nearestReseller = (pg.com.telikompng.classes.Marker) currentResellers.get(resellerIndex);
        nearestResellerName = nearestReseller.getTitle();
        map.addMarker(new MarkerOptions().position(new LatLng(nearestReseller.getLatitude(), nearestReseller.getLongitude())).title(nearestReseller.getTitle()).snippet(nearestReseller.getSnippet()).draggable(true)
                .visible(false)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.tbo)));
    }

    /**
     * Adds one marker for each outlet of nearestResellerId and returns the markers that were
     * added. An outlet that throws is skipped, so the list can be shorter than the outlet list.
     * onCreate stores the result in resellers.
     */
    final List addResellerMarkers() {

        boolean markerDraggable = false;
        boolean markerVisible = false;
        List outlets = resellerStore.getOutlets(nearestResellerId);
        List markers = new ArrayList();

        for (int i = 0; i < outlets.size(); i++) {

            try {
                pg.com.telikompng.classes.Marker outlet = (pg.com.telikompng.classes.Marker) outlets.get(i);
                // A flag value of 1 means true; any other value means false.
                markerDraggable = outlet.getDraggableFlag() == 1;
                markerVisible = outlet.getVisibleFlag() == 1;

                markers.add(map.addMarker(new MarkerOptions().position(new LatLng(outlet.getLatitude(), outlet.getLongitude())).title(outlet.getTitle()).snippet(outlet.getSnippet()).draggable(markerDraggable)
                        .visible(markerVisible)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.reseller))));
            } catch (Exception ignore) {
            }
        }

        return markers;
    }

    /**
     * A missing preference reads as 0. Index 2 selects the Pg strings; every other value,
     * including 0 and 1, selects English. Any exception is swallowed, which leaves the text fields
     * unset.
     */
    private void loadLanguage() {

        try {
            prefs = getSharedPreferences(prefName, Context.MODE_PRIVATE);
            languageIndex = prefs.getInt("Language", 0);

            switch (languageIndex) {

                case 0:
                    loadEnglishStrings();
                    break;
                case 1:
                    loadEnglishStrings();
                    break;
                case 2:
                    loadPgStrings();
                    break;
                default:
                    loadEnglishStrings();
                    break;

            }
        } catch (Exception e) {
        }
    }

    private void loadEnglishStrings() {

        try {
            searchingGpsText = getResources().getString(
                    R.string.searching_gps_satelites_text);
            unableToReachGpsText = getResources().getString(
                    R.string.unable_to_reach_gps_satelites);
            lastKnownLocationText = getResources().getString(
                    R.string.last_known_location_text);
            gpsDisabledText = getResources().getString(
                    R.string.your_gps_disabled_text);
            noResellerText = getResources().getString(
                    R.string.sorry_no_reseller_at_text);
            loadingMarkersText = getResources().getString(
                    R.string.loading_gps_markers_text);
            gpsSwitchedOffText = getResources().getString(
                    R.string.gps_switched_off_switch_on_text);
        } catch (Exception e) {
        }
    }

    private void loadPgStrings() {

        try {
            searchingGpsText = getResources().getString(
                    R.string.searching_gps_satelites_text_pg);
            unableToReachGpsText = getResources().getString(
                    R.string.unable_to_reach_gps_satelites_pg);
            lastKnownLocationText = getResources().getString(
                    R.string.last_known_location_text_pg);
            gpsDisabledText = getResources().getString(
                    R.string.your_gps_disabled_text_pg);
            noResellerText = getResources().getString(
                    R.string.sorry_no_reseller_at_text_pg);
            loadingMarkersText = getResources().getString(
                    R.string.loading_gps_markers_text_pg);
            gpsSwitchedOffText = getResources().getString(
                    R.string.gps_switched_off_switch_on_text_pg);
        } catch (Exception e) {
        }
    }

    /**
     * Packs the four display strings into a DataParcel and starts NearestResellerDialog with it.
     * The name goes into vendor, distance into gateway, bearing into station and direction into
     * address.
     */
    public void openNearestReseller(String retailerName, String distance, String bearing, String direction) {

        // The receiving activity has to read the parcel under this same key.
        final String KEY_RETAILER = "NearestReseller";
        Intent i = new Intent(this, NearestResellerDialog.class);
        Bundle bl = new Bundle();
        DataParcel parcel = new DataParcel();
        parcel.setVendor(retailerName);
        parcel.setGateway(distance);
        parcel.setStation(bearing);
        parcel.setAddress(direction);
        bl.putParcelable(KEY_RETAILER, parcel);
        i.putExtras(bl);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.retailer);
        resellerStore = new pg.com.telikompng.classes.DatabaseHelper(this);

        gpsInfoLayout = (LinearLayout) findViewById(R.id.llGPSInfo);
        nearestRetailerButton = (Button) findViewById(R.id.btnNearestRetailer);
        gpsCordButton = (Button) findViewById(R.id.btnGPSCord);
        refreshButton = (Button) findViewById(R.id.btnRefresh);
        progressDialog = new ProgressDialog(RetailerActivity.this);
        gpsParamsLabel = (TextView) findViewById(R.id.lbGPSParametres);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Must run before the label text is set, because searchingGpsText is only filled in here.
        loadLanguage();
        gpsParamsLabel.setText(searchingGpsText);
        gpsParamsLabel.setOnClickListener(new RetailerDismissClickListener(this));
        Handler handler = new Handler();
        // Runs the status check once, 20 s after creation, whether or not a fix has arrived by
        // then.
        handler.postDelayed(new RetailerLocationStatusRunnable(this), fixTimeoutMs);

        locationListener = new RetailerLocationListener(this);
        gpsCordButton.setOnClickListener(new RetailerGpsDetailsClickListener(this));
        nearestRetailerButton.setOnClickListener(new NearestRetailerClickListener(this));
        refreshButton.setOnClickListener(new RefreshRetailerClickListener(this));
        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!gpsEnabled) {
                showGpsDialog(this, "GPS", gpsSwitchedOffText);
            } else {
                // Can be null when GPS has never produced a fix; the coordinates then stay at 0.0.
                lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                if (lastLocation != null) {
                    latitude = lastLocation.getLatitude();
                    longitude = lastLocation.getLongitude();
                }
                setupMap();
                // After a rotation the map type, camera target and zoom saved in
                // onSaveInstanceState are put back.
                if (savedInstanceState != null) {
                    // The saved values override the centre and zoom that setupMap just applied;
                    // the keys match those written in onSaveInstanceState.
                    mapType = savedInstanceState.getInt("map_type", mapType);
                    zoom = savedInstanceState.getFloat("zoom", zoom);
                    map.setMapType(mapType);
                    map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(savedInstanceState.getDouble("lat", latitude), savedInstanceState.getDouble("lng", longitude))));
                    map.animateCamera(CameraUpdateFactory.zoomTo(zoom));
                }
                // Must run before addResellerMarkers, because that method selects outlets by the
                // nearestResellerId found here.
                markNearestReseller();
                resellers = addResellerMarkers();
                map.setOnCameraChangeListener(new MapCameraChangeListener(this));
                map.setOnMapClickListener(new MapClickListener(this));
            }
            // Registered whether GPS was on or off, unless an earlier step in this block threw.
            locationManager.addGpsStatusListener(new RetailerGpsStatusListener(this));
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.maptype_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {

        // Stops GPS updates here as well as in onPause before the activity is torn down.
        locationManager.removeUpdates(locationListener);
        finish();
        super.onDestroy();
    }

    /**
     * Every menu item is reported as handled. An unknown id leaves mapType unchanged and simply
     * reapplies it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.normal_map:
                mapType = GoogleMap.MAP_TYPE_NORMAL;
                break;
            case R.id.satellite_map:
                mapType = GoogleMap.MAP_TYPE_SATELLITE;
                break;
            case R.id.terrain_map:
                mapType = GoogleMap.MAP_TYPE_TERRAIN;
                break;
            case R.id.hybrid_map:
                mapType = GoogleMap.MAP_TYPE_HYBRID;
                break;
            default:
                break;

        }
        // The map only exists when GPS was enabled at start-up
        if (map != null) {
            map.setMapType(mapType);
        }
        return true;
    }

    @Override
    protected void onPause() {

        super.onPause();
        locationManager.removeUpdates(locationListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records the uptime of this resume in milliseconds.
        lastResumeTime = SystemClock.uptimeMillis();
        // Restarts the GPS updates that onPause removed, at most every 5000 ms or every 10 m.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, locationListener);
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());

        // A status of 0 is ConnectionResult.SUCCESS; any other value hides the buttons and the
        // label before the Play Services call below.
        if (status != 0) { // Google Play Services are not available

            int requestCode = gpsRequestCode;
            nearestRetailerButton.setVisibility(View.INVISIBLE);
            gpsCordButton.setVisibility(View.INVISIBLE);
            refreshButton.setVisibility(View.INVISIBLE);
            gpsParamsLabel.setVisibility(View.INVISIBLE);
            GooglePlayServicesUtil.a(status, this, requestCode);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // Writes the map type, camera target and zoom under the keys that onCreate reads back
        // after a rotation.
        super.onSaveInstanceState(outState);
        // The map only exists when GPS was enabled at start-up
        if (map == null) {
            return;
        }
        lastPosition = map.getCameraPosition().target;
        zoom = map.getCameraPosition().zoom;
        outState.putInt("map_type", mapType);
        outState.putDouble("lat", lastPosition.latitude);
        outState.putDouble("lng", lastPosition.longitude);
        outState.putFloat("zoom", zoom);
    }

    @Override
    protected void onStop() {

        super.onStop();

    }

}
