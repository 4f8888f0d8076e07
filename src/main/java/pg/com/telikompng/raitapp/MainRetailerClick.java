/*
 * Click listener that opens the retailer screen from the main screen and passes no extras.
 */
package pg.com.telikompng.raitapp;

import android.content.Intent;
import android.view.View;

/**
 * Custom onClick event for retailer button.
 *
 */

class MainRetailerClick implements View.OnClickListener {
    /**
     * Owning screen, used both as the intent's context and to start the activity.
     */
    final MainActivity activity;
    MainRetailerClick(MainActivity a) {
        activity = a;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RetailerActivity.class);
        activity.startActivity(intent);
    }
}
