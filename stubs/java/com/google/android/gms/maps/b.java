/*
 * Stand-in for Google Play services' camera update factory under its obfuscated name com.google.android.gms.maps.b
 * (not served on Maven Central): a(LatLng) centres the camera there, a(float) sets the zoom.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class b {
    public static CameraUpdate a(LatLng target) {
        return new CameraUpdate(target, Float.NaN);
    }

    public static CameraUpdate a(float zoom) {
        return new CameraUpdate(null, zoom);
    }
}
