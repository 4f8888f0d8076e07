package pg.com.telikompng.raitapp;

import android.view.View;

class QueryLookupClickListener implements View.OnClickListener
{
    final QueryActivity activity;

    @Override
    public void onClick(final View view) {
        // Opens a confirmation dialog using the clear-form texts. The form itself is not changed
        // here.
        this.activity.showConfirmDialog(this.activity, this.activity.clearFormText, this.activity.clearFormQuestion, false);
    }

    QueryLookupClickListener(final QueryActivity activity) {
        super();
        this.activity = activity;
    }
}
