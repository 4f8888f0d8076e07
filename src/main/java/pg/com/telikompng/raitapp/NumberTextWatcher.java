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
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
