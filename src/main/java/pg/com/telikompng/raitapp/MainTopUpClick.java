/*
 * Click listener that opens the top-up screen with the session identity plus cached balance
 * details. It reloads the main screen's general-details preferences and copies the stored values
 * onto the activity only when they were saved for the current UUID; otherwise it zeroes them. It
 * then packs the msisdn, password, UUID, both balances and both expiry dates into one parcel.
 */
package pg.com.telikompng.raitapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import pg.com.telikompng.classes.DataParcel;

/**
 * Custom onClick event for top up button.
 *
 */

class MainTopUpClick implements View.OnClickListener {
    final MainActivity activity;
    MainTopUpClick(MainActivity a) {
        activity = a;
    }
    @Override
    public void onClick(View v) {
        activity.sharedPrefs = activity.getSharedPreferences(
                activity.generalDetailsPrefName, Context.MODE_PRIVATE);
        // Stored details are only reused when they belong to the current session's UUID
        if (activity.sharedPrefs.getString("UUID", "").equals(activity.uuid)) {
            // The stored msisdn replaces the activity's value only on a UUID match; on a mismatch
            // the current msisdn is kept while every other detail is blanked.
            activity.msisdn = activity.sharedPrefs.getString("MSISDN", "");
            activity.creationDate = activity.sharedPrefs.getString("CreationDate", "");
            activity.cos = activity.sharedPrefs.getString("COS", "");
            activity.language = activity.sharedPrefs.getString("Language", "");
            activity.status = activity.sharedPrefs.getString("Status", "");
            activity.mainBalance = activity.sharedPrefs.getFloat("MainWalletBalance", 0f);
            activity.bonusBalance = activity.sharedPrefs.getFloat("BonusWalletBalance", 0f);
            activity.mainBalanceExpDate = activity.sharedPrefs.getString("MainBalanceExpDate", "");
            activity.bonusBalanceExpDate = activity.sharedPrefs.getString("BonusBalanceExpDate", "");
        } else {
            activity.creationDate = "";
            activity.cos = "";
            activity.language = "";
            activity.status = "";
            activity.mainBalance = 0f;
            activity.bonusBalance = 0f;
            activity.mainBalanceExpDate = "";
            activity.bonusBalanceExpDate = "";
        }
        Intent intent = new Intent(activity.getApplicationContext(),
                TopUpActivity.class);
        Bundle bundle = new Bundle();
        DataParcel dataParcel = new DataParcel(activity.msisdn,
                activity.password, activity.uuid);
        // The parcel's accuracy and speed slots carry the main and bonus balances, and its origin
        // and destination names carry their expiry dates; for example, a cached main balance of
        // 12.5 reaches the top-up screen as accuracy 12.5.
        dataParcel.setAccuracy(activity.mainBalance);
        dataParcel.setSpeed(activity.bonusBalance);
        dataParcel.setOriginName(activity.mainBalanceExpDate);
        dataParcel.setDestinationName(activity.bonusBalanceExpDate);
        bundle.putParcelable("XMLData", dataParcel);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
