/*
 * Stand-in for Google Play services' com.google.android.gms.maps.UiSettings (not served on Maven Central): the
 * four switches the app calls (a..d) turn on map controls and gestures that the plain view does not have.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    public void a(boolean enabled) {
    }

    public void b(boolean enabled) {
    }

    public void c(boolean enabled) {
    }

    public void d(boolean enabled) {
    }
}
