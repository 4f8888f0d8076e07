/*
 * Focus handler for the confirm-password field: when the field loses focus while empty, it shows
 * the confirm reminder toast and puts the error icon on the field's right side.
 */
package pg.com.telikompng.raitapp;

import android.view.View;
import android.widget.Toast;

import pg.com.telikompng.classes.DialogHelper;

class PasswordConfirmFocusListener implements View.OnFocusChangeListener
{
    final PasswordActivity activity;

    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        // Gaining focus or non-empty text does nothing, so this handler never removes an error
        // icon it set.
        if (!hasFocus && this.activity.confirmPasswordInput.getText().length() == 0) {
            DialogHelper.showToast(this.activity.confirmPasswordReminder, this.activity.getBaseContext(), this.activity.getLayoutInflater(), 2, Toast.LENGTH_SHORT);
            this.activity.confirmPasswordInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
        }
    }

    PasswordConfirmFocusListener(final PasswordActivity activity) {
        super();
        this.activity = activity;
    }
}
