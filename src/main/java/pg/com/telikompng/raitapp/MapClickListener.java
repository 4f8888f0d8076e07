/*
 * Opens GPSDialogActivity for any point tapped on the retailer map, passing its coordinates in a
 * DataParcel; the map activity stays open beneath it.
 */
package pg.com.telikompng.raitapp;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import pg.com.telikompng.classes.DataParcel;

/*package*/class MapClickListener implements GoogleMap.OnMapClickListener {
    final RetailerActivity activity;

    MapClickListener(RetailerActivity ra) {
        activity = ra;
    }

    @Override
    public void onMapClick(LatLng latlng) {
        // The tapped point goes to GPSDialogActivity under the key "GPSData", which the receiver
        // must use.
        Intent intent = new Intent(activity, GPSDialogActivity.class);
        Bundle bundle = new Bundle();
        // This parcel comes from the no-argument constructor, and only its latitude and longitude
        // are filled here.
        DataParcel dataparcel = new DataParcel();
        dataparcel.setLatitude(latlng.latitude);
        dataparcel.setLongitude(latlng.longitude);
        bundle.putParcelable("GPSData", dataparcel);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
