/*
 * Focus handler that validates the phone field when it loses focus and stores the result in
 * phoneValid, one of the three flags QuerySubmitListener requires before sending.
 */
package pg.com.telikompng.raitapp;

import android.view.View;
import android.widget.Toast;

import pg.com.telikompng.classes.DialogHelper;

class QueryPhoneFocusListener implements View.OnFocusChangeListener
{
    final QueryActivity activity;

    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        // phoneValid is true only when the phone field is non-empty and passes activity.isValidPhone.
        // Both failing cases show a toast, set the error icon and clear phoneValid.
        if (!hasFocus) {
            // Empty text shows the phone-number reminder. Non-empty text is passed whole to
            // isValidPhone without trimming, although QuerySendTask trims it later.
            if (this.activity.phoneInput.getText().length() == 0) {
                DialogHelper.showToast(this.activity.phoneNumberReminder, this.activity.getBaseContext(), this.activity.getLayoutInflater(), 2, Toast.LENGTH_SHORT);
                this.activity.phoneInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
                this.activity.phoneValid = false;
            }
            else if (this.activity.isValidPhone(this.activity.phoneInput.getText().toString())) {
                // The blank drawable replaces any earlier error icon once the number is accepted.
                this.activity.phoneInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blank, 0);
                this.activity.phoneValid = true;
            }
            else {
                // A rejected number gets the invalid-phone toast, which is separate from the
                // empty-field reminder.
                DialogHelper.showToast(this.activity.invalidPhoneText, this.activity.getBaseContext(), this.activity.getLayoutInflater(), 2, Toast.LENGTH_SHORT);
                this.activity.phoneInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
                this.activity.phoneValid = false;
            }
        }
    }

    QueryPhoneFocusListener(final QueryActivity activity) {
        super();
        this.activity = activity;
    }
}
