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
        // firstValue goes into the constructor and secondValue is stored as the pin, under
        // "XMLData". The splash then finishes.
        Intent intent = new Intent(activity, MainActivity_Citifone.class);
        Bundle bundle = new Bundle();
        DataParcel dataparcel = new DataParcel(activity.firstValue, "", "");
        dataparcel.setPin(activity.secondValue);
        bundle.putParcelable("XMLData", dataparcel);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }
}
