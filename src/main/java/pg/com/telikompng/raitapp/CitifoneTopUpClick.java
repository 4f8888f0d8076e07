/*
 * Click listener that opens the Citifone top-up screen from the Citifone main screen and passes no
 * extras.
 */
package pg.com.telikompng.raitapp;

import android.content.Intent;
import android.view.View;

/**
 * Custom onClick event for top up button.
 *
 */

class CitifoneTopUpClick implements View.OnClickListener {
    final MainActivity_Citifone activity;
    CitifoneTopUpClick(MainActivity_Citifone a) {
        activity = a;
    }
    @Override
    public void onClick(View v) {
        // The application context only names the target package; because the launch goes through
        // the activity, the new screen opens in the same task.
        Intent intent = new Intent(activity.getApplicationContext(),
                TopUpActivity_ctf.class);
        activity.startActivity(intent);
    }
}
