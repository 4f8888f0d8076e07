/*
 * Click listener for the history refresh button; instead of clearing anything itself, it asks the
 * activity to show a confirmation dialog with its clear header and clear text.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

/**
 * Custom onClick event that shows a confirmation dialog.
 *
 */

class HistoryRefreshClick implements View.OnClickListener {
    final HistoryActivity activity;
    HistoryRefreshClick(HistoryActivity a) {
        activity = a;
    }
    @Override
    public void onClick(View v) {
        activity.showConfirm(activity, activity.clearHeaderText, activity.clearText, false);
    }
}
