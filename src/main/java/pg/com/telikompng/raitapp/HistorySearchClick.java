/*
 * Click listener that starts a history search once both date fields hold at least ten characters.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

/**
 * Custom onClick event for search button.
 *
 */

class HistorySearchClick implements View.OnClickListener {
    final HistoryActivity activity;
    HistorySearchClick(HistoryActivity a) {
        activity = a;
    }
    @Override
    public void onClick(View v) {
        // A length of 10 passes and 9 does not; when either date is too short, the click does
        // nothing.
        if (activity.txtStartDate.getText().length() > 9
                && activity.txtEndDate.getText().length() > 9) {
            activity.btnCancel.setText(activity.exitText);
            // A new task is built for each search because an AsyncTask instance can run only once,
            // and a false result from building the request stops the search here.
            boolean cont = activity.buildHistoryRequest();
            if (cont) {
                HistoryFetchTask task = new HistoryFetchTask(activity);
                String requestUrl = "https://history.example/hsp/dr.xml";
                task.execute(requestUrl);
            }
        }
    }
}
