/*
 * After every edit of QueryActivity's message field, marks the field with the error icon and
 * clears messageValid when it is empty, or swaps in the blank icon and sets messageValid
 * otherwise. Only the length decides, so a message of nothing but spaces counts as valid. Both the
 * icon and the flag live on the activity, so this watcher keeps no state of its own.
 */
package pg.com.telikompng.raitapp;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the message's error mark once it has text, and sets messageValid as its focus listener does.
 */
class QueryMessageWatcher implements TextWatcher
{
    final QueryActivity activity;

    @Override
    public void afterTextChanged(final Editable editable) {
        if (editable.length() == 0) {
            this.activity.messageInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
            this.activity.messageValid = false;
        }
        else {
            this.activity.messageInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blank, 0);
            this.activity.messageValid = true;
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    QueryMessageWatcher(final QueryActivity activity) {
        super();
        this.activity = activity;
    }
}
