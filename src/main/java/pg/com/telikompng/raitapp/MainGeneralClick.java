/*
 * Click listener that opens the general screen and hands it the session's msisdn, password and
 * UUID in one parcel.
 */
package pg.com.telikompng.raitapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import pg.com.telikompng.classes.DataParcel;

/**
 * Custom onClick event for general button.
 *
 */

class MainGeneralClick implements View.OnClickListener {
    final MainActivity activity;
    MainGeneralClick(MainActivity a) {
        activity = a;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(),
                GeneralActivity.class);
        Bundle bundle = new Bundle();
        // This screen reads its parcel under GeneralData, unlike the history and password screens,
        // which read XMLData.
        bundle.putParcelable("GeneralData",
                new DataParcel(activity.msisdn, activity.password, activity.uuid));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
