package pg.com.telikompng.raitapp;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the email's error mark once it has text.
 */
class QueryEmailWatcher implements TextWatcher
{
    final QueryActivity activity;

    @Override
    public void afterTextChanged(final Editable editable) {
        if (editable.length() == 0) {
            this.activity.emailInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
        }
        else {
            this.activity.emailInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blank, 0);
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    QueryEmailWatcher(final QueryActivity activity) {
        super();
        this.activity = activity;
    }
}
