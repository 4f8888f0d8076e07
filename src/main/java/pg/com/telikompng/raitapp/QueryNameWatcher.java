/*
 * After every edit of QueryActivity's name field, marks the field with the error icon and clears
 * nameValid when it is empty, or swaps in the blank icon and sets nameValid otherwise. The watcher
 * keeps no state; both results are written straight onto the activity.
 */
package pg.com.telikompng.raitapp;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the name's error mark once it has text, and sets nameValid as its focus listener does.
 */
class QueryNameWatcher implements TextWatcher
{
    final QueryActivity activity;

    @Override
    public void afterTextChanged(final Editable editable) {
        // Length alone decides, so a name of only spaces passes.
        if (editable.length() == 0) {
            this.activity.nameInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
            this.activity.nameValid = false;
        }
        else {
            this.activity.nameInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blank, 0);
            this.activity.nameValid = true;
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    QueryNameWatcher(final QueryActivity activity) {
        super();
        this.activity = activity;
    }
}
