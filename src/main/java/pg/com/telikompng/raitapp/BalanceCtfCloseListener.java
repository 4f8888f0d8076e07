/*
 * Click handler that closes the balance screen by finishing the activity it was built with,
 * whatever view was clicked.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

class BalanceCtfCloseListener implements View.OnClickListener {
	
	final BalanceCtfActivity activity;
	
	BalanceCtfCloseListener(BalanceCtfActivity mActivity) {
		this.activity = mActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
