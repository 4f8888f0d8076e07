/*
 * Stand-in for Google Play services' com.google.android.gms.maps.model.MarkerOptions (not served on Maven Central):
 * a(String) title, b(String) snippet, a(boolean) visible, b(boolean) draggable.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    LatLng position;
    String title;
    String snippet;
    boolean visible = true;
    boolean draggable;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions a(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions b(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions a(boolean visible) {
        this.visible = visible;
        return this;
    }

    public MarkerOptions b(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
