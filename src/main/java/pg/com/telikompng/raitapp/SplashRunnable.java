/*
 * Leaves the splash screen for MainActivity, passing the splash data in a DataParcel under the key
 * "SplashData", then finishes the splash.
 */
package pg.com.telikompng.raitapp;

import android.content.Intent;
import android.os.Bundle;

import pg.com.telikompng.classes.DataParcel;

/*package*/class SplashRunnable implements Runnable {
    final SplashActivity activity;

    SplashRunnable(SplashActivity sa) {
        activity = sa;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity.getBaseContext(), MainActivity.class);
        Bundle bundle = new Bundle();
        DataParcel dataparcel = new DataParcel(activity.msisdn, "", "");
        // password travels in the toMsisdn slot and uuid in the amount slot, so MainActivity has
        // to read them from those fields.
        dataparcel.setToMsisdn(activity.password);
        dataparcel.setAmount(activity.uuid);
        dataparcel.setPin(activity.pin);
        bundle.putParcelable("SplashData", dataparcel);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }
}
