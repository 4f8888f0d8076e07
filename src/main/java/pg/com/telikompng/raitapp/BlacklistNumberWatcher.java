package pg.com.telikompng.raitapp;

import android.text.Editable;
import android.text.TextWatcher;

class BlacklistNumberWatcher implements TextWatcher{

	final CallBlacklistActivity activity;
	
	BlacklistNumberWatcher(final CallBlacklistActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		if(s.length() == 0){
			activity.numberInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
		}else{
			activity.numberInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blank, 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
