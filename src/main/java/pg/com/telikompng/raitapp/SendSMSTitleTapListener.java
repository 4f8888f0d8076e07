package pg.com.telikompng.raitapp;

import android.view.View;

/*package*/class SendSMSTitleTapListener implements View.OnClickListener {
    final SendSMSActivity activity;

    SendSMSTitleTapListener(SendSMSActivity ssa) {
        activity = ssa;
    }

    @Override
    public void onClick(View view) {
        // sentCount counts title taps. Only the first tap opens the contact dialog.
        activity.sentCount = 1 + activity.sentCount;
            if (activity.sentCount == 1) {
                activity.showContactDialog();
            }
    }
}
