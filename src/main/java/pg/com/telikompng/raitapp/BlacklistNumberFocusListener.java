/*
 * When the number field loses focus while empty, this marks it with the error icon; nothing here
 * clears that icon again.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

class BlacklistNumberFocusListener implements View.OnFocusChangeListener {

	final CallBlacklistActivity activity;
	
	BlacklistNumberFocusListener(final CallBlacklistActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View arg0, boolean arg1) {
		if(!arg1){
			// Only a length of zero counts as empty here, so a field holding only spaces gets no
			// icon.
			if(activity.numberInput.getText().length() == 0){
				activity.numberInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
			}
		}
	}
}
