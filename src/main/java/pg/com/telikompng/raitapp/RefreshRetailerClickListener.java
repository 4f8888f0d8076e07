/*
 * Rebuilds the retailer map on a tap: it marks the nearest reseller, replaces the resellers list
 * with freshly added markers that the camera listener later shows or hides, and shows a loading
 * toast.
 */
package pg.com.telikompng.raitapp;

import android.view.View;
import android.widget.Toast;

import pg.com.telikompng.classes.DialogHelper;

/*package*/class RefreshRetailerClickListener implements View.OnClickListener {
    final RetailerActivity activity;

    RefreshRetailerClickListener(RetailerActivity ra) {
        activity = ra;
    }

    @Override
    public void onClick(View view) {
        activity.markNearestReseller();
        activity.resellers = activity.addResellerMarkers();
        DialogHelper.showToast(activity.loadingMarkersText, activity.getBaseContext(), activity.getLayoutInflater(), 0, Toast.LENGTH_LONG);
    }
}
