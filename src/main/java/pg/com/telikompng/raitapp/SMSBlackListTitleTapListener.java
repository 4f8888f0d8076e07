package pg.com.telikompng.raitapp;

import android.view.View;

/*package*/class SMSBlackListTitleTapListener implements View.OnClickListener {
    final SMSBlackListActivity activity;

    SMSBlackListTitleTapListener(SMSBlackListActivity sbla) {
        activity = sbla;
    }

    @Override
    public void onClick(View view) {
        // spareA counts title taps. Only the first tap asks to open contacts; later taps do
        // nothing.
        activity.spareA = 1 + activity.spareA;
        if(activity.spareA == 1) {
            activity.confirmOpenContacts();
        }
    }
}
