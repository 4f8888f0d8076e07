/*
 * Focus handler for the subject field: when it loses focus while empty, it shows the subject
 * reminder toast and sets the error icon. It sets no valid flag, so an empty subject does not
 * block QuerySubmitListener.
 */
package pg.com.telikompng.raitapp;

import android.view.View;
import android.widget.Toast;

import pg.com.telikompng.classes.DialogHelper;

class QueryReferenceFocusListener implements View.OnFocusChangeListener
{
    final QueryActivity activity;

    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        if (!hasFocus && this.activity.subjectInput.getText().length() == 0) {
            DialogHelper.showToast(this.activity.emailSubjectReminder, this.activity.getBaseContext(), this.activity.getLayoutInflater(), 2, Toast.LENGTH_SHORT);
            this.activity.subjectInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
        }
    }

    QueryReferenceFocusListener(final QueryActivity activity) {
        super();
        this.activity = activity;
    }
}
