/*
 * Finds the outlet of the activity's nearest reseller that lies closest to the current position.
 * It reports that outlet's name, distance, bearing and a compass direction through
 * openNearestReseller, or shows a toast naming the reseller when no outlet could be measured.
 * Outlets come from resellerStore by nearestResellerId, each is measured with DialogHelper, and
 * the bearing is turned into one of eight direction names.
 */
package pg.com.telikompng.raitapp;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import pg.com.telikompng.classes.DialogHelper;
import pg.com.telikompng.classes.Marker;

/*package*/class NearestRetailerClickListener implements View.OnClickListener {
    final RetailerActivity activity;

    NearestRetailerClickListener(RetailerActivity ra) {
        activity = ra;
    }

    @Override
    public void onClick(View view) {
        List<Marker> outletList = activity.resellerStore.getOutlets(activity.nearestResellerId);
        int i = 0;
        int nearestIndex = -1;
        // Start far above any real distance so the first outlet that measures wins. It always
        // carries the best distance so far.
        double shortestDistance = 1E38;
        // Find the outlet closest to the current position
        while (i < outletList.size()) {
            double distance;
            try {
                Marker outlet = outletList.get(i);
                distance = DialogHelper.distanceBetween(activity.latitude, activity.longitude, outlet.getLatitude(), outlet.getLongitude());
                if (distance < shortestDistance) {
                    nearestIndex = i;
                } else {
                    // A farther outlet keeps the old best value, because shortestDistance is
                    // overwritten from distance after every pass.
                    distance = shortestDistance;
                }
            } catch (Exception e) {
                // An outlet whose measurement throws is skipped the same way: it can neither win
                // nor reset the best distance.
                distance = shortestDistance;
            }
            i++;
            shortestDistance = distance;
        }
        // nearestIndex stays -1 when the list is empty or every outlet failed.
        if (nearestIndex >= 0) {
            Marker outlet = outletList.get(nearestIndex);
            double bearing = DialogHelper.bearingBetween(activity.latitude, activity.longitude, outlet.getLatitude(), outlet.getLongitude());
            // The cast truncates toward zero, so 89.9 becomes 89 (North-East) and -45.7 becomes
            // -45 (North-West).
            int degrees = (int) bearing;
            String direction = null;
            // True only for non-negative degrees. Exact multiples of 90 get a single cardinal
            // name, and the open ranges between them get the diagonal names.
            if ((degrees == Math.abs(degrees))) {
                if (degrees == 0 || degrees == 360) {
                    direction = "North";
                } else if (degrees > 0 && degrees < 90) {
                    direction = "North-East";
                } else if (degrees == 90) {
                    direction = "East";
                } else if (degrees > 90 && degrees < 180) {
                    direction = "South-East";
                } else if (degrees == 180) {
                    direction = "South";
                } else if (degrees > 180 && degrees < 270) {
                    direction = "South-West";
                } else if (degrees == 270) {
                    direction = "West";
                } else if (degrees > 270 && degrees < 360) {
                    direction = "North-West";
                }
            } else if (degrees == 0 || degrees == 360) {
                direction = "North";
            } else if (degrees < 0 && degrees > -90) {
                direction = "North-West";
            } else if (degrees == -90) {
                direction = "West";
            } else if (degrees < -90 && degrees > -180) {
                direction = "South-West";
            } else if (degrees == -180) {
                direction = "South";
            } else if (degrees < -180 && degrees > -270) {
                direction = "South-East";
            } else if (degrees == -270) {
                direction = "East";
            } else if (degrees < -270 && degrees > -360) {
                direction = "North-East";
            }
            // shortestDistance here is the winning outlet's distance; both numbers are passed as
            // plain strings made by String.valueOf.
            activity.openNearestReseller(outlet.getTitle(), String.valueOf(shortestDistance), String.valueOf(bearing), direction);
        } else {
            // The message joins noResellerText and nearestResellerName with no separator between
            // them.
            DialogHelper.showToast(activity.noResellerText + activity.nearestResellerName, activity.getBaseContext(), activity.getLayoutInflater(), 2, Toast.LENGTH_LONG);
        }
    }
}
