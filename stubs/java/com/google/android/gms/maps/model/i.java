/*
 * Stand-in for Google Play services' map marker under its obfuscated name com.google.android.gms.maps.model.i (not
 * served on Maven Central): what the marker was added with; a(boolean) shows or hides it.
 */
package com.google.android.gms.maps.model;

public final class i {
    public final LatLng position;
    public final String title;
    public final String snippet;
    public final boolean draggable;
    public final BitmapDescriptor icon;
    public boolean visible;

    public i(MarkerOptions options) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        draggable = options.draggable;
        icon = options.icon;
        visible = options.visible;
    }

    public void a(boolean visible) {
        this.visible = visible;
    }
}
