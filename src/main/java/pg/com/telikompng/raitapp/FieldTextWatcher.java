package pg.com.telikompng.raitapp;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches an input field. Clears its error icon once it has text and shows it again when it is emptied.
 */
class FieldTextWatcher implements TextWatcher {
	final EditText field;

	FieldTextWatcher(EditText field) {
		this.field = field;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			field.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blank, 0);
		} else {
			field.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
