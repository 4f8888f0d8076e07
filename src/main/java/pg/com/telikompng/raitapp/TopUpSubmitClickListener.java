/*
 * Starts a top-up when the entered number is long enough: it builds the top-up and balance XML on
 * the activity and runs TopUpResultTask with the two request URLs.
 */
package pg.com.telikompng.raitapp;

import android.view.View;
import android.widget.EditText;

/*package*/class TopUpSubmitClickListener implements View.OnClickListener {
    final TopUpActivity activity;

    TopUpSubmitClickListener(TopUpActivity parent) {
        activity = parent;
    }

    @Override
    public void onClick(View view) {
        activity.sc_number = ((EditText) activity.findViewById(R.id.txtScNumber)).getText().toString().trim();
        // The number must have at least 12 characters after trimming; a shorter entry does nothing
        // and shows no error.
        if (activity.sc_number.length() > 11) {
            activity.btnCancel.setText(activity.exitText);
            boolean topUpBuilt = activity.buildTopUpXml();
            // Both builders run before the check, and the task starts only when both return true;
            // it receives the URLs in order, top-up first and general second.
            boolean balanceBuilt = activity.buildBalanceXml();
            String urls[];
            if (topUpBuilt && balanceBuilt) {
                urls = (new String[]{
                        "https://sc.carrier.example/hsp/topup.xml", "https://sc.carrier.example/hsp/general.xml"
                });
                (new TopUpResultTask(activity)).execute(urls);
            }
        }
    }
}
