/*
 * Click handler that empties the voucher field; any error icon already on it is left in place.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

class GsmClearClickListener implements View.OnClickListener {
	
	final GSMTopUpActivity activity;
	
	GsmClearClickListener(GSMTopUpActivity mActivity) {
		this.activity = mActivity;
	}

	@Override
	public void onClick(View v) {
		activity.voucherInput.setText("");		
	}

}
