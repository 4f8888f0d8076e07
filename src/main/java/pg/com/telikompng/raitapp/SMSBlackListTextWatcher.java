package pg.com.telikompng.raitapp;

import android.text.Editable;
import android.text.TextWatcher;

/*package*/class SMSBlackListTextWatcher implements TextWatcher {
    final SMSBlackListActivity activity;

    SMSBlackListTextWatcher(SMSBlackListActivity sbla) {
        activity = sbla;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if(editable.length() == 0) {
            activity.numberInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
        } else {
            activity.numberInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blank, 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
