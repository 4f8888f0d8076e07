/*
 * Does the same as the delete-button tap, but on a long press of the whole blacklist row, using
 * the position tag that the adapter's getView writes on the row.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

import pg.com.telikompng.classes.CallBlackList;

/*package*/class BlacklistItemLongClickListener implements View.OnLongClickListener {
    final SMSBlackListAdapter adapter;

    BlacklistItemLongClickListener(SMSBlackListAdapter sbla) {
        adapter = sbla;
    }

    @Override
    public boolean onLongClick(View view) {
        // Delete On Long Click (Hold)
        adapter.selectedPosition = (Integer)view.getTag();
        adapter.activity.confirmRemoveItem(adapter.selectedPosition, ((CallBlackList) adapter.getItem(adapter.selectedPosition)).getBlacklistNumber());
        // Returning false tells the framework that the long press was not consumed.
        return false;
    }
}
