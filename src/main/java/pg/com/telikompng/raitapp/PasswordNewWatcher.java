package pg.com.telikompng.raitapp;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the new password's error mark once it has text.
 */
class PasswordNewWatcher implements TextWatcher
{
    final PasswordActivity activity;

    @Override
    public void afterTextChanged(final Editable editable) {
        if (editable.length() == 0) {
            this.activity.newPasswordInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
        }
        else {
            this.activity.newPasswordInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blank, 0);
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    PasswordNewWatcher(final PasswordActivity activity) {
        super();
        this.activity = activity;
    }
}
