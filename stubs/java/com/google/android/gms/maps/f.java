/*
 * Stand-in for Google Play services' camera change listener under its obfuscated name com.google.android.gms.maps.f
 * (not served on Maven Central).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public interface f {
    void a(CameraPosition position);
}
