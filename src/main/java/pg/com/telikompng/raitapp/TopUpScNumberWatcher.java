package pg.com.telikompng.raitapp;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the voucher field. Clears the error icon once the field has text and shows it again when it is emptied.
 */
class TopUpScNumberWatcher implements TextWatcher {
	final TopUpActivity_ctf activity;

	TopUpScNumberWatcher(TopUpActivity_ctf activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			activity.scNumberInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blank, 0);
		} else {
			activity.scNumberInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
