package pg.com.telikompng.raitapp;

import android.view.View;

/**
 * Custom onClick event that hides the password layout and continues according to the
 * network type.
 *
 */

class LoginGsmCdmaClick implements View.OnClickListener {
    final LoginActivity activity;

    LoginGsmCdmaClick(LoginActivity a) {
        activity = a;
    }
    @Override
    public void onClick(View v) {
        activity.accountType = 'C';
        activity.layoutState++;
        activity.passwordLayout.setAnimation(activity.slideLeft0Animation);
        activity.passwordLayout.setVisibility(View.GONE);
        if (activity.networkType.equals("GSM")) {
            activity.showFeaturesDisabled();
        } else if (activity.networkType.equals("CDMA")) {
            activity.showReadyState();
        }
    }
}
