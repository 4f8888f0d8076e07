package pg.com.telikompng.raitapp;

import android.view.View;

import pg.com.telikompng.classes.CallBlackList;

/*package*/class SMSBlackListAddClickListener implements View.OnClickListener {
    final SMSBlackListActivity activity;

    SMSBlackListAddClickListener(SMSBlackListActivity sbla) {
        activity = sbla;
    }

    @Override
    public void onClick(View view) {
        // Add Button Click Listener
        if(activity.numberInput.getText().toString().trim().length() == 0) {
            // Empty or blank input only flags an error, and nothing is added.
            activity.numberInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
        } else {
            activity.numberInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blank, 0);
            // There is no duplicate check.
            CallBlackList blacklistentry = new CallBlackList();
            activity.blacklist.add(blacklistentry);
            blacklistentry.setBlacklistNumber(activity.numberInput.getText().toString().trim());
            activity.blacklistAdapter.notifyDataSetChanged();
            activity.numberInput.setText("");
        }
    }
}
