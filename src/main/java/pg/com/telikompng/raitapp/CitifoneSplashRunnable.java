package pg.com.telikompng.raitapp;

import android.content.Intent;
import android.os.Bundle;

import pg.com.telikompng.classes.DataParcel;

/*package*/class CitifoneSplashRunnable implements Runnable {
    final SplashCitifoneActivity activity;

    CitifoneSplashRunnable(SplashCitifoneActivity scfa) {
        activity = scfa;
    }

    @Override
    public void run() {
        // The msisdn goes into the constructor and the pin is set on its own, under
        // "XMLData". The splash then finishes.
        Intent intent = new Intent(activity, MainActivity_Citifone.class);
        Bundle bundle = new Bundle();
        DataParcel dataparcel = new DataParcel(activity.msisdn, "", "");
        dataparcel.setPin(activity.pin);
        bundle.putParcelable("XMLData", dataparcel);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }
}
