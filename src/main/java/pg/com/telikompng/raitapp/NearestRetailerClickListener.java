package pg.com.telikompng.raitapp;

import android.view.View;

import java.util.List;

import pg.com.telikompng.classes.DialogHelper;
import pg.com.telikompng.classes.Marker;

/*package*/class NearestRetailerClickListener implements View.OnClickListener {
    /**
     * Click handler that opens the outlet of nearestResellerId closest to the activity's position,
     * passing its distance, bearing and compass label.
     */
    final RetailerActivity activity;

    NearestRetailerClickListener(RetailerActivity ra) {
        activity = ra;
    }

    @Override
    public void onClick(View view) {
        List<Marker> outletList = activity.resellerStore.getOutlets(activity.nearestResellerId);
        int i = 0;
        int j = -1;
        // Start far above any real distance so the first outlet that measures wins. f always
        // carries the best distance so far.
        double f = 1E38;
        // Find the outlet closest to the current position
        while (i < outletList.size()) {
            double f1;
            try {
                Marker r = (Marker) outletList.get(i);
                f1 = DialogHelper.distanceBetween(activity.latitude, activity.longitude, r.getLatitude(), r.getLongitude());
                if (f1 < f) {
                    j = i;
                } else {
                    f1 = f;
                }
            } catch (Exception e) {
                // An outlet whose lookup or distance throws is skipped, and the best distance is
                // kept.
                f1 = f;
            }
            i++;
            f = f1;
        }
        // j stays -1 when the list is empty or every outlet failed.
        if (j >= 0) {
            Marker r = (Marker) outletList.get(j);
            double f2 = DialogHelper.bearingBetween(activity.latitude, activity.longitude, r.getLatitude(), r.getLongitude());
            // The cast truncates toward zero, so 89.9 gives 89 (North-East) and -0.5 gives 0
            // (North).
            int i2 = (int) f2;
            String s1 = null;
            // Non-negative bearings map clockwise from North. Negative ones map the other way, so
            // -45 is North-West and -270 is East.
            if ((i2 == Math.abs(i2))) {
                if (i2 == 0 || i2 == 360) {
                    s1 = "North";
                } else if (i2 > 0 && i2 < 90) {
                    s1 = "North-East";
                } else if (i2 == 90) {
                    s1 = "East";
                } else if (i2 > 90 && i2 < 180) {
                    s1 = "South-East";
                } else if (i2 == 180) {
                    s1 = "South";
                } else if (i2 > 180 && i2 < 270) {
                    s1 = "South-West";
                } else if (i2 == 270) {
                    s1 = "West";
                } else if (i2 > 270 && i2 < 360) {
                    s1 = "North-West";
                }
            } else if (i2 == 0 || i2 == 360) {
                s1 = "North";
            } else if (i2 < 0 && i2 > -90) {
                s1 = "North-West";
            } else if (i2 == -90) {
                s1 = "West";
            } else if (i2 < -90 && i2 > -180) {
                s1 = "South-West";
            } else if (i2 == -180) {
                s1 = "South";
            } else if (i2 < -180 && i2 > -270) {
                s1 = "South-East";
            } else if (i2 == -270) {
                s1 = "East";
            } else if (i2 < -270 && i2 > -360) {
                s1 = "North-East";
            }
            activity.openNearestReseller(r.getTitle(), (new StringBuilder(String.valueOf(f))).toString(), (new StringBuilder(String.valueOf(f2))).toString(), s1);
        } else {
            // noResellerText is joined directly to nearestResellerName, with no separator.
            DialogHelper.showToast((new StringBuilder(String.valueOf(activity.noResellerText))).append(activity.nearestResellerName).toString(), activity.getBaseContext(), activity.getLayoutInflater(), 2, 1);
        }
    }
}
