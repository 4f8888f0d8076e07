/*
 * Click listener for the login button that trims both inputs and then routes the login by account
 * type.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

/**
 * Custom onClick event for login button.
 *
 */

class LoginSubmitClick implements View.OnClickListener {
    final LoginActivity activity;

    LoginSubmitClick(LoginActivity a) {
        activity = a;
    }
    @Override
    public void onClick(View v) {
        activity.connected = activity.connectionChecker.isConnected();
        String username = activity.usernameInput.getText()
                .toString().trim();
        String password = activity.passwordInput.getText()
                .toString().trim();
        // 'C' continues to the splash screen with just the username and no password check; 'D' and
        // every other value start a full username and password login.
        switch (activity.accountType) {
            case 'C':
                activity.proceedToSplash(username);
                break;
            case 'D':
                activity.startLogin(username, password);
                break;
            default:
                activity.startLogin(username, password);
                break;
        }
    }
}
