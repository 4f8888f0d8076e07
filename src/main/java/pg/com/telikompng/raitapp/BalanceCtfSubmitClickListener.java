package pg.com.telikompng.raitapp;

import android.view.View;

/*package*/class BalanceCtfSubmitClickListener implements View.OnClickListener {
    final BalanceCtfActivity activity;

    BalanceCtfSubmitClickListener(BalanceCtfActivity parent) {
        activity = parent;
    }

    @Override
    public void onClick(View view) {
        // A query runs when the number is longer than six characters, or at any length when
        // accountType is 0.
        if(activity.subscriberNumberInput.getText().length() > 6 || activity.accountType == 0) {
            activity.subscriberNumber = activity.subscriberNumberInput.getText().toString();
            (new BalanceQueryTask(this)).execute((Void[]) null);
        }
    }
}
