/*
 * When the blacklist number field loses focus while empty, it gets the error drawable; a non-empty
 * field keeps whatever drawable it already shows.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

/*package*/class SMSBlackListFocusListener implements View.OnFocusChangeListener {
    final SMSBlackListActivity activity;

    SMSBlackListFocusListener(SMSBlackListActivity sbla) {
        activity = sbla;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Number Input Focus Listener
        if(hasFocus || activity.numberInput.getText().length() != 0) {
            return;
        } else {
            activity.numberInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
            return;
        }
    }
}
