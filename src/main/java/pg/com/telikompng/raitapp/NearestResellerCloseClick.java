/*
 * Click listener for the nearest reseller close button; it finishes the owning screen, which
 * returns the user to the one beneath it.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

/**
 * Custom onClick event for close button.
 *
 */

class NearestResellerCloseClick implements View.OnClickListener {
    final NearestResellerDialog activity;
    NearestResellerCloseClick(NearestResellerDialog a) {
        activity = a;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
