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
        if(editable.length() == 0) {
            activity.txtNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
            activity.btnSubmit.setEnabled(false);
        } else {
            activity.txtNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blank, 0);
            activity.btnSubmit.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
