/*
 * Marks the voucher field with an error icon when focus leaves it empty; gaining focus, or leaving
 * with text, changes nothing, so an earlier icon stays.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

class GsmAmountFocusListener implements View.OnFocusChangeListener {
	
	final GSMTopUpActivity activity;
	
	GsmAmountFocusListener(GSMTopUpActivity mActivity) {
		this.activity = mActivity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(!hasFocus) {
			if (activity.voucherInput.getText().length() == 0) {
				activity.voucherInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
			}
		}
	}
}
