/*
 * After every edit of QueryActivity's phone field, shows the error icon and clears phoneValid when
 * the field is empty; otherwise shows the blank icon and sets phoneValid from the activity's
 * isValidPhone. The watcher keeps no state; both results are written onto the activity.
 */
package pg.com.telikompng.raitapp;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the phone's error mark once it has text; phoneValid follows the phone check, as in its
 * focus listener.
 */
class QueryPhoneWatcher implements TextWatcher
{
    final QueryActivity activity;

    @Override
    public void afterTextChanged(final Editable editable) {
        if (editable.length() == 0) {
            this.activity.phoneInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
            this.activity.phoneValid = false;
        }
        else {
            // The icon reflects only emptiness, so a non-empty number that fails isValidPhone
            // shows the blank icon while phoneValid is false.
            this.activity.phoneInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blank, 0);
            this.activity.phoneValid = this.activity.isValidPhone(editable.toString());
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    QueryPhoneWatcher(final QueryActivity activity) {
        super();
        this.activity = activity;
    }
}
