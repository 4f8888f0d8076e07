/*
 * Click listener that opens the query screen with an enquiry parcel built from the Citifone main
 * screen.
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

class CitifoneQueryClick implements View.OnClickListener {
    final MainActivity_Citifone activity;

    CitifoneQueryClick(MainActivity_Citifone a) {
        activity = a;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, QueryActivity.class);
        Bundle bundle = new Bundle();
        DataParcel parcel = new DataParcel();
        // The voucher stays empty and the operator name is carried in the pin slot; the query
        // screen reads the parcel back under the Enquiry key.
        parcel.setVoucher("");
        parcel.setPin(activity.operatorName);
        bundle.putParcelable("Enquiry", parcel);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
