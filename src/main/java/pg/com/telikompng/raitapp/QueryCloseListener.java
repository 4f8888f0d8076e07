/*
 * Click handler that finishes QueryActivity, closing the query form without sending or clearing
 * anything.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

class QueryCloseListener implements View.OnClickListener
{
    final QueryActivity activity;

    @Override
    public void onClick(final View view) {
        this.activity.finish();
    }

    QueryCloseListener(final QueryActivity activity) {
        super();
        this.activity = activity;
    }
}
