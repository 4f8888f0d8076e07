/*
 * Marks the subscriber number field of BalanceCtfActivity with the error drawable when it loses
 * focus while empty; gaining focus, or leaving text in the field, changes nothing.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

/*package*/class BalanceCtfFocusListener implements View.OnFocusChangeListener {
    final BalanceCtfActivity activity;

    BalanceCtfFocusListener(BalanceCtfActivity parent) {
        activity = parent;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus || activity.subscriberNumberInput.getText().length() != 0) {
            return;
        } else {
            activity.subscriberNumberInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
            return;
        }
    }
}
