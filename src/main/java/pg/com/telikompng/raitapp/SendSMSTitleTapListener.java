package pg.com.telikompng.raitapp;

import android.view.View;

/*package*/class SendSMSTitleTapListener implements View.OnClickListener {
    final SendSMSActivity activity;

    SendSMSTitleTapListener(SendSMSActivity ssa) {
        activity = ssa;
    }

    @Override
    public void onClick(View view) {
        // numberTapCount counts number field taps. Only the first tap opens the contact dialog.
        activity.numberTapCount = 1 + activity.numberTapCount;
            if (activity.numberTapCount == 1) {
                activity.showContactDialog();
            }
    }
}
