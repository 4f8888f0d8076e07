/*
 * Focus listener that puts an error icon on the username box when the box loses focus while empty.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

/**
 * Custom Focus event listener for username input box.
 *
 */

class LoginUsernameFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;
    LoginUsernameFocusListener(LoginActivity a) {
        activity = a;
    }
    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        if (!hasFocus) {
            if (activity.usernameInput.getText().length() == 0) {
                // The icon goes in the end slot only, and this listener never removes it, even
                // after text is entered.
                activity.usernameInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
            }
        }
    }
}
