/*
 * Focus listener that puts an error icon on the password box when the box loses focus while empty.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

/**
 * Custom Focus event listener for password input box.
 *
 */

class LoginPasswordFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;
    LoginPasswordFocusListener(LoginActivity a) {
        activity = a;
    }
    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        if (!hasFocus) {
            if (activity.passwordInput.getText().length() == 0) {
                // The icon goes in the end slot only, and this listener never removes it, even
                // after text is entered.
                activity.passwordInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
            }
        }
    }
}
