/*
 * Focus handler that checks the email field when it loses focus. An empty field gets the reminder
 * toast and the error icon. An address accepted by isValidEmail gets the blank icon, and any other
 * text gets the invalid-email toast and the error icon.
 */
package pg.com.telikompng.raitapp;

import android.view.View;
import android.widget.Toast;

import pg.com.telikompng.classes.DialogHelper;

class QueryEmailFocusListener implements View.OnFocusChangeListener
{
    final QueryActivity activity;

    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        // Unlike the name and phone handlers, this one sets no valid flag, so the email check does
        // not gate QuerySubmitListener.
        if (!hasFocus) {
            if (this.activity.emailInput.getText().length() == 0) {
                DialogHelper.showToast(this.activity.emailAddressReminder, this.activity.getBaseContext(), this.activity.getLayoutInflater(), 2, Toast.LENGTH_SHORT);
                this.activity.emailInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
            }
            else if (this.activity.isValidEmail(this.activity.emailInput.getText().toString())) {
                // The blank drawable replaces any earlier error icon once the address is accepted.
                this.activity.emailInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blank, 0);
            }
            else {
                DialogHelper.showToast(this.activity.invalidEmailText, this.activity.getBaseContext(), this.activity.getLayoutInflater(), 2, Toast.LENGTH_SHORT);
                this.activity.emailInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
            }
        }
    }

    QueryEmailFocusListener(final QueryActivity activity) {
        super();
        this.activity = activity;
    }
}
