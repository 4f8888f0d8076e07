/*
 * Stand-in for Google Play services' com.google.android.gms.maps.model.Marker (not served on Maven Central): what
 * the marker was added with; setVisible(boolean) shows or hides it.
 */
package com.google.android.gms.maps.model;

public final class Marker {
    public final LatLng position;
    public final String title;
    public final String snippet;
    public final boolean draggable;
    public final BitmapDescriptor icon;
    public boolean visible;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        draggable = options.draggable;
        icon = options.icon;
        visible = options.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
