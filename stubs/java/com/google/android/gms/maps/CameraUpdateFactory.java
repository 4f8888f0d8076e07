/*
 * Stand-in for Google Play services' com.google.android.gms.maps.CameraUpdateFactory (not served on Maven Central):
 * the same factory as com.google.android.gms.maps.b, with newLatLng under its public name.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory extends b {
    public static CameraUpdate newLatLng(LatLng target) {
        return a(target);
    }
}
