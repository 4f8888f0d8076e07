/*
 * Keeps RetailerActivity's zoom in step with the map camera and, on each camera change, shows or
 * hides every reseller marker according to that zoom.
 */
package pg.com.telikompng.raitapp;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

import java.util.List;

/*package*/class MapCameraChangeListener implements GoogleMap.OnCameraChangeListener {
    final RetailerActivity activity;

    MapCameraChangeListener(RetailerActivity ra) {
        activity = ra;
    }

    @Override
    public void onCameraChange(CameraPosition cameraposition) {
        // Any exception, such as resellers being null or not a list of markers, is swallowed; zoom
        // may already be updated while the markers stay as they were.
        try {
            activity.zoom = cameraposition.zoom;
            // Reseller items are only shown above zoom level 12
            for (com.google.android.gms.maps.model.Marker item : (List<com.google.android.gms.maps.model.Marker>) activity.resellers) {
                // The test is strict, so at zoom 12.0 exactly the markers are hidden, while 12.5
                // shows them.
                item.setVisible(cameraposition.zoom > 12.0F);
            }
            return;
        } catch (Exception e) {
        }
    }
}
