/*
 * Dialog button handler that opens TopUpActivity_ctf and then finishes the balance activity, so
 * that screen is closed once the top-up screen starts.
 */
package pg.com.telikompng.raitapp;

import android.content.DialogInterface;
import android.content.Intent;

class BalanceCtfTopUpListener implements DialogInterface.OnClickListener {
	
	final BalanceCtfActivity activity;
	
	BalanceCtfTopUpListener(BalanceCtfActivity mActivity) {
		this.activity = mActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent i = new Intent(activity, TopUpActivity_ctf.class);
	    activity.startActivity(i);
	    activity.finish();
	}

}
