/*
 * Revalidates the SMS number field after every edit by running a fresh SendSMSFocusListener as if
 * txtNumber had just lost focus, so typing in the field and leaving it give the same result.
 */
package pg.com.telikompng.raitapp;

import android.text.Editable;
import android.text.TextWatcher;

/*package*/class NumberTextWatcher implements TextWatcher {
    final SendSMSActivity activity;

    NumberTextWatcher(SendSMSActivity ssa) {
        activity = ssa;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Same rule as SendSMSFocusListener, applied while typing
        new SendSMSFocusListener(activity).onFocusChange(activity.txtNumber, false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
