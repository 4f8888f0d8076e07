package pg.com.telikompng.raitapp;

import android.view.View;

/*package*/class SendSMSFocusListener implements View.OnFocusChangeListener {
    final SendSMSActivity activity;

    SendSMSFocusListener(SendSMSActivity ssa) {
        activity = ssa;
    }

    @Override
    public void onFocusChange(View view, boolean flag) {
        // Validate Number Text When Focus Changed
        if(flag) {
            // Validation runs only when focus leaves. Submit is enabled only for non-empty input,
            // and the icon follows the same rule.
            return;
        }
        if(activity.numberInput.getText().length() == 0) {
            activity.numberInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
            activity.submitButton.setEnabled(false);
            return;
        } else {
            activity.numberInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blank, 0);
            activity.submitButton.setEnabled(true);
            return;
        }
    }
}
