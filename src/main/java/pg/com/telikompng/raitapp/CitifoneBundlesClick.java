/*
 * Click listener that opens the bundles screen from the Citifone main screen with an explicit
 * intent and no extras.
 */
package pg.com.telikompng.raitapp;

import android.content.Intent;
import android.view.View;

/**
 * Custom onClick event for bundles button.
 *
 */

class CitifoneBundlesClick implements View.OnClickListener {
    /**
     * Owning screen, used both as the intent's context and to start the activity.
     */
    final MainActivity_Citifone activity;
    CitifoneBundlesClick(MainActivity_Citifone a) {
        activity = a;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BundlesActivity.class);
        activity.startActivity(intent);
    }
}
