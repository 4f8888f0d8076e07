package pg.com.telikompng.raitapp;

import android.view.View;

/*package*/class SMSBlackListTitleTapListener implements View.OnClickListener {
    final SMSBlackListActivity activity;

    SMSBlackListTitleTapListener(SMSBlackListActivity sbla) {
        activity = sbla;
    }

    @Override
    public void onClick(View view) {
        // numberTapCount counts number field taps. Only the first asks to open contacts; the rest do
        // nothing.
        activity.numberTapCount = 1 + activity.numberTapCount;
        if(activity.numberTapCount == 1) {
            activity.confirmOpenContacts();
        }
    }
}
