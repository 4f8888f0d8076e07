/*
 * Stand-in for Google Play services' com.google.android.gms.maps.CameraUpdateFactory (not served on Maven Central):
 * newLatLng(LatLng) centres the camera there, zoomTo(float) sets the zoom.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(target, Float.NaN);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }
}
