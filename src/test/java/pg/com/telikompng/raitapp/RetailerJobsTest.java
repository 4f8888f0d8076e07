/*
 * Robolectric tests for the marker database sync, the retailer map screen and its GPS features.
 * runSync calls StandIns.start(), builds SyncDBService with the given intent and delivers one
 * start command, then idles the main looper. Afterwards, resellers and outlets are read back
 * through DatabaseHelper and the stored sync time from the LastTimeStamp preferences. openRetailer
 * chains that sync with an enabled GPS provider and a last known fix before building
 * RetailerActivity, so the map tests share the same markers and position. setUp overrides one
 * compat change and runs AsyncTasks inline for every test; tearDown removes the override.
 */
package pg.com.telikompng.raitapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.compat.Compatibility;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Looper;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import pg.com.telikompng.classes.DataParcel;
import pg.com.telikompng.classes.DatabaseHelper;
import pg.com.telikompng.classes.Marker;
import pg.com.telikompng.classes.ResponseStore;
import pg.com.telikompng.classes.SyncDBService;
import pg.com.telikompng.stubs.StandIns;

/** Issue 8: marker sync, the retailer map, the nearest outlet and the GPS coordinate. */
@RunWith(RobolectricTestRunner.class)
public class RetailerJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of this LocationManager is how the tests switch GPS on or off, set the last known
     * fix and push live fixes.
     */
    private final LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    @Before
    public void setUp() {
        // The app targets an SDK where GpsStatus still works (compat change 144027538 off).
        Compatibility.setBehaviorChangeDelegate(new Compatibility.BehaviorChangeDelegate() {
            @Override
            public boolean isChangeEnabled(long id) {
                // Every other change id is reported as enabled, so only this one differs from the
                // default.
                return id != 144027538L;
            }
        });
        // Fine location is granted up front so the location calls the screen makes are permitted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // AsyncTask work runs on the calling thread, so one looper idle completes both the sync
        // and the map's marker loading.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // Removing the delegate keeps the altered compat answer from reaching tests in other
        // classes.
        Compatibility.clearBehaviorChangeDelegate();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ServiceController<SyncDBService> runSync(Intent intent) {
        StandIns.start();
        // create followed by startCommand with flags 0 and start id 1 goes through the normal
        // service start. The idle then runs whatever the service posted to the main looper.
        ServiceController<SyncDBService> sync = Robolectric.buildService(SyncDBService.class, intent).create().startCommand(0, 1);
        idle();
        return sync;
    }

    /**
     * A raw List is used because the element type of the DatabaseHelper results is not declared
     * here. Each element is cast to Marker and its title read in database order.
     */
    private static List<String> titles(List markers) {
        List<String> titles = new ArrayList<>();
        for (Object m : markers) titles.add(((Marker) m).getTitle());
        return titles;
    }

    private SharedPreferences syncPrefs() {
        // The tests treat an empty last_timestamp_val as the state before any sync.
        return app.getSharedPreferences("LastTimeStamp", 0);
    }

    @Test
    public void loginStartsTheFullMarkerDownload() {
        LoginTestSupport.login("testuser1", "pass1234");
        Intent started;
        // Login starts more than one service; this loop pops started services until it reaches the
        // SyncDBService intent and relies on one being queued.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(SyncDBService.class.getName()));
        // The intent that login started is replayed as is, so the test covers exactly what login
        // asks the service to do.
        ServiceController<SyncDBService> sync = runSync(started);

        DatabaseHelper db = new DatabaseHelper(app);
        // getOutlets is keyed by reseller id, and the lists come back in database order.
        assertEquals(List.of("Port Moresby TBO", "Lae TBO", "Mount Hagen TBO"), titles(db.getResellers()));
        assertEquals(List.of("Boroko Trade Store", "Gordons Market Stall"), titles(db.getOutlets(1)));
        assertEquals(List.of("Hagen Corner Shop"), titles(db.getOutlets(3)));
        assertFalse(syncPrefs().getString("last_timestamp_val", "").isEmpty());
        // The service stops itself once the download has finished.
        assertTrue(shadowOf(sync.get()).isStoppedBySelf());
    }

    @Test
    public void laterSyncAppliesOnlyTheChangesSinceTheStoredTime() {
        DatabaseHelper db = new DatabaseHelper(app);
        db.insertTbo(1, "Old TBO", "", 1, -9.4, 147.1, 1, 0, 1, 0, 1);
        db.insertTbo(4, "Closed TBO", "", 1, -4.2, 152.2, 1, 0, 1, 0, 1);
        db.insertRetailer(12, "Old Stall", "", 2, -9.4, 147.1, 1, 0, 1, 0, 1, 1);
        db.insertRetailer(13, "Closed Stall", "", 2, -9.4, 147.1, 1, 0, 1, 0, 1, 1);
        // A stored time is set, so the sync should request only changes made after it.
        syncPrefs().edit().putString("last_timestamp_val", "2024-02-01 00:00:00").commit();

        runSync(new Intent(app, SyncDBService.class));

        // The 2024-01-10 update of TBO 1 is older than the stored time and stays unapplied.
        assertEquals(List.of("Old TBO", "Mount Hagen TBO"), titles(db.getResellers()));
        // The expected state cannot come from a full reload, which would bring back Port Moresby
        // and Lae TBO. Old TBO stays untouched, Closed TBO disappears and Mount Hagen TBO is
        // added, so changes were applied on top of the seeded rows.
        assertEquals(List.of("Gordons Market Stall"), titles(db.getOutlets(1)));
        assertEquals(List.of("Hagen Corner Shop"), titles(db.getOutlets(3)));
        // The new stored time must sort after the newest change. This is a plain string
        // comparison, which orders correctly only because the format is fixed-width from year down
        // to second.
        assertTrue(syncPrefs().getString("last_timestamp_val", "").compareTo("2024-03-07 12:00:00") > 0);
    }

    @Test
    public void failedDownloadKeepsTheStoredTime() throws Exception {
        StandIns.start();
        ResponseStore tbosAndChangesFail = new ResponseStore() {
            @Override
            public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
                // Only get_all_retailers.php gets a real answer; every other URL returns null, so
                // the TBO and change requests fail.
                return url.endsWith("get_all_retailers.php") ? super.makeHttpRequest(url, method, params) : null;
            }
        };
        // The private httpClient field is replaced by reflection and must be set before create(),
        // so the service uses the failing client from the start.
        Field http = SyncDBService.class.getDeclaredField("httpClient");
        http.setAccessible(true);
        // Both an empty stored time and a set one must survive the failed requests unchanged.
        for (String stored : new String[] {"", "2024-02-01 00:00:00"}) {
            syncPrefs().edit().putString("last_timestamp_val", stored).commit();
            ServiceController<SyncDBService> sync = Robolectric.buildService(SyncDBService.class);
            http.set(sync.get(), tbosAndChangesFail);
            sync.create();
            idle();
            assertEquals(stored, syncPrefs().getString("last_timestamp_val", ""));
        }
    }

    private Location fix(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        // The accuracy of 12 m set here reappears as "Accuracy:\t12 m" in the GPS label. The
        // current time is used as the fix time.
        l.setAccuracy(12);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    /** The markers synced, GPS on with a last fix near the Lae TBO, then the screen. */
    private RetailerActivity openRetailer() {
        // The sync comes first so markers exist. GPS and the last fix are set before the build
        // because the screen reads them during setup.
        runSync(new Intent(app, SyncDBService.class));
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(-6.7250, 146.9980));
        return Robolectric.buildActivity(RetailerActivity.class).setup().get();
    }

    @Test
    public void retailerMapCentresOnTheFixAndMarksNearestTboAndItsOutlets() {
        RetailerActivity retailer = openRetailer();
        GoogleMap map = retailer.map;
        // The camera centres on the last known fix at zoom 16.
        assertEquals(-6.7250, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(146.9980, map.getCameraPosition().target.longitude, 1e-9);
        assertEquals(16f, map.getCameraPosition().zoom, 0);
        // Lae TBO, id 2, is nearest to (-6.7250, 146.9980). Only it and its one outlet are drawn:
        // the TBO first with the tbo icon, then the outlet with the reseller icon.
        assertEquals(2, retailer.nearestResellerId);
        assertEquals(2, map.markers.size());
        assertEquals("Lae TBO", map.markers.get(0).title);
        assertEquals(R.drawable.tbo, map.markers.get(0).icon.resourceId);
        com.google.android.gms.maps.model.Marker outlet = map.markers.get(1);
        assertEquals("Lae Main Market", outlet.title);
        assertEquals(R.drawable.reseller, outlet.icon.resourceId);
        assertTrue(outlet.visible);
        // There is no live fix yet, only a last known one, so the label still reads the searching
        // text.
        assertEquals(app.getString(R.string.searching_gps_satelites_text), retailer.gpsParamsLabel.getText().toString());

        // Outlets show only above zoom 12.
        map.animateCamera(CameraUpdateFactory.zoomTo(10f));
        // Zoom 10 hides the outlet and is recorded in retailer.zoom; zoom 13 shows it again.
        assertFalse(outlet.visible);
        assertEquals(10f, retailer.zoom, 0);
        map.animateCamera(CameraUpdateFactory.zoomTo(13f));
        assertTrue(outlet.visible);

        shadowOf(retailer).clickMenuItem(R.id.satellite_map);
        // The options menu switches the map type directly on the shown map.
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.mapType);
        shadowOf(retailer).clickMenuItem(R.id.hybrid_map);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.mapType);

        // Refresh runs the marker loading again, and since AsyncTasks run inline the counts can be
        // checked without idling.
        retailer.refreshButton.performClick();
        assertEquals(app.getString(R.string.loading_gps_markers_text), ShadowToast.getTextOfLatestToast());
        assertEquals(4, map.markers.size());
        assertEquals(1, retailer.resellers.size());
    }

    @Test
    public void gpsOffAsksToOpenTheLocationSettings() {
        // GPS is off before the build, so the screen shows the switched-off dialog instead of
        // creating a map, and retailer.map stays null.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        RetailerActivity retailer = Robolectric.buildActivity(RetailerActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.gps_switched_off_switch_on_text), shadowOf(dialog).getMessage().toString());
        assertNull(retailer.map);
        // Yes opens the system location settings and finishes the screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(retailer).getNextStartedActivity().getAction());
        assertTrue(retailer.isFinishing());

        // Even on the finishing screen, the coordinate button still answers with the disabled
        // toast.
        retailer.gpsCordButton.performClick();
        assertEquals(app.getString(R.string.your_gps_disabled_text), ShadowToast.getTextOfLatestToast());

        RetailerActivity declined = Robolectric.buildActivity(RetailerActivity.class).setup().get();
        // No also finishes the screen but starts nothing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(shadowOf(declined).getNextStartedActivity());
        assertTrue(declined.isFinishing());
    }

    @Test
    public void liveFixShowsFixTimeAndAccuracyElseTheUnreachableNotice() {
        RetailerActivity noFix = openRetailer();
        // Only the last known location exists here and no live fix arrives, so after 20 s of
        // looper time the label switches to the unreachable notice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(app.getString(R.string.unable_to_reach_gps_satelites), noFix.gpsParamsLabel.getText().toString());

        RetailerActivity retailer = Robolectric.buildActivity(RetailerActivity.class).setup().get();
        // The 7 s idled before the simulated fix becomes "Fix Time:\t7 s", so the fix time is
        // measured from the screen's start to its first live fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        shadowOf(lm).simulateLocation(fix(-6.7300, 147.0010));
        idle();
        assertEquals("GPS Parameters\nFix Time:\t7 s\nAccuracy:\t12 m", retailer.gpsParamsLabel.getText().toString());
        assertEquals(-6.7300, retailer.map.getCameraPosition().target.latitude, 1e-9);
        assertTrue(retailer.hasFix);
        // Once a fix has arrived, another 20 s does not bring back the unreachable notice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(retailer.gpsParamsLabel.getText().toString().startsWith("GPS Parameters"));

        // With a live fix, my coordinate is that fix and no last-known notice is shown.
        ShadowToast.reset();
        // With a live fix, the sent longitude is 147.0010 from that fix and not 146.9980 from the
        // last known location.
        retailer.gpsCordButton.performClick();
        DataParcel coordinate = shadowOf(retailer).getNextStartedActivity().getExtras().getParcelable("GPSData");
        assertEquals(147.0010, coordinate.getLongitude(), 1e-9);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void providerStatusIsToldFromTheSecondReportOn() {
        RetailerActivity retailer = openRetailer();
        // Two identical OUT_OF_SERVICE reports are sent: the first shows no toast, the second
        // shows "GPS Out of Service".
        retailer.locationListener.onStatusChanged("gps", LocationProvider.OUT_OF_SERVICE, null);
        assertNull(ShadowToast.getTextOfLatestToast());
        retailer.locationListener.onStatusChanged("gps", LocationProvider.OUT_OF_SERVICE, null);
        assertEquals("GPS Out of Service", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nearestOutletShowsNameDistanceBearingAndDirection() {
        RetailerActivity retailer = openRetailer();
        retailer.nearestRetailerButton.performClick();
        Intent intent = shadowOf(retailer).getNextStartedActivity();
        NearestResellerDialog dialog = Robolectric.buildActivity(NearestResellerDialog.class, intent).setup().get();
        assertEquals("Lae Main Market", dialog.resellerText.getText().toString());
        String distance = dialog.distanceText.getText().toString();
        // The regexes bound the values instead of pinning floats. The distance from the fix to Lae
        // Main Market must be 600 to 699 m with decimals, and the bearing 100 to 179 degrees.
        assertTrue(distance, distance.matches("6\\d\\d\\.\\d+ m"));
        String bearing = dialog.bearingText.getText().toString();
        assertTrue(bearing, bearing.matches("1[0-7]\\d\\.\\d+°"));
        assertEquals("South-East", dialog.directionText.getText().toString());
    }

    @Test
    public void nearestTboWithoutOutletsGivesTheMessage() {
        // This test inserts only this TBO and no outlets for it, so the nearest TBO has nothing to
        // show.
        new DatabaseHelper(app).insertTbo(5, "Wewak TBO", "", 1, -3.55, 143.63, 1, 0, 1, 0, 1);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        RetailerActivity retailer = Robolectric.buildActivity(RetailerActivity.class).setup().get();
        retailer.nearestRetailerButton.performClick();
        assertNull(shadowOf(retailer).getNextStartedActivity());
        // The TBO name is appended directly after the resource text, with no separator added here.
        assertEquals(app.getString(R.string.sorry_no_reseller_at_text) + "Wewak TBO", ShadowToast.getTextOfLatestToast());

        // Without a fix or a last known location there is no coordinate to show.
        retailer.gpsCordButton.performClick();
        assertNull(shadowOf(retailer).getNextStartedActivity());
    }

    @Test
    public void myCoordinateGoesBySmsOrEmailOnceNamed() {
        RetailerActivity retailer = openRetailer();
        retailer.gpsCordButton.performClick();
        // Without a live fix the button uses the last known location and says so in a toast.
        assertEquals(app.getString(R.string.last_known_location_text), ShadowToast.getTextOfLatestToast());
        DataParcel coordinate = shadowOf(retailer).getNextStartedActivity().getExtras().getParcelable("GPSData");
        assertEquals(-6.7250, coordinate.getLatitude(), 1e-9);

        // A tap on the map sends the point tapped (here the centre).
        SupportMapFragment fragment = (SupportMapFragment) retailer.getSupportFragmentManager().findFragmentById(R.id.RetailersMap);
        fragment.getView().performClick();
        Intent tapped = shadowOf(retailer).getNextStartedActivity();
        assertEquals(GPSDialogActivity.class.getName(), tapped.getComponent().getClassName());
        GPSDialogActivity gps = Robolectric.buildActivity(GPSDialogActivity.class, tapped).setup().get();
        // 146.9980 is shown as 146.998, because the trailing zero is dropped when the double is
        // turned into text.
        assertEquals("146.998", gps.longitudeLabel.getText().toString());

        gps.smsButton.performClick();
        assertNull(shadowOf(gps).getNextStartedActivity());
        // SMS is refused with a name prompt while the name field is empty.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please enter the Name"));
        gps.coordinateNameInput.setText("Shop");
        assertTrue(gps.smsButton.isEnabled());
        // The button state is recomputed on each description change. With a name set it was
        // enabled, yet typing and then deleting a description disables it.
        gps.descriptionInput.setText("x");
        gps.descriptionInput.setText("");
        assertFalse(gps.smsButton.isEnabled());
        gps.descriptionInput.setText("Front door");

        gps.smsButton.performClick();
        Intent sms = shadowOf(gps).getNextStartedActivity();
        SendSMSActivity send = Robolectric.buildActivity(SendSMSActivity.class, sms).setup().get();
        // The SMS body uses tab-separated name, description, latitude and longitude lines built
        // from the tapped point.
        assertEquals("Name:\tShop\nDesc:\tFront door\nLatitude:\t-6.725\nLongitude:\t146.998", send.txtMessage.getText().toString());

        gps.emailButton.performClick();
        Intent chooser = shadowOf(gps).getNextStartedActivity();
        // Email goes through a chooser, and the actual mail intent travels as its EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("GPS Coordinate - Shop", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertNotNull(mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("GPS Coordinate:\t\t-6.725, 146.998"));
    }
}
