/*
 * Click listener for the retry button that returns the login screen to its first state, ready for
 * a default login attempt.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

/**
 * Custom onClick event for retry button.
 *
 */

class LoginRetryClick implements View.OnClickListener {
    final LoginActivity activity;

    LoginRetryClick(LoginActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // 'D' makes the login button go through startLogin rather than proceedToSplash.
        activity.accountType = 'D';
        activity.layoutState = 0;
        // dialogState counts retries, and the hidden layouts fade back in only while the
        // incremented count stays below 2; for example, going from 0 to 1 restores them, but going
        // from 1 to 2 does not.
        activity.dialogState ++;
        activity.usernameInput.setText(activity.username);
        activity.usernameLabelView.setText(activity.usernameLabel);
        activity.statusText.setAnimation(activity.slideLeft0Animation);
        activity.slideLeft0Animation.start();
        activity.statusText.setText("");
        activity.loginButton.setEnabled(true);
        if (activity.dialogState < 2) {
            activity.passwordLayout.setAnimation(activity.fadeInAnimation);
            activity.resetPasswordLayout.setAnimation(activity.fadeInAnimation);
            activity.registerLayout.setAnimation(activity.fadeInAnimation);
            activity.fadeInAnimation.start();
            activity.passwordLayout.setVisibility(View.VISIBLE);
            activity.resetPasswordLayout.setVisibility(View.VISIBLE);
            activity.registerLayout.setVisibility(View.VISIBLE);
        }
    }
}
