/*
 * Handles a tap on a blacklist row's delete button: it reads the row position from the view tag,
 * keeps it in the adapter's selectedPosition and asks the activity to confirm removing that
 * number.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

import pg.com.telikompng.classes.CallBlackList;

/*package*/class BlacklistItemClickListener implements View.OnClickListener {
    final SMSBlackListAdapter adapter;

    BlacklistItemClickListener(SMSBlackListAdapter sbla) {
        adapter = sbla;
    }

    @Override
    public void onClick(View view) {
        // Delete On Button Click
        adapter.selectedPosition = (Integer)view.getTag();
        adapter.activity.confirmRemoveItem(adapter.selectedPosition, ((CallBlackList) adapter.getItem(adapter.selectedPosition)).getBlacklistNumber());
    }
}
