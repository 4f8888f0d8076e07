/*
 * Routes a tap on its view to SMSBlackListActivity.confirmClearBlacklist and does nothing else.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

/*package*/class SMSBlackListRefreshClickListener implements View.OnClickListener {
    final SMSBlackListActivity activity;

    SMSBlackListRefreshClickListener(SMSBlackListActivity sbla) {
        activity = sbla;
    }

    @Override
    public void onClick(View view) {
        activity.confirmClearBlacklist();
    }
}
