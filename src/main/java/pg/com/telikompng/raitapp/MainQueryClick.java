/*
 * Click listener that opens the query screen from the main screen with an ordinary enquiry parcel.
 */
package pg.com.telikompng.raitapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import pg.com.telikompng.classes.DataParcel;

/**
 * Custom onClick event for query button.
 *
 */

class MainQueryClick implements View.OnClickListener {
    final MainActivity activity;

    MainQueryClick(MainActivity a) {
        activity = a;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, QueryActivity.class);
        Bundle bundle = new Bundle();
        DataParcel parcel = new DataParcel();
        // An empty voucher marks a normal enquiry, unlike the reset value the login screen sends;
        // the main screen's pin is carried in the pin slot under the Enquiry key.
        parcel.setVoucher("");
        parcel.setPin(activity.pin);
        bundle.putParcelable("Enquiry", parcel);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
