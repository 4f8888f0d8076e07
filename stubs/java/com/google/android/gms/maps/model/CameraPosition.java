/*
 * Stand-in for Google Play services' com.google.android.gms.maps.model.CameraPosition (not served on Maven
 * Central): the camera's centre and zoom, the zoom also under the obfuscated name c_2.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float c_2;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = this.c_2 = zoom;
    }
}
