/*
 * Click listener that opens the history screen with a parcel holding the session's msisdn,
 * password and UUID.
 */
package pg.com.telikompng.raitapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import pg.com.telikompng.classes.DataParcel;

/**
 * Custom onClick event for history button.
 *
 */

class MainHistoryClick implements View.OnClickListener {
    final MainActivity activity;
    MainHistoryClick(MainActivity a) {
        activity = a;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(),
                HistoryActivity.class);
        Bundle bundle = new Bundle();
        // The key must match the one the history screen reads; the general screen uses GeneralData
        // instead.
        bundle.putParcelable("XMLData",
                new DataParcel(activity.msisdn, activity.password, activity.uuid));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
