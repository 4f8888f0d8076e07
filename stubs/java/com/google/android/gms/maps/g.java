/*
 * Stand-in for Google Play services' map click listener under its obfuscated name com.google.android.gms.maps.g
 * (not served on Maven Central).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public interface g {
    void a(LatLng point);
}
