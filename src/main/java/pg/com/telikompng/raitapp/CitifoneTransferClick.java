/*
 * Click listener that opens the transfer screen from the Citifone main screen and passes no
 * extras.
 */
package pg.com.telikompng.raitapp;

import android.content.Intent;
import android.view.View;

/**
 * Custom onClick event for transfer button.
 *
 */

class CitifoneTransferClick implements View.OnClickListener {
    /**
     * Owning screen, used both as the intent's context and to start the activity.
     */
    final MainActivity_Citifone activity;
    CitifoneTransferClick(MainActivity_Citifone a) {
        activity = a;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TransferActivity.class);
        activity.startActivity(intent);
    }
}
