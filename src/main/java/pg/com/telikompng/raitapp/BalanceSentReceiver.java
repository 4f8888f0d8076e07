/*
 * Handles the delivery report for a balance query SMS. RESULT_OK changes the progress dialog to
 * the delivered text and keeps it open, RESULT_CANCELED closes it, and any other code is ignored.
 */
package pg.com.telikompng.raitapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BalanceSentReceiver extends BroadcastReceiver {
	
	final BalanceCtfActivity activity;
	
	BalanceSentReceiver (BalanceCtfActivity parent) {
		activity = parent;
	}


    @Override
    public void onReceive(Context context, Intent intent) {
      switch (getResultCode()) {
        case Activity.RESULT_OK:
          // The SMS was successfully delivered.
          activity.progressDialog.setMessage(activity.ctfDeliveredText);
          break;
        case Activity.RESULT_CANCELED:
          // The SMS was not delivered.
  		  activity.progressDialog.dismiss();
          break;
      }
    }
 }
