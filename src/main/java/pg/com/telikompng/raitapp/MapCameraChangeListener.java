package pg.com.telikompng.raitapp;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.List;

/*package*/class MapCameraChangeListener implements com.google.android.gms.maps.f {
    final RetailerActivity activity;

    MapCameraChangeListener(RetailerActivity ra) {
        activity = ra;
    }

    @Override
    public void a(CameraPosition cameraposition) {
        try {
            // zoom is stored before the loop, so it updates even if iterating resellers throws.
            // Such an exception is swallowed and the remaining items are left unchanged.
            activity.zoom = cameraposition.c_2;
            // Reseller items are only shown above zoom level 12
            for (com.google.android.gms.maps.model.i item : (List<com.google.android.gms.maps.model.i>) activity.resellers) {
                item.a(cameraposition.c_2 > 12.0F);
            }
            return;
        } catch (Exception e) {
        }
    }
}
