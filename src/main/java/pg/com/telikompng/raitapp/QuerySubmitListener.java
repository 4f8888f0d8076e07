package pg.com.telikompng.raitapp;

import android.view.View;

class QuerySubmitListener implements View.OnClickListener
{
    final QueryActivity activity;

    @Override
    public void onClick(final View view) {
        // Sends only when the name, phone and message checks, recorded in nameValid, phoneValid and
        // messageValid, have all passed.
        if (this.activity.nameValid && this.activity.phoneValid && this.activity.messageValid) {
            this.activity.showSendNotification();
            new QuerySendTask(this).execute(new Void[0]);
        }
    }

    QuerySubmitListener(final QueryActivity activity) {
        super();
        this.activity = activity;
    }
}
