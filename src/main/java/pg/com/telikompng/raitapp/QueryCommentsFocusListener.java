package pg.com.telikompng.raitapp;

import android.view.View;
import android.widget.Toast;

import pg.com.telikompng.classes.DialogHelper;

class QueryCommentsFocusListener implements View.OnFocusChangeListener
{
    final QueryActivity activity;

    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        // On focus loss, messageValid becomes true for a non-empty message and false for an empty one.
        // QuerySubmitListener requires it to be true.
        if (!hasFocus) {
            if (this.activity.messageInput.getText().length() == 0) {
                DialogHelper.showToast(this.activity.queryMessageReminder, this.activity.getBaseContext(), this.activity.getLayoutInflater(), 2, Toast.LENGTH_SHORT);
                this.activity.messageInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
                this.activity.messageValid = false;
            }
            else {
                this.activity.messageValid = true;
            }
        }
    }

    QueryCommentsFocusListener(final QueryActivity activity) {
        super();
        this.activity = activity;
    }
}
