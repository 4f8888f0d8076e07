/*
 * Click listener for the balance page's refresh button; each click only asks the owning activity
 * to clear its subscriber number.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

/**
 * Custom onClick event for page refresh button.
 *
 */

class BalanceCtfRefreshClick implements View.OnClickListener {
    final BalanceCtfActivity activity;

    BalanceCtfRefreshClick(BalanceCtfActivity parent) {
        activity = parent;
    }

    @Override
    public void onClick(View v) {
        activity.clearSubscriberNumber();
    }
}
