/*
 * Click listener for the rate-app link; when online it opens this app's store page, and otherwise
 * it shows a dialog saying an internet connection is needed.
 */
package pg.com.telikompng.raitapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Custom onClick event for rate app hyperlink.
 *
 */

class LoginRateAppClick implements View.OnClickListener {
    final LoginActivity activity;

    LoginRateAppClick(LoginActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // The connection state is checked again on every click and stored back on the activity.
        activity.connected = activity.connectionChecker.isConnected();
        if (activity.connected) {
            // The package name is read at runtime, so the link always points to the installed
            // app's own listing.
            Uri uri = Uri.parse("market://details?id=" + activity.getApplicationContext().getPackageName());
            Intent address = new Intent(Intent.ACTION_VIEW, uri);
            try {
                activity.startActivity(address);
            } catch (ActivityNotFoundException e) {
                // Reached when no app handles the market scheme; the web listing then opens in
                // whichever app handles ordinary links.
                Uri uri2 = Uri.parse("https://play.google.com/store/apps/details?id="
                        + activity.getApplicationContext().getPackageName());
                Intent address2 = new Intent(Intent.ACTION_VIEW, uri2);
                activity.startActivity(address2);
            }
        } else {
            activity.showConfirmDialog(activity, activity.googlePlayLabel,
                    activity.internetRequiredGooglePlayText, false);
        }
    }
}
