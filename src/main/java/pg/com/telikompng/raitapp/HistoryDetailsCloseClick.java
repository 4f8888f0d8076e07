/*
 * Click listener for the history details close button; it finishes the owning activity, which
 * returns the user to the screen beneath it.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

/**
 * Custom onClick event for close button.
 *
 */

class HistoryDetailsCloseClick implements View.OnClickListener {
    final HistoryDetailsActivity activity;
    HistoryDetailsCloseClick(HistoryDetailsActivity a) {
        activity = a;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
