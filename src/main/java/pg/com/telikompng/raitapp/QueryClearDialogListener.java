/*
 * Dialog button handler that empties all five QueryActivity form fields: name, phone, email,
 * subject and message. The valid flags and error icons stay as they are.
 */
package pg.com.telikompng.raitapp;

import android.content.DialogInterface;

class QueryClearDialogListener implements DialogInterface.OnClickListener
{
    final QueryActivity activity;

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        this.activity.nameInput.setText("");
        this.activity.phoneInput.setText("");
        this.activity.emailInput.setText("");
        this.activity.subjectInput.setText("");
        this.activity.messageInput.setText("");
    }

    QueryClearDialogListener(final QueryActivity activity) {
        super();
        this.activity = activity;
    }
}
