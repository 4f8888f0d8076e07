/*
 * Stand-in for Google Play services' com.google.android.gms.maps.model.LatLng (not served on Maven Central): the
 * point in degrees, also under the obfuscated names b (latitude) and c (longitude).
 */
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;
    public final double b;
    public final double c;

    public LatLng(double latitude, double longitude) {
        this.latitude = this.b = latitude;
        this.longitude = this.c = longitude;
    }
}
