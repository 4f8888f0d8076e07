/*
 * Returns the top-up screen's balance figures to the calling activity. It packs msisdn, extraData
 * and uuid, plus the balances and expiries, into a DataParcel under "BalanceData", sets it as the
 * RESULT_OK data and finishes.
 */
package pg.com.telikompng.raitapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import pg.com.telikompng.classes.DataParcel;

/*package*/class TopUpBalanceClickListener implements View.OnClickListener {
    final TopUpActivity activity;

    TopUpBalanceClickListener(TopUpActivity parent) {
        activity = parent;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        DataParcel dataparcel = new DataParcel(activity.msisdn, activity.extraData, activity.uuid);
        // Any exception while filling the parcel is ignored; the bundle goes back as the result and
        // the activity finishes either way.
        try {
            // The main and bonus balances travel in the latitude and longitude slots, and their
            // expiries in the origin and destination names.
            dataparcel.setLatitude(activity.mainBalance);
            dataparcel.setLongitude(activity.bonusBalance);
            dataparcel.setOriginName(activity.mainExpiry);
            dataparcel.setDestinationName(activity.bonusExpiry);
            bundle.putParcelable("BalanceData", dataparcel);
        } catch (NullPointerException e) { } catch (Exception exception) { }
        // If filling the parcel failed, the result is still RESULT_OK, but the bundle has no
        // "BalanceData" entry.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
        activity.finish();
    }
}
