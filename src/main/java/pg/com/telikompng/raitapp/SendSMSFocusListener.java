/*
 * Validates the SMS number field each time it loses focus. Empty text shows the error drawable and
 * disables the submit button; any text shows the blank drawable and enables it.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

/*package*/class SendSMSFocusListener implements View.OnFocusChangeListener {
    final SendSMSActivity activity;

    SendSMSFocusListener(SendSMSActivity ssa) {
        activity = ssa;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Validate Number Text When Focus Changed
        if(hasFocus) {
            // While the field holds focus nothing changes, so the button keeps its last state as
            // the user types.
            return;
        }
        if(activity.txtNumber.getText().length() == 0) {
            activity.txtNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
            activity.btnSubmit.setEnabled(false);
            return;
        } else {
            activity.txtNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blank, 0);
            activity.btnSubmit.setEnabled(true);
            return;
        }
    }
}
