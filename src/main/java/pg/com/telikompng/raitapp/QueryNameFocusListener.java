package pg.com.telikompng.raitapp;

import android.view.View;
import android.widget.Toast;

import pg.com.telikompng.classes.DialogHelper;

class QueryNameFocusListener implements View.OnFocusChangeListener
{
    final QueryActivity activity;

    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        // On focus loss, nameValid becomes true for any non-empty name and false for an empty one.
        // This enables or blocks QuerySubmitListener.
        if (!hasFocus) {
            if (this.activity.nameInput.getText().length() == 0) {
                DialogHelper.showToast(this.activity.fullNameReminder, this.activity.getBaseContext(), this.activity.getLayoutInflater(), 2, Toast.LENGTH_SHORT);
                this.activity.nameInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
                this.activity.nameValid = false;
            }
            else {
                this.activity.nameValid = true;
            }
        }
    }

    QueryNameFocusListener(final QueryActivity activity) {
        super();
        this.activity = activity;
    }
}
